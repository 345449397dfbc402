/*
 * When clicked, calls finish() on each activity in PhotoActivities.activities that is not already
 * finishing, so one tap closes all of them.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.app.Activity;
import android.view.View;

class FinishAllClickListener implements View.OnClickListener
{
	final GalleryActivity activity;
	FinishAllClickListener(GalleryActivity activity)
	{
		this.activity=activity;
	}
	public void onClick(View v) {
		for (Activity openActivity : PhotoActivities.activities) {
			if (!openActivity.isFinishing()) {
				openActivity.finish();
			}
		}
	}
}
