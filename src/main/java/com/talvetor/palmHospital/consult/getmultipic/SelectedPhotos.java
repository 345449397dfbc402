package com.talvetor.palmHospital.consult.getmultipic;

import java.util.ArrayList;

/**
 * The pictures chosen for the consult form. There is one list; selectedItems, photos, items and
 * selected are the names its users know it by.
 */
public class SelectedPhotos {
	public static final ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
	public static final ArrayList<ImageItem> photos = selectedItems;
	public static final ArrayList<ImageItem> items = selectedItems;
	public static final ArrayList<ImageItem> selected = selectedItems;

	/** How many chosen pictures the form's photo grid has taken in so far. */
	public static int loadedCount = 0;
	/** How many pictures were chosen in the album screens. */
	public static int count = 0;

	/** Index of the chosen picture with this path, or -1. */
	static int indexOf(String imagePath) {
		for (int i = 0; i < selectedItems.size(); i++) {
			String path = selectedItems.get(i).getImagePath();
			if (path != null && path.equals(imagePath)) {
				return i;
			}
		}
		return -1;
	}
}
