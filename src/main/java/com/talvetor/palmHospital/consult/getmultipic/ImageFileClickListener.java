/*
 * On click, points the gallery activity's own intent at ImageFile, starts it and finishes the
 * gallery. Any extras already in that intent go along with it.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.view.View;

class ImageFileClickListener implements View.OnClickListener
{
    final GalleryActivity activity;
	
	ImageFileClickListener(GalleryActivity activity)
	{
		this.activity=activity;
	}
	public void onClick(View v) {
    	activity.intent.setClass(activity, ImageFile.class);
    	activity.startActivity(activity.intent);
    	activity.finish();
	}
}
