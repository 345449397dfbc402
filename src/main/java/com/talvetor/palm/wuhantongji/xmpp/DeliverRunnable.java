package com.talvetor.palm.wuhantongji.xmpp;

import android.content.Context;

import com.talvetor.palm.wuhantongji.push.message.InstantMessage;

/**
 * Hands one received message to XmppManager on the main thread.
 */
class DeliverRunnable implements Runnable {
	private final Context context;
	private final InstantMessage message;

	DeliverRunnable(Context context, InstantMessage message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		XmppManager.deliver(context, message);
	}
}
