// Stand-in for the Alipay payment task under its shrunk name com.alipay.android.a.a (the Alipay SDK
// and its pay task are not served). Alipay is a billing service: this stand-in never pays. Every
// payment ends the way Alipay reports a payment the user cancelled (status "6001"), told to the
// listener on the main thread.
package com.alipay.android.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class a {
	private static final String STATUS_USER_CANCEL = "6001";

	private final Activity activity;
	private final String orderNo;
	private final int type;
	private final b listener;

	public a(Activity activity, String orderNo, int type, b listener) {
		this.activity = activity;
		this.orderNo = orderNo;
		this.type = type;
		this.listener = listener;
	}

	public void execute() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a(a.this, STATUS_USER_CANCEL);
			}
		});
	}

	/** Whether the order was paid. */
	public boolean b() {
		return false;
	}

	/** Alipay's message for the result. */
	public String c() {
		return "用户取消支付，";
	}
}
