/*
 * Tests the account jobs reached from Settings: changing the password, refusing a malformed new
 * password or a wrong old one, showing the session conflict after a login elsewhere, and logging
 * out to a Home that offers login. modifyPwdScreen logs in and walks Home, Settings and the
 * change-password entry, so each password test starts on ModifyPwdActivity. A change is confirmed
 * by logging in with the new password. A refusal is confirmed when that same login throws
 * OperationFailedException.
 */
package com.talvetor.palmHospital.me.setting;

import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.api;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.dialog;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.home;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.logInElsewhere;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.press;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.text;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.toast;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.type;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.xmpp.XMPPService;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.accountManager.newpg.ModifyPwdActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.exception.OperationFailedException;
import com.talvetor.test.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs started from Settings: change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingAccountTest extends StandInTest {

	private ModifyPwdActivity modifyPwdScreen() throws Exception {
		logIn("13800000001", "abc123");
		home().findViewById(R.id.setting_layout).performClick();
		startNext(SettingActivity.class).findViewById(R.id.setting_modify_pwd).performClick();
		return startNext(ModifyPwdActivity.class);
	}

	@Test
	public void changePassword() throws Exception {
		ModifyPwdActivity modify = modifyPwdScreen();
		type(modify, R.id.modify_pwd_original_pwd, "abc123");
		type(modify, R.id.modify_pwd_new_pwd, "changed7");
		modify.findViewById(R.id.modify_pwd_sure).performClick();
		// waitFinished returns once the screen has closed after the change was accepted.
		waitFinished(modify);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		logIn("13800000001", "changed7");
	}

	@Test
	public void badNewOrOldPasswordIsRefused() throws Exception {
		ModifyPwdActivity modify = modifyPwdScreen();
		type(modify, R.id.modify_pwd_original_pwd, "abc123");
		// The space makes the new password fail the format check. The hint toast is read without
		// pumping, so that check happens on the click itself.
		type(modify, R.id.modify_pwd_new_pwd, "new pwd");
		modify.findViewById(R.id.modify_pwd_sure).performClick();
		assertEquals(modify.getString(R.string.password_regex_hint), ShadowToast.getTextOfLatestToast());
		// Cleared so that the next toast read is the refusal of the wrong old password, not the
		// earlier hint.
		ShadowToast.reset();
		type(modify, R.id.modify_pwd_original_pwd, "abc124");
		type(modify, R.id.modify_pwd_new_pwd, "changed7");
		modify.findViewById(R.id.modify_pwd_sure).performClick();
		assertEquals("原密码错误", toast());
		assertFalse(modify.isFinishing());
		// The login with the new password must throw; reaching the AssertionError means the
		// password was changed.
		try {
			logIn("13800000001", "changed7");
			throw new AssertionError("password changed");
		} catch (OperationFailedException expected) {
		}
	}

	@Test
	public void loginElsewhereShowsConflictOnScreen() throws Exception {
		ModifyPwdActivity modify = modifyPwdScreen();
		logInElsewhere("13800000001");
		type(modify, R.id.modify_pwd_original_pwd, "abc123");
		type(modify, R.id.modify_pwd_new_pwd, "changed7");
		modify.findViewById(R.id.modify_pwd_sure).performClick();
		AlertDialog conflict = dialog();
		assertEquals(modify.getString(R.string.token_failed_conflict), shadowOf(conflict).getMessage().toString());
		// Two dialogs have been shown by this point, the conflict being the latest.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		press(conflict, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(HomeActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logOutThenMenuOffersLogin() throws Exception {
		logIn("13800000001", "abc123");
		// is_first_open in setting_infos is set false before Home is built, so Home starts as on a
		// later launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting_infos", 0).edit()
				.putBoolean("is_first_open", false).commit();
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		assertEquals("13800000001", text(home, R.id.tv_loginname));
		home.findViewById(R.id.setting_layout).performClick();
		controller.pause().stop();
		startNext(SettingActivity.class).findViewById(R.id.setting_logout_btn).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(api().isLoggedIn());
		// The logout stops XMPPService, and that stop is the next one recorded.
		assertEquals(XMPPService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		// HomeActivity is singleTop: the running one gets the intent
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		controller.restart().newIntent(intent).resume();
		assertEquals("", text(home, R.id.tv_loginname));
		assertEquals("您好!", text(home, R.id.tv_username));
		// Logged out, the header opens the login screen.
		home.findViewById(R.id.tv_header).performClick();
		startNext(LoginActivity.class);
	}
}
