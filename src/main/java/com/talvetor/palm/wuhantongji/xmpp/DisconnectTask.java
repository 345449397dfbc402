/*
 * Queued by XmppManager.disconnect so that doDisconnect runs on the worker thread.
 */
package com.talvetor.palm.wuhantongji.xmpp;

class DisconnectTask implements Runnable {
	@Override
	public void run() {
		XmppManager.doDisconnect();
	}
}
