package com.talvetor.palm.wuhantongji.push.stub;

import com.google.inject.Singleton;
import com.talvetor.palm.wuhantongji.push.client.PushListener;
import com.talvetor.palm.wuhantongji.push.message.InstantMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one PushStub of the process, bound for both push.stub.PushStub and push.client.PushStub.
 * XmppManager hands it each received message on the main thread, and it passes the message to
 * every registered listener.
 */
@Singleton
public class PushStubImpl implements com.talvetor.palm.wuhantongji.push.client.PushStub {
	private final List<InstantMessageListener> messageListeners = new CopyOnWriteArrayList<InstantMessageListener>();
	private final List<PushListener> pushListeners = new CopyOnWriteArrayList<PushListener>();

	@Override
	public void registerListener(InstantMessageListener listener) {
		if (!messageListeners.contains(listener)) {
			messageListeners.add(listener);
		}
	}

	@Override
	public void unregisterListener(InstantMessageListener listener) {
		messageListeners.remove(listener);
	}

	@Override
	public void addMessageListener(com.talvetor.palm.wuhantongji.push.client.InstantMessageListener listener) {
		registerListener(listener);
	}

	@Override
	public void removeMessageListener(com.talvetor.palm.wuhantongji.push.client.InstantMessageListener listener) {
		unregisterListener(listener);
	}

	@Override
	public void register(PushListener listener) {
		if (!pushListeners.contains(listener)) {
			pushListeners.add(listener);
		}
	}

	@Override
	public void unregister(PushListener listener) {
		pushListeners.remove(listener);
	}

	/**
	 * Every listener sees every message; a listener claiming one does not hide it from the others.
	 */
	public void dispatch(InstantMessage message) {
		for (InstantMessageListener listener : messageListeners) {
			listener.onMessage(message);
		}
		for (PushListener listener : pushListeners) {
			listener.onInstantMessage(message);
		}
	}
}
