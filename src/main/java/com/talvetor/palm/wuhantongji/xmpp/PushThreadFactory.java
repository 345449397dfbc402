package com.talvetor.palm.wuhantongji.xmpp;

import java.util.concurrent.ThreadFactory;

/**
 * The push worker thread; a daemon, so it never keeps the process alive by itself.
 */
class PushThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable, "xmpp-push");
		thread.setDaemon(true);
		return thread;
	}
}
