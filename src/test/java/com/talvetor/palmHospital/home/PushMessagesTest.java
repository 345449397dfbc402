/*
 * Tests the push path end to end. PushSender sends to a user id, and the XMPPService run here
 * signs in and stores messages through DaoManager. The home menu then shows a badge and the inbox
 * lists the messages. The public static helpers reset the accounts before each test, close the
 * connection after it, start the service and wait for sign-in, and read the inbox, notifications,
 * badge and rows; other tests reuse them. Tests log in before runPushService and send only after
 * it returns, and a message reaches only the logged-in user's inbox.
 */
package com.talvetor.palmHospital.home;

import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.dialog;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.home;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.press;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.type;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;
import com.talvetor.palm.wuhantongji.push.DaoManager;
import com.talvetor.palm.wuhantongji.xmpp.XMPPService;
import com.talvetor.palm.wuhantongji.xmpp.XmppManager;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.me.setting.SettingActivity;
import com.talvetor.palmHospital.personalCenter.PushSettingActivity;
import com.talvetor.test.StandInTest;

import hospital.standin.push.PushAccounts;
import hospital.standin.push.PushSender;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Push messages: the app's push service receives what the hospital sends through the
 * push server (prosody, started by stubs/xmpp/start-prosody.sh), stores and counts it, notifies,
 * and the inbox shows it. Each test starts with fresh push accounts (no offline messages left).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends StandInTest {
	/** Push user ids (= PersonalInfo.getUserId()) of the seeded users 13800000001 and 13800000002. */
	public static final String ZHANG = "10001", ZHAO = "10002";

	@Before
	public void freshPushAccounts() throws Exception {
		resetPush();
	}

	@After
	public void stopPush() {
		endPush();
	}

	public static void resetPush() throws Exception {
		// Both seeded users are cleared, because one test signs in as the second user.
		PushAccounts.delete(ZHANG);
		PushAccounts.delete(ZHAO);
	}

	/** Closes the push connection and the inbox database, which outlive the test. */
	public static void endPush() {
		// Passes state 0, which differs from the status 1 that runPushService waits for.
		XmppManager.notifyLoginState(RuntimeEnvironment.getApplication(), 0, "test over");
	}

	/** Runs the push service as startService would, and waits until it has signed in. */
	public static void runPushService(Intent intent) throws Exception {
		// Creates the service and calls onStartCommand with flags 0 and start id 1, as the system
		// would after startService with this intent.
		Robolectric.buildService(XMPPService.class, intent).create().startCommand(0, 1);
		// Sending is safe only once the account status reads 1.
		pumpUntil(() -> XmppManager.getAccountStatus(RuntimeEnvironment.getApplication()) == 1);
	}

	public static void runPushService() throws Exception {
		runPushService(new Intent(RuntimeEnvironment.getApplication(), XMPPService.class));
	}

	public static List<MessageEntity> inbox() {
		// Arguments 0 and 0 are passed as the query bounds, and the tests treat the result as
		// every stored message.
		return DaoManager.getInstance(RuntimeEnvironment.getApplication()).queryMessages(0, 0);
	}

	/** Waits until the inbox holds n messages. */
	public static void awaitInbox(int n) throws Exception {
		pumpUntil(() -> inbox().size() == n);
	}

	public static List<Notification> notifications() {
		Application app = RuntimeEnvironment.getApplication();
		// Cancelled notifications drop out of this list, which is how the inbox tests see it
		// emptied.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The red point on the left menu's message row. */
	static boolean badge(HomeActivity home) {
		// Index 2 of getCompoundDrawables is the right-hand drawable, and its presence is the red
		// point.
		return ((TextView) home.findViewById(R.id.tv_message)).getCompoundDrawables()[2] != null;
	}

	static String row(ListView list, int i) {
		// The row view is built from the adapter, so rows that are not on screen can be read too.
		TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_push_content);
		return text.getText().toString();
	}

	static boolean unreadDot(ListView list, int i) {
		return ((android.widget.ImageView) list.getAdapter().getView(i, null, list)
				.findViewById(R.id.iv_point_unread)).getDrawable() != null;
	}

	/** The inbox, opened from the left menu. */
	static MessageListActivity openInbox(HomeActivity home, int rows) throws Exception {
		home.findViewById(R.id.ll_message).performClick();
		MessageListActivity inbox = startNext(MessageListActivity.class);
		// Returns only once the adapter holds exactly the expected number of rows.
		pumpUntil(() -> inbox.listView.getAdapter().getCount() == rows);
		return inbox;
	}

	@Test
	public void afterLoginMessageIsStoredCountedAndNotified() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		HomeActivity home = home();
		home.findViewById(R.id.tv_header).performClick();
		LoginActivity login = startNext(LoginActivity.class);
		// Services started before login are cleared, so the next started service is the one that
		// login starts.
		shadowOf(app).clearStartedServices();
		type(login, R.id.login_account_input, "13800000001");
		type(login, R.id.login_pwd_input, "abc123");
		login.findViewById(R.id.login_login_btn).performClick();
		waitFinished(login);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(XMPPService.class.getName(), started.getComponent().getClassName());
		// The service runs with the exact intent that login started.
		runPushService(started);
		assertFalse(badge(home));

		PushSender.send(ZHANG, 2, "您的预约已成功", "");
		// The badge appears once the message has been processed, and only then are the inbox and
		// the notification read.
		pumpUntil(() -> badge(home));
		MessageEntity stored = inbox().get(0);
		assertEquals("您的预约已成功", stored.getMessage());
		assertEquals(2, stored.getType());
		// A new message is stored with read state 1. Leaving the inbox later turns every message
		// to 2.
		assertEquals(1, stored.getReadState().intValue());
		assertEquals(1, notifications().size());
		assertEquals("您的预约已成功", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void pushSwitchedOffInSettingsStoresWithoutNotification() throws Exception {
		logIn("13800000001", "abc123");
		HomeActivity home = home();
		runPushService();
		home.findViewById(R.id.setting_layout).performClick();
		startNext(SettingActivity.class).findViewById(R.id.setting_tssz).performClick();
		// This click switches push notifications off. The message is still stored and badged, but
		// no notification is posted.
		startNext(PushSettingActivity.class).findViewById(R.id.push_switch).performClick();

		PushSender.send(ZHANG, 3, "您的检验报告已出", "");
		pumpUntil(() -> badge(home));
		assertEquals("您的检验报告已出", inbox().get(0).getMessage());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void inboxNewestFirstOpenMarksReadDeleteAndLeaveMarksAll() throws Exception {
		logIn("13800000001", "abc123");
		ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = shown.get();
		runPushService();
		// Only the type-4 message carries a page URL on the local server; the other two have an
		// empty one.
		String url = "http://127.0.0.1:" + PORT + "/lecture/1.html";
		PushSender.send(ZHANG, 2, "挂号成功", "");
		PushSender.send(ZHANG, 4, "健康讲堂：春季过敏", url);
		PushSender.send(ZHANG, 3, "报告已出", "");
		// All three messages must be stored before the inbox is opened.
		awaitInbox(3);

		MessageListActivity inbox = openInbox(home, 3);
		// Home is paused and stopped, as it would be behind the inbox. Opening the inbox must
		// already have cleared the notifications.
		shown.pause().stop();
		assertTrue(notifications().isEmpty());
		ListView list = inbox.listView;
		// Rows are newest first, so the last message sent is row 0.
		assertEquals("报告已出", row(list, 0));
		assertEquals("健康讲堂：春季过敏", row(list, 1));
		assertEquals("挂号成功", row(list, 2));

		// Clicking the type-4 row opens its URL in WebActivity with a title. Only that row is
		// marked read, and row 0 keeps its unread dot.
		list.performItemClick(null, 1, 0);
		Intent web = shadowOf(inbox).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(url, web.getStringExtra("WebActivity.web_url"));
		assertEquals("健康讲堂", web.getStringExtra("WebActivity.web_title"));
		assertFalse(unreadDot(list, 1));
		assertTrue(unreadDot(list, 0));

		// The long-click listener is called directly on position 2, the oldest message, and it
		// must ask for confirmation before deleting.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		AlertDialog delete = dialog();
		assertEquals("确定删除本条消息", shadowOf(delete).getMessage().toString());
		press(delete, AlertDialog.BUTTON_POSITIVE);
		pumpUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("报告已出", row(list, 0));

		// Leaving the inbox marks every remaining message read with state 2, so home shows no
		// badge once it is restarted and resumed.
		inbox.onBackPressed();
		waitFinished(inbox);
		for (MessageEntity m : inbox()) {
			assertEquals(2, m.getReadState().intValue());
		}
		assertEquals(2, inbox().size());
		shown.restart().resume();
		assertFalse(badge(home));
	}

	@Test
	public void messageReadFromItsNotificationLeavesNoRedPoint() throws Exception {
		logIn("13800000001", "abc123");
		ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
		runPushService();
		PushSender.send(ZHANG, 2, "您的预约已成功", "");
		pumpUntil(() -> badge(shown.get()));
		shown.pause().stop();
		// The notification's pending intent holds the intent that opens the inbox. Starting the
		// inbox from it must clear the notifications.
		Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class, tap).setup().get();
		pumpUntil(() -> inbox.listView.getAdapter().getCount() == 1);
		assertTrue(notifications().isEmpty());
		inbox.onBackPressed();
		waitFinished(inbox);
		shown.restart().resume();
		assertFalse(badge(shown.get()));
	}

	@Test
	public void messageForAnotherUserDoesNotReachThisInbox() throws Exception {
		logIn("13800000002", "abc123");
		HomeActivity home = home();
		runPushService();
		// A message is sent to each user, and only the one for the logged-in second user may
		// arrive.
		PushSender.send(ZHANG, 2, "给张三的消息", "");
		PushSender.send(ZHAO, 2, "给赵六的消息", "");
		awaitInbox(1);
		MessageListActivity inbox = openInbox(home, 1);
		assertEquals("给赵六的消息", row(inbox.listView, 0));
	}
}
