/*
 * Drives the login, registration, password recovery and real-name verification screens under
 * Robolectric, one user action at a time, against the local test server reached through PORT and
 * server. The static helpers at the top build screens, fill fields by view id and click, then wait
 * with pumpUntil for a screen to finish or for a toast or dialog to appear. A flow that spans
 * screens calls waitFinished on one screen before startNext takes the next, so the next screen has
 * been started when it is taken. Refusal tests check the message shown and that the screen stays
 * open with no login or code recorded.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.guahao.Security.Security;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.test.StandInTest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/** Accounts: log in, register, recover a password, real-name verification, and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends StandInTest {

	// ---- steps shared by the account tests ----

	/** The home screen, as a second start reaches it. */
	public static HomeActivity home() throws Exception {
		// Writes is_first_open=false with a synchronous commit before the activity is built, so
		// the flag is already stored when HomeActivity reads its preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting_infos", 0).edit()
				.putBoolean("is_first_open", false).commit();
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void waitFinished(final Activity a) throws Exception {
		// Polls until the activity has called finish(); flows call this before startNext so the
		// screen that follows has been started by then.
		pumpUntil(() -> a.isFinishing());
	}

	/** Logs in on the login screen, as a user does; returns the screen. */
	public static LoginActivity logInOnScreen(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account_input, mobile);
		type(login, R.id.login_pwd_input, password);
		login.findViewById(R.id.login_login_btn).performClick();
		return login;
	}

	/** Waits for a toast and returns its text. */
	public static String toast() throws Exception {
		// getTextOfLatestToast stays null until a toast is shown; tests call ShadowToast.reset()
		// first when an earlier toast would otherwise end this wait at once.
		pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for an alert dialog other than a task's progress dialog. */
	public static AlertDialog dialog() throws Exception {
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// ProgressDialog extends AlertDialog, so without the instanceof check a task's
				// spinner could be returned instead of the wanted dialog; a dismissed dialog is
				// skipped through isShowing.
				return d != null && !(d instanceof ProgressDialog) && d.isShowing();
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Runs the main looper's pending work so whatever the click posted has happened before the
		// caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static ServerApi api() {
		// Takes ServerApi from the application's RoboGuice injector, so checks such as isLoggedIn
		// go through the injector the app is configured with.
		return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
	}

	/** The same account logs in on another device; the app's token is then replaced. */
	public static void logInElsewhere(String mobile) throws Exception {
		// Posts straight to the test server's login endpoint on its own HttpURLConnection, outside
		// the app's ServerApi, so only the server sees this second login.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT
				+ "/user/account/login.json").openConnection();
		c.setDoOutput(true);
		// md5 of abc123, signed, as the app on that device sends it
		String body = "{\"loginId\":\"" + mobile + "\",\"password\":\"e9a5b934db6905019371cfe0d9a9ede8\"}";
		// Signs the exact body string with the current Security key, so body must not change after
		// this line; the signature is trimmed so no surrounding whitespace reaches the header
		// value.
		c.setRequestProperty("sign", Security.getInstance().sign(null, body).trim());
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		// Opening the input stream sends the request and waits for the response; the response body
		// is closed unread.
		c.getInputStream().close();
	}

	/**
	 * Shared first steps for tests that need the code-entry screen: a code is requested for the
	 * mobile, the register screen finishes, and the next activity is taken as
	 * RegisterCheckCodeActivity.
	 */
	static RegisterCheckCodeActivity registerCodeScreen(String mobile) throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.phone, mobile);
		register.findViewById(R.id.send_verify_code).performClick();
		waitFinished(register);
		return startNext(RegisterCheckCodeActivity.class);
	}

	// ---- jobs ----

	@Test
	public void logInFromMenuShowsUser() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.tv_header).performClick();
		// The for-result intent is peeked, not taken, so startNext can still start the login
		// screen and the same intent can be handed back to home in receiveResult below.
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		LoginActivity login = startNext(LoginActivity.class);
		type(login, R.id.login_account_input, "13800000001");
		type(login, R.id.login_pwd_input, "abc123");
		login.findViewById(R.id.login_login_btn).performClick();
		waitFinished(login);
		assertTrue(api().isLoggedIn());
		// Robolectric does not route a finished activity's result back by itself, so home is given
		// the login screen's result code by hand; only then does its header show the account.
		shadowOf(home).receiveResult(request, shadowOf(login).getResultCode(), null);
		assertEquals("13800000001", text(home, R.id.tv_loginname));
		assertEquals("您好，张三", text(home, R.id.tv_username));
	}

	@Test
	public void registerThenVerifyRealName() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The register entry is the next-step button in the login screen's custom action bar view,
		// not a view in its content.
		login.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
		RegisterActivity register = startNext(RegisterActivity.class);
		type(register, R.id.phone, "13900000009");
		register.findViewById(R.id.send_verify_code).performClick();
		waitFinished(register);
		RegisterCheckCodeActivity check = startNext(RegisterCheckCodeActivity.class);
		type(check, R.id.verify_code_txt, server.lastCode("13900000009"));
		check.findViewById(R.id.reg_next_btn).performClick();
		waitFinished(check);
		RegisterPwdSetActivity pwd = startNext(RegisterPwdSetActivity.class);
		type(pwd, R.id.sign_up_confirm_pwd, "secret9");
		CheckBox agree = (CheckBox) pwd.findViewById(R.id.sign_up_confirm_pwd_activity_agree_checkbox);
		// With the agreement box cleared the click is refused on the spot: the toast is read
		// without waiting, and the screen stays open for the second click.
		agree.setChecked(false);
		pwd.findViewById(R.id.sign_up_confirm_pwd_activity_confirm_btn).performClick();
		assertEquals("请先阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());
		agree.setChecked(true);
		pwd.findViewById(R.id.sign_up_confirm_pwd_activity_confirm_btn).performClick();
		waitFinished(pwd);
		assertTrue(api().isLoggedIn());

		// A successful registration leaves the user logged in and goes straight on to real-name
		// verification.
		RealNameVerifyActivity verify = startNext(RealNameVerifyActivity.class);
		// The account is shown masked: 13900000009 keeps its first three and last four digits,
		// giving 139****0009.
		assertEquals("139****0009", text(verify, R.id.realname_account));
		type(verify, R.id.realname_account_name, "王五");
		type(verify, R.id.realname_identifycard, "420102199001011236");
		verify.findViewById(R.id.submit).performClick();
		waitFinished(verify);
		assertEquals("添加实名认证人为就诊人成功", ShadowToast.getTextOfLatestToast());
		startNext(HomeActivity.class);
		// The verified person becomes the first contact, and the application's cached personal
		// info is updated as well.
		assertEquals("王五", api().listContacts().get(0).getName());
		assertTrue(((PalmHospitalApplication) RuntimeEnvironment.getApplication()).getPersonalInfo().isRealNameVerified());
	}

	@Test
	public void recoverPasswordThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_mobile_find_pwd).performClick();
		FindPwdActivity find = startNext(FindPwdActivity.class);
		type(find, R.id.phone, "13800000002");
		find.findViewById(R.id.send_verify_code).performClick();
		waitFinished(find);
		FindPwdCheckCodeActivity check = startNext(FindPwdCheckCodeActivity.class);
		type(check, R.id.verify_code_txt, server.lastCode("13800000002"));
		check.findViewById(R.id.reg_next_btn).performClick();
		waitFinished(check);
		FindPwdSetPwdActivity pwd = startNext(FindPwdSetPwdActivity.class);
		type(pwd, R.id.sign_up_confirm_pwd, "newpass1");
		pwd.findViewById(R.id.sign_up_confirm_pwd_activity_confirm_btn).performClick();
		waitFinished(pwd);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

		// The original login screen is still open beneath the recovery screens, so the new
		// password is typed into it.
		type(login, R.id.login_account_input, "13800000002");
		type(login, R.id.login_pwd_input, "newpass1");
		login.findViewById(R.id.login_login_btn).performClick();
		waitFinished(login);
		assertTrue(api().isLoggedIn());
	}

	@Test
	public void realNameFromHomeReportItem() throws Exception {
		logIn("13800000002", "abc123");
		HomeActivity home = home();
		// Home grid items are found by a tag equal to their label's string resource id.
		home.findViewById(R.id.container_layout).findViewWithTag(R.string.baogaodan).performClick();
		RealNameVerifyActivity verify = startNext(RealNameVerifyActivity.class);
		assertEquals("138****0002", text(verify, R.id.realname_account));
		type(verify, R.id.realname_account_name, "赵六");
		type(verify, R.id.realname_identifycard, "420102199202022468");
		// This path submits through the action bar's next-step button rather than the submit
		// button used during registration.
		verify.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
		waitFinished(verify);
		// The screen hands RESULT_OK back to the home screen that opened it.
		assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
		assertTrue(api().getPersonalInfo().isRealNameVerified());
		assertEquals("赵六", api().listContacts().get(0).getName());
	}

	// ---- refusals ----

	@Test
	public void wrongPasswordOrSignatureCannotLogIn() throws Exception {
		// abc124 differs from the account's password abc123 in its last character only.
		LoginActivity login = logInOnScreen("13800000001", "abc124");
		assertEquals("手机号或密码错误", toast());
		// signed with a key other than the hospital's
		Security.init(login, "another-key");
		type(login, R.id.login_pwd_input, "abc123");
		// Clears the wrong-password toast so toast() waits for the answer to this second attempt
		// instead of returning the old text.
		ShadowToast.reset();
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals("请求签名错误", toast());
		// The refused request leaves the login screen open and the app logged out.
		assertFalse(login.isFinishing());
		assertFalse(api().isLoggedIn());
	}

	@Test
	public void emptyOrRegisteredPhoneGetsNoCode() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// A phone of only spaces is refused without a request: the toast is there right after the
		// click, so no wait is used.
		type(register, R.id.phone, "  ");
		register.findViewById(R.id.send_verify_code).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// Reset so toast() below waits for the server's refusal rather than returning the
		// empty-phone message.
		ShadowToast.reset();
		type(register, R.id.phone, "13800000001");
		register.findViewById(R.id.send_verify_code).performClick();
		assertEquals("该手机号已注册", toast());
		assertFalse(register.isFinishing());
		// No code was recorded for an already registered number.
		assertNull(server.lastCode("13800000001"));
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		RegisterCheckCodeActivity check = registerCodeScreen("13900000008");
		String code = server.lastCode("13900000008");
		// Builds a code that differs only in its first digit, raised by one modulo 10: 4821
		// becomes 5821 and 9821 becomes 0821; it expects the first character to be a digit.
		type(check, R.id.verify_code_txt, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
		check.findViewById(R.id.reg_next_btn).performClick();
		assertEquals("验证码错误", toast());
		assertFalse(check.isFinishing());
		// The refusal starts no next screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		check.finish(); // stops the page's countdown timer
	}
}
