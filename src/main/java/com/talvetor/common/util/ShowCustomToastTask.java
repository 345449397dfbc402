/*
 * Runnable that shows text in a short toast built from a custom layout, inflated with the given
 * activity; ToastUtils.showCustomToast posts it to the UI thread.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetor.palm.wuhantongji.R;

class ShowCustomToastTask implements Runnable {
	private final Activity activity;
	private final String text;

	ShowCustomToastTask(Activity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		View layout = LayoutInflater.from(activity).inflate(R.layout.layout_custom_text_toast, null);
		TextView star = (TextView) layout.findViewById(R.id.tv_toast);
		star.setText(text);
		Toast toast = new Toast(activity);
		// The toast is centered, then moved 100 pixels down by the y offset.
		toast.setGravity(Gravity.CENTER, 0, 100);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
