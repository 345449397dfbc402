package com.talvetor.palm.wuhantongji.push.stub;

/**
 * Registration point for push messages. Implemented by PushStubImpl, one instance per process.
 */
public interface PushStub {
	void registerListener(InstantMessageListener listener);

	void unregisterListener(InstantMessageListener listener);
}
