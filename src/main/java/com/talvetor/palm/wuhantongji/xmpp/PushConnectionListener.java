package com.talvetor.palm.wuhantongji.xmpp;

import android.content.Context;

import com.talvetor.palm.wuhantongji.push.message.InstantMessage;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.XMPPException;

/**
 * The server closes the stream with "conflict" when the same account signs in elsewhere; that is
 * handled as a push message of type -1.
 */
class PushConnectionListener extends AbstractConnectionListener {
	private final Context context;

	PushConnectionListener(Context context) {
		this.context = context;
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		if (e instanceof XMPPException.StreamErrorException
				&& "conflict".equals(((XMPPException.StreamErrorException) e).getStreamError().getCode())) {
			XmppManager.post(new DeliverRunnable(context, new InstantMessage(-1, "", "")));
		}
	}
}
