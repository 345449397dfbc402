/*
 * Holds one list row's child views (photo, folder name, mask, check mark, count text) so an
 * adapter can reuse them without looking them up again. owner links back to the gallery holder.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView photo;
	public TextView folderName;
	public ImageView mask;
	public ImageView check;
	public TextView countText;
	final GalleryActivityHolder owner;
	ViewHolder(GalleryActivityHolder holder)
	{
		this.owner=holder;
	}
}
