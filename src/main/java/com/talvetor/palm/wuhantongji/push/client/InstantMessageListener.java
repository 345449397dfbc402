package com.talvetor.palm.wuhantongji.push.client;

/**
 * The client-side name of push.stub.InstantMessageListener (same onMessage), used by the
 * activities that register through push.client.PushStub.
 */
public interface InstantMessageListener extends
		com.talvetor.palm.wuhantongji.push.stub.InstantMessageListener {
}
