package com.talvetor.palm.wuhantongji.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the push connection of the logged-in user open. Started by the Application and after
 * login; each start connects if a user is logged in and not yet connected.
 */
public class XMPPService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		XmppManager.connect(this);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		XmppManager.disconnect();
	}
}
