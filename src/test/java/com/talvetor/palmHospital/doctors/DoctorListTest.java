/*
 * Checks the doctor list screen, reached two ways. The booking route gives a paged list with slot
 * badges. The 找医生 route goes through expandable departments and covers a department with no
 * doctors and the weekly schedule tab. Each test logs in first. The helper text builds row views
 * from the adapter, and waits poll the looper because the lists load asynchronously.
 */
package com.talvetor.palmHospital.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctorDepartment.DoctorDepartmentActivity;
import com.talvetor.test.StandInTest;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoctorListTest extends StandInTest {

	@Before
	public void logInFirst() throws Exception {
		// Every test runs logged in as the same account.
		logIn("13800000001", "abc123");
	}

	private static String text(ListView list, int position, int id) {
		// A null convertView makes getView build the row fresh, so rows that are not laid out on
		// screen can still be read.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** 找医生 route: the department at child row of the group row, then its doctor list. */
	private static DoctListActivity2 byDepartment(int group, int child) throws Exception {
		Route.campus(R.string.yisheng, 0);
		DoctorDepartmentActivity depts = Route.next(DoctorDepartmentActivity.class);
		ExpandableListView groups = (ExpandableListView) depts.findViewById(R.id.list);
		// The flat position of a child is the group row plus one plus the child index, which holds
		// while the groups above are collapsed. For example, group 2, child 1 clicks position 4.
		Route.clickRow(groups, group);
		Route.clickRow(groups, group + 1 + child);
		return startNext(DoctListActivity2.class);
	}

	@Test
	public void doctorsComePagedWithSlotBadge() throws Exception {
		DoctListActivity2 activity = Route.doctorList(0, 1);
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Three rows are enough to read rows 1 and 2.
		Route.waitRows(list, 3);
		// The header shows 11 doctors, while the first page holds only 10 rows plus the footers.
		assertEquals("11", ((TextView) activity.findViewById(R.id.textCount)).getText().toString());
		assertEquals(10 + list.getFooterViewsCount(), list.getAdapter().getCount());
		assertEquals("冯涛", text(list, 1, R.id.doct_list_item_name));
		assertEquals("有号", text(list, 1, R.id.flagSchedule));
		// every clinic of 钱文 is booked out
		assertEquals("钱文", text(list, 2, R.id.doct_list_item_name));
		assertEquals("无号", text(list, 2, R.id.flagSchedule));

		// Scrolling to the end loads the next page, which adds the one remaining doctor for a
		// count of 11 plus footers.
		scrollToEnd(list);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 11 + list.getFooterViewsCount();
			}
		});
		// A second scroll at the end starts no further loader, and the current page stays at 2.
		scrollToEnd(list);
		DoctorListFragment fragment = (DoctorListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.doct_list_container);
		assertFalse(fragment.getLoaderManager().hasRunningLoaders());
		assertEquals(2, fragment.getListView().getCurrentPage());
		assertEquals(11, fragment.items.size());
	}

	private static void scrollToEnd(ListView list) throws Exception {
		// Count minus two selects the row just before the final one. Measure and layout are then
		// run by hand so the selection takes effect without a real frame.
		list.setSelection(list.getAdapter().getCount() - 2);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	@Test
	public void departmentWithoutDoctorsSaysSo() throws Exception {
		// Group 2, child 1 is a department with no doctors. Its empty view gets text once loading
		// ends.
		DoctListActivity2 activity = byDepartment(2, 1);
		final TextView empty = (TextView) activity.findViewById(android.R.id.empty);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return empty.getText().length() > 0;
			}
		});
		assertEquals(activity.getString(R.string.no_doctors), empty.getText().toString());
		assertEquals(0, ((DoctorListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.doct_list_container)).items.size());
	}

	@Test
	public void weeklyScheduleLeadsToDoctor() throws Exception {
		DoctListActivity2 activity = byDepartment(0, 0);
		// tab2 shows the weekly grid, one cell per day across seven days.
		activity.findViewById(R.id.tab2).performClick();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		Route.waitRows(grid, 7);
		View day = grid.getChildAt(0);
		String[] week = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天" };
		// the first day is today
		assertEquals(week[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7],
				((TextView) day.findViewById(R.id.tv_week)).getText().toString());
		ListView am = (ListView) day.findViewById(R.id.list_am);
		ListView pm = (ListView) day.findViewById(R.id.list_pm);
		Route.waitRows(am, 1);
		assertEquals("王建国(有号)", text(am, 0, R.id.tv));
		assertEquals("李敏(有号)", text(pm, 0, R.id.tv));
		// Clicking the morning entry starts the doctor page. The intent carries the doctor, the
		// department and shift type 3 as extras.
		Route.clickRow(am, 0);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DoctHomeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("d101", intent.getStringExtra("expertId"));
		assertEquals("hk-xnk", intent.getStringExtra("hospDeptId"));
		assertEquals(3, intent.getIntExtra("shiftType", -1));
	}
}
