package com.talvetor.palmHospital.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * A call option opens the dialer with the hospital's number ("拨打" followed by the number); the
 * cancel row only closes the sheet.
 */
class CallItemClickListener implements AdapterView.OnItemClickListener {
	final HospitalNavigationActivity2 activity;
	final List<String> items;

	CallItemClickListener(HospitalNavigationActivity2 activity, List<String> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < items.size()) {
			String phone = items.get(position).replace("拨打", "").trim();
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
		if (activity.actionSheet != null) {
			activity.actionSheet.dismiss();
		}
	}
}
