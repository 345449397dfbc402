/*
 * Opens a consult doctor's home from the department doctor list of
 * ConsultDepartmentHomeActivityTest and checks its profile, its first page of patient comments,
 * the all-comments screen that fetches the next page when dragged to its end, and where the
 * consult button leads. That button's outcome depends on state: logged out it opens login, logged
 * in without real-name verification it opens verification, for group 0's doctor it opens the
 * consult form, and for group 1's doctor it shows a refusal toast.
 */
package com.talvetor.palmHospital.consult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.accountManager.newpg.RealNameVerifyActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsultDoctorHomeActivityTest extends ConsultTest {

	/** Consult doctor list of the group's department → the doctor at the row, with its first comments. */
	static ConsultDoctorHomeActivity openDoctorHome(int group, int row) throws Exception {
		shadowOf(ConsultDepartmentHomeActivityTest.openDoctorList(group)).performItemClick(row);
		final ConsultDoctorHomeActivity a = startNext(ConsultDoctorHomeActivity.class);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both the profile text and the comments loader have to be in place before tests
				// read or page the comments.
				return a.nameView.getText().length() > 0 && a.loader != null;
			}
		});
		return a;
	}

	/**
	 * Synthesises a finger drag: a down at fromY, ten moves 10 ms apart each adding a tenth of the
	 * distance, and an up 1000 ms after the down; with fromY 795 and toY 5 each step moves up 79
	 * px.
	 */
	private static void drag(ListView list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void doctorHomeShowsProfileAndFirstComments() throws Exception {
		ConsultDoctorHomeActivity a = openDoctorHome(0, 1);
		assertEquals("王建国", a.nameView.getText().toString());
		assertEquals("主任医师/教授", a.titleView.getText().toString());
		assertEquals("心血管内科", a.deptView.getText().toString());
		assertEquals("冠心病、高血压", a.rangeDescView.getText().toString());
		// The label counts all 8 comments while the list holds the first 7.
		assertEquals("患者评价(8)", a.evaluateView.getText().toString());
		assertEquals(7, a.evaluateListView.getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "w360dp-h740dp")
	public void allCommentsLoadTheNextPageOnScroll() throws Exception {
		openDoctorHome(0, 1).findViewById(R.id.consult_doct_more).performClick();
		final ConsultDoctorHomeMoreActivity more = startNext(ConsultDoctorHomeMoreActivity.class);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return more.loader != null && more.nameView.getText().length() > 0;
			}
		});
		assertEquals(7, more.evaluations.size());
		final ListView list = more.evaluateListView;
		// Two drags from near the bottom to near the top, each with time before and after to
		// settle, scroll the comments to their end so the next page, holding the eighth comment,
		// is fetched.
		for (int i = 0; i < 2; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			drag(list, list.getHeight() - 5, 5);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
		}
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return more.evaluations.size() == 8;
			}
		});
	}

	@Test
	public void consultAsksForLoginFirst() throws Exception {
		openDoctorHome(0, 1).findViewById(R.id.consult_doct_consult).performClick();
		LoginActivity login = startNext(LoginActivity.class);
		// The login screen is recognised by its action bar title equalling the login string.
		assertEquals(login.getString(R.string.login), ((android.widget.TextView) login.getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_title_layout)).getText().toString());
	}

	@Test
	public void consultAsksAnUnverifiedUserForRealName() throws Exception {
		logIn("13800000002", "abc123");
		openDoctorHome(0, 1).findViewById(R.id.consult_doct_consult).performClick();
		// The opened screen is checked with DoctorPageTest's shared verifyRealName.
		com.talvetor.palmHospital.doctors.DoctorPageTest.verifyRealName(startNext(RealNameVerifyActivity.class));
	}

	@Test
	public void consultOpensTheFormForAnOpenDoctor() throws Exception {
		logIn("13800000001", "abc123");
		openDoctorHome(0, 1).findViewById(R.id.consult_doct_consult).performClick();
		// The form is not started at once on the click, so the test waits for any activity to be
		// started first.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		ConsultFormActivity form = startNext(ConsultFormActivity.class);
		// The form receives the doctor and department ids, the same e201 and c-xnk that the
		// consultation tests submit.
		assertEquals("e201", form.getIntent().getStringExtra("expertId"));
		assertEquals("c-xnk", form.getIntent().getStringExtra("hospDeptId"));
	}

	@Test
	public void doctorNotTakingConsultationsIsRefused() throws Exception {
		logIn("13800000001", "abc123");
		// Group 1's doctor at row 1 is one that is not taking consultations.
		openDoctorHome(1, 1).findViewById(R.id.consult_doct_consult).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("该专家暂不接受咨询", ShadowToast.getTextOfLatestToast());
		// The refusal starts no activity.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
