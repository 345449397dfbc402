/*
 * Covers the doctor page: its intro, the per-campus shift sections and rules, the login and
 * real-name gates on booking, a full shift, and a page whose detail request fails. verifyRealName
 * is public so other tests can pass the real-name screen with a valid name and ID; it checks the
 * outcome through the injected ServerApi. Most tests reach the page through Route.doctorPage,
 * whose arguments pick the group, department and doctor rows.
 */
package com.talvetor.palmHospital.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.accountManager.newpg.RealNameVerifyActivity;
import com.talvetor.palmHospital.guahao.OrderForGuahaoActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.test.StandInTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class DoctorPageTest extends StandInTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Each call consumes the next started intent. A later call therefore sees the following one,
	 * or null when none is left.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** 13800000002's real-name screen: its masked phone, then a good name and ID submitted. */
	public static void verifyRealName(RealNameVerifyActivity v) throws Exception {
		// The account's phone is shown masked, keeping its first three and last four digits.
		assertEquals("138****0002", text(v, R.id.realname_account));
		((TextView) v.findViewById(R.id.realname_account_name)).setText("赵六");
		((TextView) v.findViewById(R.id.realname_identifycard)).setText("420102199202022468");
		v.findViewById(R.id.submit).performClick();
		// The screen finishes only after verification succeeds, and only then is the flag checked.
		pumpUntil(() -> v.isFinishing());
		assertTrue(RoboGuice.getInjector(v.getApplication()).getInstance(ServerApi.class).getPersonalInfo().isRealNameVerified());
	}

	@Test
	public void freeShiftLeadsToOrderForm() throws Exception {
		logIn("13800000001", "abc123");
		// Group 0, department 0, doctor 0 is 王建国.
		DoctHomeActivity page = Route.doctorPage(0, 0, 0);
		assertEquals("王建国", text(page, R.id.doct_intro_name));
		assertEquals("主任医师 | 教授", text(page, R.id.doct_intro_tech_title));
		assertEquals("预约挂号", text(page, R.id.tab2));
		LinearLayout sections = (LinearLayout) page.findViewById(R.id.tabContainer);
		// Section 0 is the one Route.shifts waited on; section 1 is the 光谷 campus.
		assertEquals(2, sections.getChildCount());
		assertEquals("心血管内科(光谷)", ((TextView) sections.getChildAt(1).findViewById(R.id.deptName)).getText().toString());
		String rules = text(page, R.id.rule_content_tv);
		// The rules text is passed as the assertion message, so a failure prints it.
		assertTrue(rules, rules.startsWith("医院规则\n1.预约挂号实行实名制") && rules.contains("科室规则\n心血管内科：请提前15分钟"));

		ListView shifts = Route.shifts(page);
		assertEquals(7, shifts.getAdapter().getCount());
		assertEquals("有号", row(shifts, 0, R.id.state));
		assertEquals("专家门诊 挂号费：14.0元", row(shifts, 0, R.id.clinicType));
		assertEquals("汉口", row(shifts, 0, R.id.hospitalName));
		// the 光谷 section's shifts; booking one runs the order form against that campus
		sections.getChildAt(1).findViewById(R.id.title).performClick();
		ListView gg = (ListView) sections.getChildAt(1).findViewById(R.id.listSchedule);
		Route.waitRows(gg, 1);
		assertEquals("光谷", row(gg, 0, R.id.hospitalName));
		Route.clickRow(gg, 0);
		assertEquals(OrderForGuahaoActivity.class.getName(), started().getComponent().getClassName());
		// Booking a 光谷 shift switches the app's auth token to that campus before the order form
		// runs.
		assertEquals("WUHAN_TONGJI_GGYQ", ((PalmHospitalApplication) page.getApplication()).getAuthToken());

		page.findViewById(R.id.tab1).performClick();
		// The intro tab builds its views when selected, so the test waits for the hospital name
		// view to exist.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return page.findViewById(R.id.hospName) != null;
			}
		});
		assertEquals("示例医院(主院区)、示例医院(分院一)", text(page, R.id.hospName));
		assertEquals("心血管内科(汉口)/心血管内科(光谷)", text(page, R.id.deptName));
		assertEquals("从事心血管内科临床工作30年。", text(page, R.id.doct_intro_intro_content).trim());
		assertEquals("冠心病、高血压、心律失常", text(page, R.id.doct_intro_good_at));
	}

	@Test
	public void bookingNeedsLoginAndRealName() throws Exception {
		// This account is not yet real-name verified, so the first shift click leads to the
		// verification screen.
		logIn("13800000002", "abc123");
		DoctHomeActivity page = Route.doctorPage(0, 0, 0);
		ListView shifts = Route.shifts(page);
		Route.clickRow(shifts, 0);
		verifyRealName(startNext(RealNameVerifyActivity.class));

		// After logout, the same row leads to the login screen instead.
		RoboGuice.getInjector(page.getApplication()).getInstance(ServerApi.class).logout();
		Route.clickRow(shifts, 0);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void fullShiftCannotBeBooked() throws Exception {
		logIn("13800000001", "abc123");
		// Doctor row 2 of department 1 is 钱文, whose shift shows 约满.
		DoctHomeActivity page = Route.doctorPage(0, 1, 2);
		assertEquals("钱文", text(page, R.id.doct_intro_name));
		ListView shifts = Route.shifts(page);
		assertEquals("约满", row(shifts, 0, R.id.state));
		Route.clickRow(shifts, 0);
		assertEquals(page.getString(R.string.schedule_is_full), ShadowToast.getTextOfLatestToast());
		// The full shift only shows a toast and starts no activity.
		assertNull(started());
	}

	@Test
	public void pageWithoutDoctorDetailStillOpensShiftTab() throws Exception {
		logIn("13800000001", "abc123");
		DoctListActivity2 doctors = Route.doctorList(0, 0);
		ListView list = (ListView) doctors.findViewById(android.R.id.list);
		Route.waitRows(list, 1);
		// The server is stopped after the list has loaded, so the detail request fails. The page
		// then falls back to 未知医生 and the no-description text.
		server.stop();
		Route.clickRow(list, 0);
		final DoctHomeActivity page = startNext(DoctHomeActivity.class);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "获取医生详情失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return page.findViewById(R.id.doct_intro_good_at) != null;
			}
		});
		assertEquals("未知医生", text(page, R.id.doct_intro_name));
		assertEquals(page.getString(R.string.no_description), text(page, R.id.doct_intro_good_at));

		// The shift tab still opens and shows 暂无预约规则 when no rules were loaded.
		page.findViewById(R.id.tab2).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return page.findViewById(R.id.rule_update_time) != null;
			}
		});
		assertEquals("暂无预约规则", text(page, R.id.rule_update_time));
	}
}
