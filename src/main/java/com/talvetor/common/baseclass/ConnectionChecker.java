package com.talvetor.common.baseclass;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.talvetor.palm.wuhantongji.push.client.PushListener;
import com.talvetor.palm.wuhantongji.push.message.InstantMessage;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.home.WelcomeActivity;

/**
 * While started, receives the "broadcast_login_timeout" broadcast that JsonResponseParser sends
 * when the server rejects the session (code -2, -4 or -6, text in "message"). A rejected token
 * (-2) reaches the listener as a type -1 message, so the screen asks the user to log in again, as
 * it does for a login elsewhere. A version too low (-4) is passed on to home, which offers the
 * update, except on the splash, which offers the download itself. A conflict (-6) is already
 * shown by LoadingAsyncTask and the push message, so it is not passed on.
 */
class ConnectionChecker extends BroadcastReceiver {
    static final String ACTION_LOGIN_TIMEOUT = "broadcast_login_timeout";

    private final Activity activity;
    private final PushListener listener;
    private boolean started;

    ConnectionChecker(Activity activity, PushListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void start() {
        if (!started) {
            IntentFilter filter = new IntentFilter(ACTION_LOGIN_TIMEOUT);
            // From Android 13 a receiver of the app's own broadcast is registered as not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(this, filter);
            }
            started = true;
        }
    }

    void stop() {
        if (started) {
            activity.unregisterReceiver(this);
            started = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("code", 0) == -2) {
            listener.onInstantMessage(new InstantMessage(-1, intent.getStringExtra("message"), null));
        } else if (intent.getIntExtra("code", 0) == -4 && !(activity instanceof WelcomeActivity)) {
            activity.startActivity(new Intent(activity, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("errorCode", -4));
        }
    }
}
