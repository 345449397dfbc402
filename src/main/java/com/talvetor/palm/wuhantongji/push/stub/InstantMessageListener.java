package com.talvetor.palm.wuhantongji.push.stub;

import com.talvetor.palm.wuhantongji.push.message.InstantMessage;

/**
 * Receives push messages on the main thread while registered with the PushStub. The result tells
 * whether this listener claimed the message.
 */
public interface InstantMessageListener {
	boolean onMessage(InstantMessage message);
}
