/*
 * Tests how push messaging and the login session interact across Home and Settings.
 * PushMessagesTest's resetPush before each test and endPush after it keep push state from carrying
 * over between tests, and runPushService is called after logIn so the service runs for the
 * logged-in account. One test has a login elsewhere followed by a push end the session on the
 * Settings screen and send the user Home logged out. The other checks that logging out takes the
 * account offline and clears notifications, and that the next user's inbox starts empty.
 */
package com.talvetor.palmHospital.me.setting;

import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.api;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.dialog;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.logInElsewhere;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.press;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.text;
import static com.talvetor.palmHospital.home.PushMessagesTest.ZHANG;
import static com.talvetor.palmHospital.home.PushMessagesTest.ZHAO;
import static com.talvetor.palmHospital.home.PushMessagesTest.awaitInbox;
import static com.talvetor.palmHospital.home.PushMessagesTest.inbox;
import static com.talvetor.palmHospital.home.PushMessagesTest.notifications;
import static com.talvetor.palmHospital.home.PushMessagesTest.runPushService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.xmpp.XmppManager;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.home.MessageListActivity;
import com.talvetor.palmHospital.home.PushMessagesTest;
import com.talvetor.test.StandInTest;

import hospital.standin.push.PushSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push and the session: a login elsewhere ends it, logging out stops the push. */
@RunWith(RobolectricTestRunner.class)
public class PushSessionTest extends StandInTest {

	@Before
	public void freshPushAccounts() throws Exception {
		PushMessagesTest.resetPush();
	}

	@After
	public void stopPush() {
		PushMessagesTest.endPush();
	}

	@Test
	public void loggedInElsewhereConflictOnCurrentScreenLeadsHomeLoggedOut() throws Exception {
		logIn("13800000002", "abc123");
		// The controller is kept so that Home can later be restarted and handed the intent
		// Settings starts, instead of a new Home being built.
		ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = shown.get();
		runPushService();
		home.findViewById(R.id.setting_layout).performClick();
		// Home is paused and stopped, as it would be while Settings is in front.
		shown.pause().stop();
		SettingActivity settings = startNext(SettingActivity.class);

		logInElsewhere("13800000002");
		// A push after the login elsewhere; the assertions below expect it to raise the conflict
		// dialog on Settings and end the local login.
		PushSender.send(ZHAO, -1, "", "");
		AlertDialog conflict = dialog();
		assertEquals(settings.getString(R.string.token_failed_conflict), shadowOf(conflict).getMessage().toString());
		assertFalse(api().isLoggedIn());
		// The negative button starts Home, which the kept controller then receives as a new
		// intent.
		press(conflict, AlertDialog.BUTTON_NEGATIVE);
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		shown.restart().newIntent(next).resume();
		// Logged out, the menu header shows the greeting and an empty login name.
		assertEquals("您好!", text(home, R.id.tv_username));
		assertEquals("", text(home, R.id.tv_loginname));
	}

	@Test
	public void logOutStopsPushAndNextUserHasOwnInbox() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		logIn("13800000001", "abc123");
		ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = shown.get();
		runPushService();
		// The message must reach the inbox and raise one notification while ZHANG is online on the
		// android resource.
		PushSender.send(ZHANG, 2, "给张三的消息", "");
		awaitInbox(1);
		assertEquals(1, notifications().size());
		assertTrue(PushSender.isOnline(ZHANG, "android"));

		home.findViewById(R.id.setting_layout).performClick();
		shown.pause().stop();
		startNext(SettingActivity.class).findViewById(R.id.setting_logout_btn).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Account status 0 follows the logout; going offline is not immediate, so the PushSender
		// check is pumped.
		assertEquals(0, XmppManager.getAccountStatus(app));
		pumpUntil(() -> !PushSender.isOnline(ZHANG, "android"));
		assertTrue(notifications().isEmpty());

		// the next user on this device
		logIn("13800000002", "abc123");
		runPushService();
		// Home receives the intent the logout queued, now under the second user's session.
		shown.restart().newIntent(shadowOf(app).getNextStartedActivity()).resume();
		home.findViewById(R.id.ll_message).performClick();
		MessageListActivity list = startNext(MessageListActivity.class);
		TextView empty = (TextView) list.findViewById(R.id.tv_empty);
		pumpUntil(() -> empty.getVisibility() == View.VISIBLE);
		// An empty inbox shows that the earlier user's message is not carried over.
		assertEquals(0, inbox().size());
	}
}
