package com.talvetor.palmHospital.consult.getmultipic;

import android.graphics.Bitmap;

/**
 * One picture: its file path and name, and, once it is chosen, a small bitmap that the consult
 * form's photo grid shows.
 */
public class ImageItem {
	private String imagePath;
	private String imageName;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
