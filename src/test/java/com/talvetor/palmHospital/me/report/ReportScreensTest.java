/*
 * Checks the report screens: showing a report's pictures and saving one from a long-press menu,
 * collecting and uncollecting a report, and the patient-choosing lookup that passes through an SMS
 * code check to the report list. Every test starts logged in as MOBILE through
 * logInAsVerifiedUser. After each test, stopCountdown cancels ReportCheckCodeActivity's static
 * countdown timer, which is not torn down with the activity. detailRequest keeps the intent that
 * opened a detail screen, so its result can be handed back to the list with receiveResult, as
 * returning to the list would.
 */
package com.talvetor.palmHospital.me.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest;
import com.talvetor.server.api.ServerApi;
import com.talvetor.test.StandInTest;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/** A report's pictures (save to the gallery), collecting it, and the older patient-picking lookup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportScreensTest extends StandInTest {
	private static final String MOBILE = "13800000001";

	@Before
	public void logInAsVerifiedUser() throws Exception {
		// Logs in on the login screen and waits until that screen finishes, so each test begins
		// with a session for MOBILE.
		AccountJobsTest.waitFinished(AccountJobsTest.logInOnScreen(MOBILE, "abc123"));
	}

	@After
	public void stopCountdown() {
		// The timer is static and is set only after the code screen has run, so it is null in
		// tests that never open that screen.
		if (ReportCheckCodeActivity.countdownTimer != null) {
			ReportCheckCodeActivity.countdownTimer.cancel();
		}
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		pumpUntil(condition);
	}

	private static View nextStep(Activity screen) {
		return screen.findViewById(R.id.actionbar_next_step);
	}

	/** The main campus card's report list, as the code check opens it. */
	private MyReportListActivity reportList() throws Exception {
		Intent intent = MyReportListActivity.createIntent(RuntimeEnvironment.getApplication(), "张三", "", "HK00012345");
		final MyReportListActivity list = Robolectric.buildActivity(MyReportListActivity.class, intent).setup().get();
		// The list loads its rows after start, so this returns only once the adapter holds at
		// least one report.
		waitFor(() -> list.listView.getAdapter().getCount() > 0);
		return list;
	}

	private Intent detailRequest;

	/** Taps the first report (血常规, two pictures) and waits for its pictures to load. */
	private MyReportDetailActivity openFirst(MyReportListActivity list) throws Exception {
		// Builds a row view from the adapter to pass as the clicked view; position 0 is the first
		// report.
		list.listView.performItemClick(list.listView.getAdapter().getView(0, null, list.listView), 0, 0);
		// The intent is peeked, not taken, so startNext can still launch it, and it is kept for
		// receiveResult later.
		detailRequest = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		final MyReportDetailActivity detail = startNext(MyReportDetailActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Pages in the viewer are tagged with their index, so tag 0 is the first picture.
				// It counts as loaded once it has a drawable.
				ImageView shown = (ImageView) detail.viewer.findViewWithTag(0);
				return detail.viewer.getAdapter().getCount() == 2 && shown != null && shown.getDrawable() != null;
			}
		});
		return detail;
	}

	@Test
	public void longPressOnAPictureSavesItToTheGallery() throws Exception {
		MyReportDetailActivity detail = openFirst(reportList());
		assertEquals("姓名：张三", ((TextView) detail.findViewById(R.id.name)).getText().toString());

		// A long press on the first picture opens a dialog whose tv_save item saves that picture.
		detail.viewer.findViewWithTag(0).performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.tv_save).performClick();
		// Idles the main looper so the work queued by the save has run before its results are
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(!menu.isShowing());
		// The save writes one non-empty file under dearxy on external storage, inserts it into
		// MediaStore's external images, and sends a media scanner broadcast; all three are
		// checked.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "dearxy").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
		ShadowContentResolver resolver = shadowOf(detail.getContentResolver());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void collectAndUncollectFromTheDetail() throws Exception {
		final MyReportListActivity list = reportList();
		final MyReportDetailActivity detail = openFirst(list);
		final ServerApi api = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
		ImageView icon = (ImageView) detail.findViewById(R.id.iv_next_step);
		// Drawables are compared by their constant state, because getDrawable returns a new
		// Drawable instance for the same resource.
		assertEquals(detail.getResources().getDrawable(R.drawable.report_not_collect).getConstantState(),
				icon.getDrawable().getConstantState());

		// The action bar's next-step button toggles collection, and its icon switches between
		// report_not_collect and report_collect.
		nextStep(detail).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		icon = (ImageView) detail.findViewById(R.id.iv_next_step);
		assertEquals(detail.getResources().getDrawable(R.drawable.report_collect).getConstantState(),
				icon.getDrawable().getConstantState());
		// r1001 is the first report's id, now first among the favorites the server lists.
		assertEquals("r1001", api.listFavoriteReports(1, 10).getItems().get(0).getReportId());

		// back on the list, the row is marked
		shadowOf(list).receiveResult(detailRequest, shadowOf(detail).getResultCode(), null);
		assertEquals(View.GONE, list.listView.getAdapter().getView(0, null, list.listView)
				.findViewById(R.id.report_unread).getVisibility());

		nextStep(detail).performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		// Uncollecting leaves no favorites, so the record count is zero.
		assertEquals(0, api.listFavoriteReports(1, 10).getRecordCount());
	}

	@Test
	public void olderLookupPicksAnotherPatientAndListsTheirReports() throws Exception {
		// nothing in the app opens this screen; it is started as it stands
		final ReportChoosePeopleActivity lookup = Robolectric.buildActivity(ReportChoosePeopleActivity.class).setup().get();
		// On start the screen shows the logged-in user as the patient; the label ends with the
		// name.
		waitFor(() -> lookup.patientNameText.getText().toString().endsWith("张三"));
		assertEquals("手机号：13800000001", lookup.patientPhoneText.getText().toString());

		lookup.findViewById(R.id.patientSelectBtn).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The picker's list is the first child of the popup's content view, and position 1 is the
		// second patient, 李四.
		ListView names = (ListView) ((android.view.ViewGroup) picker.getContentView()).getChildAt(0);
		names.performItemClick(null, 1, 1);
		assertEquals("就诊人：李四", lookup.patientNameText.getText().toString());
		lookup.findViewById(R.id.report_verify_checkCode).performClick();

		final ReportCheckCodeActivity check = startNext(ReportCheckCodeActivity.class);
		// Waits until a code to MOBILE exists, then types it in as the user would.
		waitFor(() -> server.lastCode(MOBILE) != null);
		((EditText) check.findViewById(R.id.report_verify_input)).setText(server.lastCode(MOBILE));
		check.findViewById(R.id.report_verify_submit).performClick();
		// A correct code finishes the check screen and starts the report list for the chosen
		// patient, who has one report.
		waitFor(() -> check.isFinishing());
		final MyReportListActivity list = startNext(MyReportListActivity.class);
		waitFor(() -> list.listView.getAdapter().getCount() > 0);
		assertEquals("姓名：李四", ((TextView) list.findViewById(R.id.name)).getText().toString());
		assertEquals(1, list.listView.getAdapter().getCount());
		assertEquals("【尿常规】", ((TextView) list.listView.getAdapter().getView(0, null, list.listView)
				.findViewById(R.id.report_name)).getText().toString());
	}

	@Test
	public void uncollectingTheLastCollectedReportEmptiesTheCollectedList() throws Exception {
		// Makes r1003 the only favorite through the API before the collected list opens.
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class)
				.addFavoriteReport("r1003", "2024-06-02 15:20:00", null);
		final MyCollectReportListActivity collected = Robolectric.buildActivity(MyCollectReportListActivity.class,
				MyCollectReportListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
		waitFor(() -> collected.dataList.size() == 1);
		// Position 1 is the only report; position 0 is the list's header.
		collected.listView.performItemClick(null, 1, 1);
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		final MyReportDetailActivity detail = startNext(MyReportDetailActivity.class);
		// This report has one picture, so the viewer holds one page.
		waitFor(() -> detail.viewer.getAdapter().getCount() == 1);
		nextStep(detail).performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		// Once the result reaches the collected list, it reloads. With nothing left, it shows
		// noReportView, a zero count in the header, and hides the list.
		shadowOf(collected).receiveResult(request, shadowOf(detail).getResultCode(), null);
		waitFor(() -> collected.noReportView.getVisibility() == View.VISIBLE);
		assertEquals("共收藏了0份报告单", ((TextView) collected.findViewById(R.id.report_list_header_text)).getText().toString());
		assertEquals(View.GONE, collected.listView.getVisibility());
	}
}
