/*
 * Queued by XmppManager.connect on the push worker thread to run doConnect.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import android.content.Context;

class ConnectTask implements Runnable {
	private final Context context;

	ConnectTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		XmppManager.doConnect(context);
	}
}
