/*
 * Holds the image and its container for one attachment cell; ConsultImageGridAdapter stores it as
 * the cell's tag for reuse.
 */
package com.talvetor.palmHospital.consult;

import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageGridHolder {
	public ImageView image;
	public LinearLayout container;
	final ConsultImageGridAdapter adapter;

	public ImageGridHolder(ConsultImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
