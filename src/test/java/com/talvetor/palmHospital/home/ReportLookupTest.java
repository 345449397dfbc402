/*
 * Walks the report lookup from home: the identity form with its drawn captcha, the phone-code
 * screen with its SMS and voice options, and the report list. It also covers the collected reports
 * under the left menu. The captcha is read, and the code screen's countdown timer is cancelled,
 * through private fields found by reflection. The phone code produced by the app's request is
 * taken from server.lastCode. The refused cases check the toast and that no next screen was
 * started.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest;
import com.talvetor.palmHospital.me.report.MyCollectReportListActivity;
import com.talvetor.palmHospital.me.report.MyReportDetailActivity;
import com.talvetor.palmHospital.me.report.MyReportListActivity;
import com.talvetor.palmHospital.me.report.ReportCheckCodeActivity;
import com.talvetor.palmHospital.me.report.ReportChoosePeopleActivity2;
import com.talvetor.palmHospital.view.AuthCodeView;
import com.talvetor.server.api.ServerApi;
import com.talvetor.test.StandInTest;

import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/** Reports from the home screen: 报告单 (identity, captcha, phone code, list) and 我的报告 in the left menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportLookupTest extends StandInTest {
	private static final String MOBILE = "13800000001";

	@Before
	public void logInAsVerifiedUser() throws Exception {
		// Each test begins logged in through the login screen, once that screen has closed.
		AccountJobsTest.waitFinished(AccountJobsTest.logInOnScreen(MOBILE, "abc123"));
	}

	@After
	public void stopCountdown() throws Exception {
		// The countdown is a static Timer field, so f.get(null) reads it. It is null when no code
		// screen was opened. Cancelling it stops it from running on after the test.
		Field f = ReportCheckCodeActivity.class.getDeclaredField("countdownTimer");
		f.setAccessible(true);
		if (f.get(null) != null) {
			((Timer) f.get(null)).cancel();
		}
	}

	private HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Home grid 报告单 → the lookup screen, once its contacts have loaded. */
	private ReportChoosePeopleActivity2 openLookup() throws Exception {
		home().findViewById(R.id.container_layout).findViewWithTag(R.string.baogaodan).performClick();
		ReportChoosePeopleActivity2 lookup = startNext(ReportChoosePeopleActivity2.class);
		// Right after opening, the latest dialog is the loading progress, and its closing shows
		// that the contacts have loaded.
		final Dialog progress = ShadowDialog.getLatestDialog();
		pumpUntil(() -> !progress.isShowing());
		return lookup;
	}

	private static String captcha(Activity screen) throws Exception {
		// The captcha is drawn as a picture, so its text is read from the view's private field
		// instead.
		Field f = AuthCodeView.class.getDeclaredField("code");
		f.setAccessible(true);
		return (String) f.get(screen.findViewById(R.id.auth_code_view));
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void fill(Activity screen, String name, String captcha) {
		type(screen, R.id.et_name, name);
		type(screen, R.id.et_id_card, "420102198503150012");
		type(screen, R.id.et_see_doctor_card, "HK00012345");
		type(screen, R.id.et_auth_code, captcha);
		// Submits the form and runs the main looper, so the check and its toast or next screen
		// have happened by the time the helper returns.
		screen.findViewById(R.id.report_verify_checkCode).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static View nextStep(Activity screen) {
		return ((android.support.v4.app.FragmentActivity) screen).findViewById(R.id.actionbar_next_step);
	}

	@Test
	public void reportsOfTheDefaultPatientAfterIdentityAndSmsCode() throws Exception {
		ReportChoosePeopleActivity2 lookup = openLookup();
		// The captcha is typed in lower case and still accepted.
		fill(lookup, "张三", captcha(lookup).toLowerCase());

		final ReportCheckCodeActivity check = startNext(ReportCheckCodeActivity.class);
		// The tip shows the phone number with its middle four digits masked.
		assertEquals("验证码已发送至手机 138****0001", ((TextView) check.findViewById(R.id.report_verify_tip2)).getText().toString());
		// The SMS code is issued after the screen opens, so the test waits until the server has
		// one for this mobile.
		pumpUntil(() -> server.lastCode(MOBILE) != null);
		type(check, R.id.report_verify_input, server.lastCode(MOBILE));
		check.findViewById(R.id.report_verify_submit).performClick();
		pumpUntil(() -> check.isFinishing());

		final MyReportListActivity list = startNext(MyReportListActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.listview);
		pumpUntil(() -> rows.getAdapter().getCount() > 0);
		// the visit card is of the main campus: its two reports, not the CT of the other campus
		assertEquals(2, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("【血常规】", ((TextView) first.findViewById(R.id.report_name)).getText().toString());
		assertEquals("就诊医院:示例医院(主院区)", ((TextView) first.findViewById(R.id.report_hospital)).getText().toString());
		assertEquals("就诊卡号: HK00012345", ((TextView) list.findViewById(R.id.see_doctor_card)).getText().toString());
		assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.report_unread).getVisibility());

		// collected elsewhere, the row shows it after the refresh button
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class)
				.addFavoriteReport("r1001", "2024-05-10 09:30:00", null);
		nextStep(list).performClick();
		// A fresh row view is built on each poll, so the marker state is read from the current
		// data.
		pumpUntil(() -> rows.getAdapter().getView(0, null, rows).findViewById(R.id.report_unread).getVisibility() == View.GONE);
	}

	@Test
	public void voiceCodeOnceTheCountdownRunsOut() throws Exception {
		ReportChoosePeopleActivity2 lookup = openLookup();
		fill(lookup, "张三", captcha(lookup));
		final ReportCheckCodeActivity check = startNext(ReportCheckCodeActivity.class);
		View voice = check.findViewById(R.id.report_resend_verify_code_btn_voice);
		// the SMS code's countdown runs its minute, then the resend choices come
		pumpUntil(() -> ((View) voice.getParent()).getVisibility() == View.VISIBLE, 70000);
		voice.performClick();
		pumpUntil(() -> "电话语音验证码发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("语音验证码将以电话方式告知您，138****0001",
				((TextView) check.findViewById(R.id.report_verify_tip2)).getText().toString());
		type(check, R.id.report_verify_input, server.lastCode(MOBILE));
		check.findViewById(R.id.report_verify_submit).performClick();
		pumpUntil(() -> check.isFinishing());
		final ListView rows = (ListView) startNext(MyReportListActivity.class).findViewById(R.id.listview);
		pumpUntil(() -> rows.getAdapter().getCount() == 2);
	}

	@Test
	public void wrongPhoneCodeIsRefusedByTheServer() throws Exception {
		ReportChoosePeopleActivity2 lookup = openLookup();
		fill(lookup, "张三", captcha(lookup));
		final ReportCheckCodeActivity check = startNext(ReportCheckCodeActivity.class);
		pumpUntil(() -> server.lastCode(MOBILE) != null);
		String code = server.lastCode(MOBILE);
		// Changes only the first digit: 9 becomes 0 and any other digit becomes 9. For example,
		// 482913 is typed as 982913.
		type(check, R.id.report_verify_input, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
		check.findViewById(R.id.report_verify_submit).performClick();
		// The server gives the reason for the refusal, so only the toast's prefix is matched.
		pumpUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("校验失败,"));
		assertFalse(check.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void wrongCaptchaIsRefused() throws Exception {
		ReportChoosePeopleActivity2 lookup = openLookup();
		String code = captcha(lookup);
		// Replaces the captcha's first character with A, or with B when it already is A.
		fill(lookup, "张三", (code.charAt(0) == 'A' ? "B" : "A") + code.substring(1));
		assertTrue(ShadowToast.showedCustomToast("验证码有误，请重新填写", R.id.tv_toast));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void nameOtherThanTheDefaultPatientIsRefused() throws Exception {
		ReportChoosePeopleActivity2 lookup = openLookup();
		// A name that differs from the default patient is refused before any screen opens.
		fill(lookup, "李四", captcha(lookup));
		assertTrue(ShadowToast.showedCustomToast("当前用户信息不匹配，请重新填写", R.id.tv_toast));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void collectedReportsFromTheLeftMenuOpenTheirPictures() throws Exception {
		ServerApi api = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
		api.addFavoriteReport("r1001", "2024-05-10 09:30:00", null);
		api.addFavoriteReport("r1003", "2024-06-02 15:20:00", null);
		home().findViewById(R.id.tv_my_report).performClick();

		MyCollectReportListActivity collected = startNext(MyCollectReportListActivity.class);
		final ListView rows = (ListView) collected.findViewById(R.id.listView);
		// More than two rows means the header and both reports are present.
		pumpUntil(() -> rows.getAdapter().getCount() > 2);
		assertEquals("共收藏了2份报告单", ((TextView) collected.findViewById(R.id.report_list_header_text)).getText().toString());
		// header first, then the latest collected
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("【胸部CT】", ((TextView) row.findViewById(R.id.report_name)).getText().toString());
		// Adapter position 1 is the most recently collected report, which comes right after the
		// header.
		rows.performItemClick(row, 1, 1);

		MyReportDetailActivity detail = startNext(MyReportDetailActivity.class);
		final View pager = detail.findViewById(R.id.viewer);
		// The detail pager fills later. One page means one picture, and the empty view then stays
		// hidden.
		pumpUntil(() -> ((android.support.v4.view.ViewPager) pager).getAdapter().getCount() == 1);
		assertEquals(View.GONE, detail.findViewById(R.id.empty).getVisibility());
		assertEquals(View.VISIBLE, nextStep(detail).getVisibility());
	}
}
