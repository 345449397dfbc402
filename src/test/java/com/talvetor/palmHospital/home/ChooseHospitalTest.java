/*
 * Drives the appointment and doctor-search flows from home through the campus list, the department
 * lists and the doctor list, checking what each screen shows and the orderType extra it passes on.
 * Each test logs in, except the first, which meets the login screen first. Screens are reached
 * with the Route helpers and startNext, and rows are waited for with Route.waitRows before they
 * are read. The row helper reads a view from a laid-out child, so it works only once those rows
 * are on screen.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.doctorDepartment.DeptListActivity;
import com.talvetor.palmHospital.doctorDepartment.DoctorDepartmentActivity;
import com.talvetor.palmHospital.doctors.DoctHomeActivity;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.palmHospital.doctors.Route;
import com.talvetor.test.StandInTest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseHospitalTest extends StandInTest {

	/**
	 * Position counts visible children, not adapter items, so a row that is not laid out yet gives
	 * null and the call fails with a NullPointerException.
	 */
	private static TextView row(ListView list, int position, int id) {
		return (TextView) list.getChildAt(position).findViewById(id);
	}

	@Test
	public void bookByDepartmentAfterLogin() throws Exception {
		HomeActivity home = secondStart();
		home.getWindow().getDecorView().findViewWithTag(R.string.yuyue).performClick();
		ChooseHospitalActivity choose = startNext(ChooseHospitalActivity.class);
		ListView campuses = (ListView) choose.findViewById(R.id.list);
		Route.clickRow(campuses, 0);
		// Before login the campus click leads to the login screen. That started intent is then
		// consumed, so the later lookup of the department screen is not handed this older intent.
		assertEquals(LoginActivity.class.getName(), Route.nextIntent().getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

		// Once logged in, the same campus row opens the department list instead.
		logIn("13800000001", "abc123");
		Route.clickRow(campuses, 0);
		DeptListActivity depts = Route.next(DeptListActivity.class);
		ListView groups = Route.list(depts, R.id.dept_list_general);
		ListView detail = Route.list(depts, R.id.dept_list_detail);
		// The lists fill after the screen opens, so the rows are waited for before they are read.
		Route.waitRows(detail, 2);
		assertEquals("心血管内科", row(detail, 0, android.R.id.text1).getText().toString());
		// 妇产科 loses the one department the app hides
		Route.clickRow(groups, 2);
		assertEquals(1, detail.getAdapter().getCount());
		Route.clickRow(detail, 0);
		// The intent is peeked rather than taken, so startNext can still open the same doctor list
		// afterwards.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		// This flow passes orderType 1, while the same-day test and the find-doctor test expect 2
		// and 0.
		assertEquals(1, next.getIntExtra("orderType", -1));
		DoctListActivity2 doctors = startNext(DoctListActivity2.class);
		ListView list = (ListView) doctors.findViewById(android.R.id.list);
		Route.waitRows(list, 1);
		assertEquals("陈芳", row(list, 0, R.id.doct_list_item_name).getText().toString());
	}

	@Test
	public void sameDayListsFromARegistrationOrder() throws Exception {
		logIn("13800000001", "abc123");
		DoctListActivity2 doctors = Route.sameDayDoctors();
		assertEquals(2, doctors.getIntent().getIntExtra("orderType", -1));
		ListView list = (ListView) doctors.findViewById(android.R.id.list);
		Route.waitRows(list, 2);
		assertEquals("李敏", row(list, 1, R.id.doct_list_item_name).getText().toString());
		assertEquals("有号", row(list, 1, R.id.flagSchedule).getText().toString());

		// the doctor's page then offers today's shift of this department only
		Route.clickRow(list, 1);
		DoctHomeActivity page = startNext(DoctHomeActivity.class);
		ListView shifts = Route.shifts(page);
		assertEquals("当日挂号", ((TextView) page.findViewById(R.id.tab2)).getText().toString());
		assertEquals(1, ((LinearLayout) page.findViewById(R.id.tabContainer)).getChildCount());
		// Only one shift is offered, and its clinic time must begin with today's date in
		// yyyy-MM-dd form; for example, a shift dated the next day would fail the startsWith
		// check.
		assertEquals(1, shifts.getAdapter().getCount());
		assertTrue(row(shifts, 0, R.id.clinicTime).getText().toString()
				.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}

	@Test
	public void findDoctorByDepartment() throws Exception {
		logIn("13800000001", "abc123");
		Route.campus(R.string.yisheng, 0);
		DoctorDepartmentActivity depts = Route.next(DoctorDepartmentActivity.class);
		ExpandableListView groups = (ExpandableListView) depts.findViewById(R.id.list);
		Route.waitRows(groups, 4);
		// 生殖中心 is not offered here
		assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
		// Clicking group 0 expands it, so flat position 1 then becomes that group's first child,
		// which opens the doctor list.
		Route.clickRow(groups, 0);
		assertTrue(groups.isGroupExpanded(0));
		Route.clickRow(groups, 1);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(0, next.getIntExtra("orderType", -1));
		DoctListActivity2 doctors = startNext(DoctListActivity2.class);
		ListView list = (ListView) doctors.findViewById(android.R.id.list);
		Route.waitRows(list, 2);
		assertEquals("王建国", row(list, 0, R.id.doct_list_item_name).getText().toString());
		// Here the doctor row hides its schedule flag, while the screen's bottom bar is shown.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.flagSchedule).getVisibility());
		assertEquals(View.VISIBLE, doctors.findViewById(R.id.bottom).getVisibility());
	}
}
