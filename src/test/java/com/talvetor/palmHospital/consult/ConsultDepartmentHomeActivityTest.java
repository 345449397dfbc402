/*
 * Walks from the home grid into one department's consult section and checks what its home screen
 * loads: the description, a 640-pixel-wide picture and a notice popup, the FAQ web page reached
 * through a login-check route, and a doctor list that loads ten doctors per page. openDeptHome and
 * openDoctorList are static and are also called from ConsultDoctorHomeActivityTest. group picks
 * the department group, and the first department in it is the one opened.
 */
package com.talvetor.palmHospital.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctorDepartment.DeptListActivity;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.palmHospital.home.HomeActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsultDepartmentHomeActivityTest extends ConsultTest {

	/** Home grid 患者咨询 → consult department list → the first department of the group. */
	static ConsultDepartmentHomeActivity openDeptHome(int group) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.getWindow().getDecorView().findViewWithTag(R.string.huanzhezixun).performClick();
		DeptListActivity depts = startNext(DeptListActivity.class);
		// The group list is nested in the dept_list_general container and uses the standard
		// android.R.id.list id.
		final ListView groups = (ListView) depts.findViewById(R.id.dept_list_general).findViewById(android.R.id.list);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Groups load in the background, so the click has to wait until the adapter has
				// rows.
				return groups.getAdapter().getCount() > 0;
			}
		});
		shadowOf(groups).performItemClick(group);
		// The detail list is clicked right after the group click, without a wait.
		shadowOf((ListView) depts.findViewById(R.id.dept_list_detail).findViewById(android.R.id.list)).performItemClick(0);
		return startNext(ConsultDepartmentHomeActivity.class);
	}

	/** Department home → 咨询医生: the consult doctor list, first page loaded. */
	static ListView openDoctorList(int group) throws Exception {
		openDeptHome(group).findViewById(R.id.consult_doctor).performClick();
		DoctListActivity2 doctors = startNext(DoctListActivity2.class);
		final ListView list = (ListView) doctors.findViewById(android.R.id.list);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter carries one row beyond the doctors (the paging test subtracts it),
				// so a count above 1 means at least one doctor has loaded.
				return list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		});
		return list;
	}

	@Test
	public void deptHomeShowsPictureDescriptionAndNotice() throws Exception {
		final ConsultDepartmentHomeActivity a = openDeptHome(0);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.deptDescView.getText().length() > 0 && a.popupWindow != null
						&& ((BitmapDrawable) a.deptHomeImageView.getDrawable()).getBitmap().getWidth() == 640;
			}
		});
		assertEquals("心血管内科在线咨询，解答高血压、冠心病等问题。", a.deptDescView.getText().toString());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView notice = (TextView) popup.getContentView().findViewById(R.id.consult_dialog_tv);
		assertTrue(notice.getText().toString().startsWith("1.在线咨询不能代替面诊"));
		// The notice's button dismisses the popup.
		popup.getContentView().findViewById(R.id.consult_dialog_btn).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void faqOpensTheDepartmentsPage() throws Exception {
		openDeptHome(0).findViewById(R.id.consult_faq).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		WebActivity web = startNext(WebActivity.class);
		assertEquals("科室常见问答", web.getIntent().getStringExtra("WebActivity.web_title"));
		String loaded = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		String base = "http://127.0.0.1:" + PORT;
		// The FAQ page is not loaded directly: the web view opens the h5 checklogin route with the
		// page URL, Uri-encoded, in its to parameter; loaded is the assertion message so a
		// mismatch shows the real URL.
		assertTrue(loaded, loaded.startsWith(base + "/files/h5/#/checklogin?to=" + android.net.Uri.encode(base + "/files/faq_xnk.html")));
		// The \A delimiter matches only at the start of input, so next() returns the whole
		// response body, which must itself mention /checklogin.
		assertTrue(new java.util.Scanner(new java.net.URL(loaded).openStream(), "UTF-8").useDelimiter("\\A").next().contains("/checklogin"));
	}

	@Test
	public void consultDoctorsArePagedTenAtATime() throws Exception {
		final ListView list = openDoctorList(0);
		// The doctor count label sits in the list's grandparent view.
		View root = (View) list.getParent().getParent();
		assertEquals("共11名医生", ((TextView) root.findViewById(R.id.textCount)).getText().toString());
		// Subtracting the extra row leaves 10 doctors on the first page out of 11.
		assertEquals(10, list.getAdapter().getCount() - 1);
		// Selecting row 9, the last loaded doctor, scrolls to the end of the list so it asks for
		// the next page; the 100 ms idle lets the scroll be processed.
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - 1 == 11;
			}
		});
		// Index 10 is the eleventh doctor, the only one on the second page.
		View last = list.getAdapter().getView(10, null, list);
		assertEquals("陈静", ((TextView) last.findViewById(R.id.doct_list_item_name)).getText().toString());
	}
}
