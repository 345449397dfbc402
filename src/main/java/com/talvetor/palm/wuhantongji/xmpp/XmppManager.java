package com.talvetor.palm.wuhantongji.xmpp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.inject.Injector;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;
import com.talvetor.palm.wuhantongji.push.DaoManager;
import com.talvetor.palm.wuhantongji.push.message.InstantMessage;
import com.talvetor.palm.wuhantongji.push.stub.PushStubImpl;
import com.talvetor.palm.wuhantongji.push.stub.StorageStubImpl;
import com.talvetor.palm.wuhantongji.push.stub.notify.NotificationHelper;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.support.ServerConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import roboguice.RoboGuice;

/**
 * The push connection of the process. The logged-in user signs in to the XMPP server at
 * ServerConfig.chatHost:chatPort (domain ServerConfig.imHost) as user id
 * PersonalInfo.getUserId() with the session token as password; the hospital server keeps that
 * account in step with its logins. Each message is stored in the user's inbox (DaoManager),
 * counted (StorageStubImpl), shown as a notification unless push is switched off, and handed to
 * the PushStub listeners. A message of type -1, or the XMPP server closing the stream with
 * "conflict", means the account logged in elsewhere: the session ends here and the state
 * reported by getStatus stays -1 until the next login or logout.
 * <p>
 * Connecting and disconnecting run in order on one background thread; message handling runs on
 * the main thread.
 */
public class XmppManager {
	private static final String TAG = "XmppManager";
	private static final String PREFS_NAME = "xmpp_push";
	/** 0, or how the last session token was lost: -1 logged in elsewhere, 2 refused by the server. */
	private static final String KEY_STATUS = "status";
	/** 1 once the user's push account has logged in, 0 after logout. */
	private static final String KEY_ACCOUNT_STATUS = "account_status";
	static final String RESOURCE = "android";

	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new PushThreadFactory());
	private static Handler mainHandler;
	private static XMPPTCPConnection connection;

	private XmppManager() {
	}

	/**
	 * Not 0 when the session was ended by a login elsewhere (-1) or a refused token (2) and no
	 * login or logout has happened since.
	 */
	public static int getStatus(Context ctx) {
		return prefs(ctx).getInt(KEY_STATUS, 0);
	}

	public static int getAccountStatus(Context ctx) {
		return prefs(ctx).getInt(KEY_ACCOUNT_STATUS, 0);
	}

	public static void startPushService(Context ctx) {
		ctx.startService(new Intent(ctx, XMPPService.class));
	}

	/**
	 * Signs the logged-in user in to the push server unless already signed in as that user. Does
	 * nothing while nobody is logged in.
	 */
	public static void connect(Context ctx) {
		worker.execute(new ConnectTask(ctx.getApplicationContext()));
	}

	static void disconnect() {
		worker.execute(new DisconnectTask());
	}

	/**
	 * Records the push login state. 0 (logout) stops the push for the user: the connection is
	 * closed, the service stopped, the inbox database closed so the next user gets his own, and
	 * the unread counts and notifications cleared.
	 */
	public static void notifyLoginState(Context ctx, int state, String reason) {
		Log.i(TAG, "login state " + state + ": " + reason);
		prefs(ctx).edit().putInt(KEY_ACCOUNT_STATUS, state).putInt(KEY_STATUS, 0).commit();
		if (state == 0) {
			disconnect();
			ctx.stopService(new Intent(ctx, XMPPService.class));
			DaoManager.getInstance(ctx).close();
			StorageStubImpl storage = getInjector(ctx).getInstance(StorageStubImpl.class);
			storage.clearMessages();
			storage.clearNotices();
			storage.clearReports();
			NotificationHelper.getInstance(ctx).clearNotifications();
		}
	}

	/**
	 * Shows a message from the system (2: the server refused the session token, 3: this version
	 * is too old) as a notification. A refused token also ends the session here.
	 */
	public static void showSystemMessage(Context ctx, int type, String msg) {
		if (type == 2) {
			endSession(ctx, 2, "token refused");
		}
		NotificationHelper.getInstance(ctx).showSystemMessage(type, msg);
	}

	/**
	 * Runs on the main thread for each received message.
	 */
	static void deliver(Context ctx, InstantMessage message) {
		int type = message.getType();
		if (type == -1) {
			endSession(ctx, -1, "logged in elsewhere");
		} else if (type >= 2 && type <= 5) {
			MessageEntity entity = new MessageEntity();
			entity.setMessage(message.getMessage());
			entity.setInsertTime(System.currentTimeMillis());
			// 1: unread
			entity.setReadState(1);
			entity.setType(type);
			entity.setUrl(message.getUrl());
			DaoManager.getInstance(ctx).insertMessage(entity);
			getInjector(ctx).getInstance(StorageStubImpl.class).addMessage(type);
			if (NotificationHelper.isPushEnabled(ctx)) {
				NotificationHelper.getInstance(ctx).showMessage(message);
			}
		}
		getInjector(ctx).getInstance(PushStubImpl.class).dispatch(message);
	}

	static synchronized void post(Runnable runnable) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(runnable);
	}

	/**
	 * The session token is dead: log out locally, stop the push, and remember why, so that the
	 * screens send the user to log in again.
	 */
	private static void endSession(Context ctx, int status, String reason) {
		ServerApi api = getInjector(ctx).getInstance(ServerApi.class);
		if (!api.isLoggedIn()) {
			return;
		}
		// Drops the local session (token) only; the server has ended it already.
		api.logout();
		((PalmHospitalApplication) ctx.getApplicationContext()).setPersonalInfo(new PersonalInfo());
		notifyLoginState(ctx, 0, reason);
		prefs(ctx).edit().putInt(KEY_STATUS, status).commit();
	}

	/**
	 * On the worker thread.
	 */
	static void doConnect(Context ctx) {
		// Getting the ServerApi also loads the server addresses (url.xml) into ServerConfig.
		ServerApi api = getInjector(ctx).getInstance(ServerApi.class);
		if (!api.isLoggedIn()) {
			return;
		}
		PersonalInfo info = ((PalmHospitalApplication) ctx).getPersonalInfo();
		String user = info.getUserId();
		if (user == null || "".equals(user)) {
			return;
		}
		if (connection != null) {
			if (connection.isAuthenticated() && user.equals(getUserName(connection))) {
				return;
			}
			doDisconnect();
		}
		ConnectionConfiguration config = new ConnectionConfiguration(ServerConfig.chatHost,
				ServerConfig.chatPort, ServerConfig.imHost);
		config.setSecurityMode(SecurityMode.disabled);
		XMPPTCPConnection conn = new XMPPTCPConnection(config);
		conn.addPacketListener(new PushPacketListener(ctx), new PacketTypeFilter(Message.class));
		conn.addConnectionListener(new PushConnectionListener(ctx));
		try {
			conn.connect();
			conn.login(user, api.getCurrentUser().getToken(), RESOURCE);
			connection = conn;
			notifyLoginState(ctx, 1, user);
		} catch (Exception e) {
			Log.e(TAG, "push login failed for " + user + " at " + ServerConfig.chatHost + ":"
					+ ServerConfig.chatPort, e);
			if (conn.isConnected()) {
				try {
					conn.disconnect();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * On the worker thread.
	 */
	static void doDisconnect() {
		if (connection == null) {
			return;
		}
		try {
			if (connection.isConnected()) {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.w(TAG, "disconnect", e);
		}
		connection = null;
	}

	private static String getUserName(XMPPConnection conn) {
		String jid = conn.getUser();
		return jid == null ? null : jid.substring(0, jid.indexOf('@'));
	}

	private static Injector getInjector(Context ctx) {
		return RoboGuice.getInjector(ctx.getApplicationContext());
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
