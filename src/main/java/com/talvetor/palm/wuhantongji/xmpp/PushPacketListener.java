/*
 * Turns each received XMPP message body into an InstantMessage and posts it to the main thread,
 * where XmppManager.deliver handles it.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import android.content.Context;
import android.util.Log;

import com.talvetor.palm.wuhantongji.push.message.InstantMessage;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the push payload from a message body: {"type":2,"message":"...","url":"..."}.
 */
class PushPacketListener implements PacketListener {
	private final Context context;

	PushPacketListener(Context context) {
		this.context = context;
	}

	@Override
	public void processPacket(Packet packet) {
		String body = ((Message) packet).getBody();
		// A message without a body is dropped.
		if (body == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(body);
			// type is required, so a missing or non-numeric type throws JSONException; message and
			// url default to empty strings.
			InstantMessage message = new InstantMessage(json.getInt("type"),
					json.optString("message", ""), json.optString("url", ""));
			XmppManager.post(new DeliverRunnable(context, message));
		} catch (JSONException e) {
			// Bodies that are not JSON or have no type are logged and dropped.
			Log.w("XmppManager", "not a push message: " + body, e);
		}
	}
}
