/*
 * Robolectric tests that drive the account pages with clicks and typed text against the
 * HospitalServer held by the base class. They use the static helpers of AccountJobsTest to type,
 * wait for work, and read dialogs and toasts. One test runs the check-code countdown through to
 * the voice resend. The other two each make the server stop accepting the session token in a
 * different way, then expect the page to return to HomeActivity logged out.
 */
package com.talvetor.common.baseclass;

import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.api;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.dialog;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.home;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.logInElsewhere;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.press;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.toast;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.type;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.ModifyPwdActivity;
import com.talvetor.palmHospital.accountManager.newpg.RealNameVerifyActivity;
import com.talvetor.palmHospital.accountManager.newpg.RegisterActivity;
import com.talvetor.palmHospital.accountManager.newpg.RegisterCheckCodeActivity;
import com.talvetor.palmHospital.accountManager.newpg.RegisterPwdSetActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.setting.SettingActivity;
import com.talvetor.test.StandInTest;

import hospital.standin.HospitalServer;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account rules that live in the base classes: the code page's 60 s countdown and
 * voice resend, and the forced re-login on a token the server no longer takes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest extends StandInTest {

	@Test
	public void countdownThenResendByVoice() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.phone, "13900000007");
		register.findViewById(R.id.send_verify_code).performClick();
		waitFinished(register);
		final RegisterCheckCodeActivity check = startNext(RegisterCheckCodeActivity.class);
		// Waits until the countdown has written its first text. This shows the timer is running
		// before the test replaces it.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return check.timerText.getText().length() > 0;
			}
		});
		assertEquals(View.GONE, check.resendVoiceLayout.getVisibility());
		// the clock: the test ticks the page's countdown task instead of waiting a minute
		check.timer.cancel();
		// A cancelled Timer throws IllegalStateException on any new schedule. A fresh one is put
		// in place in case the page schedules on it again.
		check.timer = new Timer();
		int ticks = 0;
		// Each manual run of countdownTask stands for one second. Idling the main looper runs
		// whatever the task posted, so the views are updated before the loop condition is checked
		// again.
		while (check.resendVoiceLayout.getVisibility() != View.VISIBLE) {
			assertEquals(View.VISIBLE, check.timerLayout.getVisibility());
			// Bounds the loop so that a countdown which never shows the resend layout fails the
			// test instead of spinning forever.
			assertTrue(++ticks <= 61);
			check.countdownTask.run();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After the last tick the timer text keeps its final value instead of being cleared; only
		// its layout is hidden.
		assertEquals("1秒后可重新获取", check.timerText.getText().toString());
		assertEquals(View.GONE, check.timerLayout.getVisibility());

		check.resendVoiceButton.performClick();
		assertEquals("电话语音验证码发送成功", toast());
		assertEquals("语音验证码将以电话方式告知您，139****0007", check.verifyCodeSendTip.getText().toString());
		List<String> sent = server.messagesTo("13900000007");
		// The number has now received two messages: the first check code, then the voice one,
		// which comes second in order.
		assertEquals(2, sent.size());
		assertTrue(sent.get(1).startsWith("语音验证码"));
		// The voice resend restarts the countdown. The timer layout comes back and the resend
		// layout hides again.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return check.timerLayout.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, check.resendVoiceLayout.getVisibility());
		// The code typed is the one the server reports for this number after the resend. The step
		// passes only if the page accepts that code.
		type(check, R.id.verify_code_txt, server.lastCode("13900000007"));
		check.findViewById(R.id.reg_next_btn).performClick();
		waitFinished(check);
		// Reaching the password page shows that the check code was accepted.
		startNext(RegisterPwdSetActivity.class);
	}

	@Test
	public void loginElsewhereLeadsHomeLoggedOut() throws Exception {
		logIn("13800000002", "abc123");
		HomeActivity home = home();
		// A login on the same account elsewhere makes the server treat this client's token as a
		// conflict.
		logInElsewhere("13800000002");
		// The tag is a string resource id, which findViewWithTag matches by Integer equality.
		home.findViewById(R.id.container_layout).findViewWithTag(R.string.paihao).performClick();
		RealNameVerifyActivity verify = startNext(RealNameVerifyActivity.class);
		type(verify, R.id.realname_account_name, "赵六");
		type(verify, R.id.realname_identifycard, "420102199202022468");
		// The real-name submission is the first call after the conflict, and its failure must
		// raise the conflict dialog.
		verify.findViewById(R.id.submit).performClick();
		AlertDialog conflict = dialog();
		assertEquals(verify.getString(R.string.token_failed_conflict), shadowOf(conflict).getMessage().toString());
		// Pressing the negative button is expected to open HomeActivity and clear the login; the
		// two asserts below check both.
		press(conflict, AlertDialog.BUTTON_NEGATIVE);
		// getNextStartedActivity hands back the intent the page started, without running that
		// activity.
		Intent next = shadowOf(verify).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(api().isLoggedIn());
	}

	@Test
	public void expiredTokenLeadsHome() throws Exception {
		logIn("13800000001", "abc123");
		home().findViewById(R.id.setting_layout).performClick();
		startNext(SettingActivity.class).findViewById(R.id.setting_modify_pwd).performClick();
		ModifyPwdActivity modify = startNext(ModifyPwdActivity.class);
		// the server restarts and knows no session any more
		server.stop();
		server = new HospitalServer().start(PORT);
		type(modify, R.id.modify_pwd_original_pwd, "abc123");
		type(modify, R.id.modify_pwd_new_pwd, "changed7");
		modify.findViewById(R.id.modify_pwd_sure).performClick();
		AlertDialog conflict = dialog();
		// The toast text is checked while the dialog is still open, so both must appear for the
		// same failure.
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		press(conflict, AlertDialog.BUTTON_NEGATIVE);
		Intent next = shadowOf(modify).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// The home intent carries errorCode -2. The default 0 would mean the extra was never set.
		assertEquals(-2, next.getIntExtra("errorCode", 0));
		assertFalse(api().isLoggedIn());
	}
}
