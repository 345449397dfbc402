/*
 * Broadcast receiver that MyOrderFragment registers for its refresh action. Each broadcast clears
 * and reloads the fragment's current tab.
 */
package com.talvetor.palmHospital.me.myorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final MyOrderFragment fragment;

	RefreshReceiver(MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.reloadOrders();
	}
}
