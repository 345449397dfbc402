/*
 * Removes the photo on the current gallery page from the shared selection. It removes the entry at
 * currentPosition from both SelectedPhotos.items and activity.pageViews, so it relies on the two
 * lists holding the same photos in the same order. The finish button label is then rebuilt from
 * the new count.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.content.Intent;
import android.view.View;

class DoneClickListener implements View.OnClickListener
{
	final GalleryActivity activity;
	DoneClickListener(GalleryActivity activity)
	{
		this.activity=activity;
	}
	public void onClick(View v) {
		//删除最后一张时清空已选照片
		if (activity.pageViews.size() == 1) {
			SelectedPhotos.items.clear();
			SelectedPhotos.count = 0;
			// Because items was just cleared, the suffix here is always "(0/maxCount)", for
			// example "(0/9)" when maxCount is 9.
			activity.finishButton.setText(PhotoActivities.getString("finish")+ "(" + SelectedPhotos.items.size() + "/" + PhotoLimits.maxCount + ")");

			Intent broadCastIntent = new Intent("data.broadcast.action");
			activity.sendBroadcast(broadCastIntent);

			activity.finish();
		}
		else {
			SelectedPhotos.items.remove(activity.currentPosition);
			// count is kept by hand next to items.size(), so every removal must update both.
			SelectedPhotos.count -= 1;
			// The pager views are dropped before the page list shrinks; the adapter gets the new
			// list before notifyDataSetChanged() is called.
			activity.pager.removeAllViews();
			activity.pageViews.remove(activity.currentPosition);
			
			activity.pagerAdapter.setPageViews(activity.pageViews);
			activity.finishButton.setText(PhotoActivities.getString("finish")+ "(" + SelectedPhotos.items.size() + "/" + PhotoLimits.maxCount + ")");
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
