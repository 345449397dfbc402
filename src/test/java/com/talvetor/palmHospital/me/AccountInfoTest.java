/*
 * Runs a bound-phone change from login through to logging in with the new number, using helpers
 * imported from AccountJobsTest. Each screen is taken from the started activities with startNext.
 * Each step waits for the current screen to finish before taking the next one. The code sent to
 * the new phone is read back from the test server with lastCode.
 */
package com.talvetor.palmHospital.me;

import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.api;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.home;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.text;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.type;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.xmpp.XMPPService;
import com.talvetor.palmHospital.accountManager.newpg.ChangeBindingNum;
import com.talvetor.palmHospital.accountManager.newpg.ChangeNumCheckCodeActivity;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.test.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change the bound phone, from the account page the menu header opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest extends StandInTest {

	@Test
	public void changeBoundPhoneThenLogInWithIt() throws Exception {
		logIn("13800000001", "abc123");
		home().findViewById(R.id.tv_header).performClick();
		AccountInfoActivity info = startNext(AccountInfoActivity.class);
		assertEquals("13800000001", text(info, R.id.account_info_mobile));
		assertEquals("张三", text(info, R.id.account_info_user_name));
		info.findViewById(R.id.account_info_change_mobile).performClick();
		ChangeBindingNum change = startNext(ChangeBindingNum.class);
		type(change, R.id.phone, "13900000123");
		change.findViewById(R.id.send_verify_code).performClick();
		waitFinished(change);
		ChangeNumCheckCodeActivity check = startNext(ChangeNumCheckCodeActivity.class);
		// The test server keeps the last code sent to each number, and it is typed in as if it had
		// arrived by text message.
		type(check, R.id.verify_code_txt, server.lastCode("13900000123"));
		check.findViewById(R.id.reg_next_btn).performClick();
		waitFinished(check);
		// logged out, push included, and sent to log in again with the new phone
		assertFalse(api().isLoggedIn());
		assertEquals(XMPPService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		LoginActivity login = startNext(LoginActivity.class);
		// The home screen started alongside the login screen is taken off the queue too, before
		// the login screen is used.
		startNext(HomeActivity.class);
		type(login, R.id.login_account_input, "13900000123");
		type(login, R.id.login_pwd_input, "abc123");
		login.findViewById(R.id.login_login_btn).performClick();
		waitFinished(login);
		assertTrue(api().isLoggedIn());
		// The same user name after logging in shows the account kept its data under the new phone.
		assertEquals("张三", api().getPersonalInfo().getUserName());
	}
}
