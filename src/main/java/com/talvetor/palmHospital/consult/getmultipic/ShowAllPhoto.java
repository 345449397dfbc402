package com.talvetor.palmHospital.consult.getmultipic;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one folder, chosen from the folder list; the folder's name comes in the
 * "folderName" extra. It works as AlbumActivity does.
 */
public class ShowAllPhoto extends AlbumActivity {
	/** The folder's pictures, set before this screen starts. */
	public static ArrayList<ImageItem> photos = new ArrayList<ImageItem>();

	@Override
	protected List<ImageItem> loadPhotos() {
		return photos;
	}

	@Override
	protected CharSequence getAlbumTitle() {
		return getIntent().getStringExtra("folderName");
	}
}
