package com.talvetor.common.baseclass;

import android.app.Activity;

import com.talvetor.palm.wuhantongji.push.client.InstantMessageListener;
import com.talvetor.palm.wuhantongji.push.client.PushListener;
import com.talvetor.palm.wuhantongji.push.message.InstantMessage;

/**
 * ConnectionChecker for screens that listen through InstantMessageListener: between register and
 * unregister, a session rejected by the server reaches the listener as a type -1 message.
 */
class PushLifecycleHelper {
    private final ConnectionChecker checker;

    PushLifecycleHelper(Activity activity, final InstantMessageListener listener) {
        checker = new ConnectionChecker(activity, new PushListener() {
            @Override
            public boolean onInstantMessage(InstantMessage message) {
                return listener.onMessage(message);
            }
        });
    }

    void register() {
        checker.start();
    }

    void unregister() {
        checker.stop();
    }
}
