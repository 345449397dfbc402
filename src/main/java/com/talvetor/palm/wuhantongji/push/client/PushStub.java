package com.talvetor.palm.wuhantongji.push.client;

/**
 * The client-side view of push.stub.PushStub: the same listener list under the names the base
 * activities use, plus PushListener registration. Implemented by push.stub.PushStubImpl.
 */
public interface PushStub extends com.talvetor.palm.wuhantongji.push.stub.PushStub {
	void register(PushListener listener);

	void unregister(PushListener listener);

	void addMessageListener(InstantMessageListener listener);

	void removeMessageListener(InstantMessageListener listener);
}
