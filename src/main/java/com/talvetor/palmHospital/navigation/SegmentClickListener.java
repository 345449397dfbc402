/*
 * Switches JiuZhenProcessActivity's gallery between five image sets, one for each segment button.
 */
package com.talvetor.palmHospital.navigation;

import android.view.View;

import com.talvetor.palm.wuhantongji.R;

class SegmentClickListener implements View.OnClickListener {
	final JiuZhenProcessActivity activity;
	
	SegmentClickListener(JiuZhenProcessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tapped segment is selected before the gallery content changes, so this step also
		// runs for IDs not listed below.
		activity.selectSegment(v);
		// Button SegBtnN loads imageNames entry N. For example, SegBtn3 builds a new adapter from
		// imageNames.get(3), so imageNames needs at least five entries.
		switch(v.getId()) {
		case R.id.SegBtn0:
			activity.gallery.setAdapter(activity.createSegmentAdapter(activity.imageNames.get(0)));
			break;
		case R.id.SegBtn1:
			activity.gallery.setAdapter(activity.createSegmentAdapter(activity.imageNames.get(1)));
			break;
		case R.id.SegBtn2:
			activity.gallery.setAdapter(activity.createSegmentAdapter(activity.imageNames.get(2)));
			break;
		case R.id.SegBtn3:
			activity.gallery.setAdapter(activity.createSegmentAdapter(activity.imageNames.get(3)));
			break;
		case R.id.SegBtn4:
			activity.gallery.setAdapter(activity.createSegmentAdapter(activity.imageNames.get(4)));
			break;
		}
	}
	
}
