/*
 * Runs on the adapter's handler looper. For message 1 it refreshes the activity's photo adapter;
 * other codes only reach the base handler.
 */
package com.talvetor.palmHospital.consult;

import android.os.Handler;
import android.os.Message;

class PicGridHandler extends Handler {

	final PicGridAdapter adapter;
	
	PicGridHandler(PicGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.activity.photoAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}

}
