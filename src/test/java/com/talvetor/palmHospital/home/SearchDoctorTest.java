/*
 * Drives the doctor search screen under Robolectric. openSearch reaches the screen from the home
 * screen's menu. search types a keyword, sends enter, and waits until either the record count or
 * the empty text appears; the tests then read rows, page with dragUp, and open a doctor. search
 * clears both of those signals before sending enter, so a wait never ends on the previous answer.
 * The history test depends on keywords outliving a finished screen, so a later openSearch shows
 * them again, newest first.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctors.DoctHomeActivity;
import com.talvetor.palmHospital.search.SearchDoctorActivity;
import com.talvetor.test.StandInTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchDoctorTest extends StandInTest {

	/** Home, the title bar's button named 菜单 (menu), then the menu's search box. */
	static SearchDoctorActivity openSearch() throws Exception {
		HomeActivity home = HomeWebPageTest.home();
		ArrayList<View> menu = new ArrayList<View>();
		// FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches the content description rather than visible
		// text. The assert makes sure exactly one view matched before it is clicked.
		home.getWindow().getDecorView().findViewsWithText(menu, "菜单", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		assertEquals(1, menu.size());
		menu.get(0).performClick();
		home.findViewById(R.id.et_search).performClick();
		// The click on et_search is expected to start SearchDoctorActivity, which startNext hands
		// back.
		return startNext(SearchDoctorActivity.class);
	}

	/** Types the keyword and presses enter; waits for the answer. */
	static ListView search(final SearchDoctorActivity search, String keyword) throws Exception {
		EditText box = (EditText) search.findViewById(R.id.editSearch);
		box.setText(keyword);
		final TextView count = (TextView) search.findViewById(R.id.tv_search_record_num);
		final TextView empty = (TextView) search.findViewById(R.id.tv_empty);
		// Resetting both signals keeps the wait below from passing on the count or empty text left
		// by an earlier search.
		count.setText("");
		empty.setVisibility(View.GONE);
		// Only the ACTION_DOWN of enter is dispatched, and the screen is expected to start the
		// search on it.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return count.getText().length() > 0 || empty.getVisibility() == View.VISIBLE;
			}
		});
		return (ListView) search.findViewById(R.id.listview);
	}

	static List<String> shownHistory(SearchDoctorActivity search) {
		ListView history = (ListView) search.findViewById(R.id.listview_history);
		List<String> out = new ArrayList<String>();
		// Only footers are subtracted, so positions 0 up to count minus footers are history
		// entries. After five searches this reads four rows.
		for (int i = 0; i < history.getCount() - history.getFooterViewsCount(); i++) {
			// Each row is built fresh from the adapter with no convertView, so it can be read
			// whether or not the list has laid it out.
			View row = history.getAdapter().getView(i, null, history);
			out.add(((TextView) row.findViewById(R.id.tv_search_history)).getText().toString());
		}
		return out;
	}

	/** A finger drags the list up by most of its height and lets go. */
	static void dragUp(ListView list) {
		long t = SystemClock.uptimeMillis();
		// For an 800 px high list, the finger goes down at y=790 and ends at y=10. Each of the 10
		// moves covers a tenth of the 780 px span, 100 ms apart, and the finger lifts at t+2000.
		float x = list.getWidth() / 2f, from = list.getHeight() - 10, to = 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x,
					from + (to - from) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, to, 0));
	}

	static String rowName(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_doctor_name)).getText().toString();
	}

	@Test
	public void keywordSearchPagesAndOpensTheDoctor() throws Exception {
		SearchDoctorActivity search = openSearch();
		assertNull(search.getActionBar());
		final ListView list = search(search, "科");
		// 20 is the total the screen reports for the keyword 科, while only a first page of 10 rows
		// has been loaded.
		assertEquals("20", ((TextView) search.findViewById(R.id.tv_search_record_num)).getText().toString());
		// header + 10 rows + the two footers
		assertEquals(10, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Each poll drags once more. The loop ends once a second page has brought the data rows to
		// 20.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				dragUp(list);
				return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20;
			}
		});
		// Position 11 counts the header at 0, so it is the 11th doctor: the first row of the
		// second page.
		assertEquals("韩雪", rowName(list, 11));

		// Position 1 is the first doctor after the header. The result is checked through the next
		// started activity and its extras.
		list.performItemClick(null, 1, 0);
		Intent doctor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DoctHomeActivity.class.getName(), doctor.getComponent().getClassName());
		assertEquals("d101", doctor.getStringExtra("expertId"));
		assertEquals("hk-xnk", doctor.getStringExtra("hospDeptId"));
		assertEquals(3, doctor.getIntExtra("shiftType", 0));
	}

	@Test
	public void historyKeepsTheLastFourKeywordsAndOneCanBeDeleted() throws Exception {
		SearchDoctorActivity search = openSearch();
		// Five keywords are searched in order, and only the last four are expected back, newest
		// first.
		for (String name : new String[] { "王建国", "李敏", "赵强", "陈芳", "刘洋" }) {
			search(search, name);
		}
		// The screen is finished and opened again, which shows the history outlives the finished
		// instance.
		search.finish();
		search = openSearch();
		List<String> expected = new ArrayList<String>();
		for (String name : new String[] { "刘洋", "陈芳", "赵强", "李敏" }) {
			expected.add(name);
		}
		assertEquals(expected, shownHistory(search));

		ListView history = (ListView) search.findViewById(R.id.listview_history);
		// Row 1 is 陈芳, the second newest entry, and its delete icon is clicked.
		history.getAdapter().getView(1, null, history).findViewById(R.id.iv_delete).performClick();
		expected.remove("陈芳");
		assertEquals(expected, shownHistory(search));
		search.finish();
		// Opening the screen a third time shows the deletion was kept as well.
		assertEquals(expected, shownHistory(openSearch()));
	}

	@Test
	public void searchWithNoResultShowsTheEmptyState() throws Exception {
		SearchDoctorActivity search = openSearch();
		search(search, "不存在的医生");
		TextView empty = (TextView) search.findViewById(R.id.tv_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(search.getString(R.string.doctor_null), empty.getText().toString());
		// With no results, the pull-to-refresh container is hidden while the empty text is shown.
		assertEquals(View.GONE, search.findViewById(R.id.pullToRefreshView).getVisibility());
	}
}
