package com.talvetor.palm.wuhantongji.push.client;

import com.talvetor.palm.wuhantongji.push.message.InstantMessage;

/**
 * Receives push messages on the main thread while registered with PushStub.register. The result
 * tells whether this listener claimed the message.
 */
public interface PushListener {
	boolean onInstantMessage(InstantMessage message);
}
