/*
 * Holds one photo cell's image and container views, reused through the cell view's tag.
 */
package com.talvetor.palmHospital.consult;

import android.widget.ImageView;
import android.widget.LinearLayout;

public class PicGridHolder {
	public ImageView image;
	public LinearLayout container;
	final PicGridAdapter owner;
	
	
	public PicGridHolder(PicGridAdapter adapter) {
		this.owner = adapter;
	}

}
