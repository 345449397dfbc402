package com.talvetor.palmHospital.doctors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctorDepartment.DeptListActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderInfoDetailActivity;
import com.talvetor.test.StandInTest;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** The screens before the department and doctor jobs, clicked through as a user does. */
public final class Route {
	private Route() {
	}

	/** The intent the app starts next, once it has started one (tasks finish on the looper). */
	public static Intent nextIntent() throws Exception {
		StandInTest.pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/** Waits for the intent the app starts and brings its activity up. */
	public static <T extends Activity> T next(Class<T> type) throws Exception {
		nextIntent();
		return StandInTest.startNext(type);
	}

	public static void waitRows(final AdapterView<?> list, final int rows) throws Exception {
		StandInTest.pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= rows && list.getChildCount() > 0;
			}
		});
	}

	public static void clickRow(AdapterView<?> list, int position) throws Exception {
		waitRows(list, position + 1);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Home grid cell with this label, then the campus row: the screen the campus leads to comes next. */
	public static void campus(int label, int row) throws Exception {
		HomeActivity home = StandInTest.secondStart();
		home.getWindow().getDecorView().findViewWithTag(label).performClick();
		Activity choose = StandInTest.startNext(com.talvetor.palmHospital.home.ChooseHospitalActivity.class);
		clickRow((ListView) choose.findViewById(R.id.list), row);
	}

	/** Booking route (预约, 汉口 campus, logged in): department group and department, then its doctor list. */
	public static DoctListActivity2 doctorList(int group, int dept) throws Exception {
		campus(R.string.yuyue, 0);
		Activity depts = next(DeptListActivity.class);
		ListView groups = list(depts, R.id.dept_list_general);
		clickRow(groups, group);
		clickRow(list(depts, R.id.dept_list_detail), dept);
		return StandInTest.startNext(DoctListActivity2.class);
	}

	/** Same-day route (logged in): 我的订单, the seeded 挂号 order, its hospital row, the first department. */
	public static DoctListActivity2 sameDayDoctors() throws Exception {
		HomeActivity home = StandInTest.secondStart();
		home.findViewById(R.id.iv_menu_layout).performClick();
		home.findViewById(R.id.tv_my_order).performClick();
		clickRow((ListView) StandInTest.startNext(MyOrderActivity.class).findViewById(android.R.id.list), 1);
		final View hospital = next(MyOrderInfoDetailActivity.class).findViewById(R.id.hosp_name_layout);
		StandInTest.pumpUntil(() -> hospital.hasOnClickListeners());
		hospital.performClick();
		clickRow(list(StandInTest.startNext(DeptListActivity.class), R.id.dept_list_detail), 0);
		return StandInTest.startNext(DoctListActivity2.class);
	}

	/** The doctor at this row of the booking route's doctor list, on its page with the shifts shown. */
	public static DoctHomeActivity doctorPage(int group, int dept, int doctor) throws Exception {
		DoctListActivity2 doctors = doctorList(group, dept);
		clickRow((ListView) doctors.findViewById(android.R.id.list), doctor);
		DoctHomeActivity page = StandInTest.startNext(DoctHomeActivity.class);
		shifts(page);
		return page;
	}

	/** The first shift section's list, once its rows are in. */
	public static ListView shifts(final Activity page) throws Exception {
		StandInTest.pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView l = (ListView) page.findViewById(R.id.listSchedule);
				return l != null && l.getChildCount() > 0;
			}
		});
		return (ListView) page.findViewById(R.id.listSchedule);
	}

	/** The list of the fragment whose view has this id. */
	public static ListView list(Activity activity, int fragmentId) {
		return (ListView) activity.findViewById(fragmentId).findViewById(android.R.id.list);
	}
}
