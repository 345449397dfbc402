/*
 * Tests the Settings screen's entries: feedback and its input checks, about, disclaimer and
 * licence, replaying the guide, calling customer service, and the version check with and without a
 * newer version published. openSettings reaches Settings through Home's left menu, building Home
 * with HomeWebPageTest.home() unless one is passed in. feedback opens a fresh Settings, fills the
 * feedback form and submits it. Sent feedback is kept by server, so the tests check both the toast
 * and server.feedback().
 */
package com.talvetor.palmHospital.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.GuideActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.home.HomeWebPageTest;
import com.talvetor.palmHospital.home.UpdateTest;
import com.talvetor.palmHospital.view.LicenseDialog;
import com.talvetor.test.StandInTest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StandInTest {

	/** Home's left menu, then 设置. */
	static SettingActivity openSettings(HomeActivity home) throws Exception {
		// The left menu is opened first, and setting_layout is then clicked inside it.
		home.findViewById(R.id.iv_menu_layout).performClick();
		home.findViewById(R.id.setting_layout).performClick();
		return startNext(SettingActivity.class);
	}

	static SettingActivity openSettings() throws Exception {
		return openSettings(HomeWebPageTest.home());
	}

	static FeedbackActivity feedback(String content, String phone, String email) throws Exception {
		openSettings().findViewById(R.id.setting_feedback).performClick();
		FeedbackActivity feedback = startNext(FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_content)).setText(content);
		((EditText) feedback.findViewById(R.id.feedback_phone)).setText(phone);
		((EditText) feedback.findViewById(R.id.feedback_email)).setText(email);
		// Submits without waiting. A refusal shows its toast at once, while a sent form closes
		// only later, so callers pump for that themselves.
		feedback.findViewById(R.id.feedback_sure).performClick();
		return feedback;
	}

	@Test
	public void feedbackIsSentAndKeptByTheHospital() throws Exception {
		final FeedbackActivity feedback = feedback("挂号页面希望显示医生照片", "13800000009", "user@example.com");
		// A sent form closes itself, and the success toast follows.
		pumpUntil(() -> feedback.isFinishing());
		assertEquals(feedback.getString(R.string.person_center_back_send_succeed), ShadowToast.getTextOfLatestToast());
		List<Map<String, Object>> kept = server.feedback();
		assertEquals(1, kept.size());
		assertEquals("挂号页面希望显示医生照片", kept.get(0).get("content"));
		assertEquals("13800000009", kept.get(0).get("mobile"));
		assertEquals("user@example.com", kept.get(0).get("email"));
	}

	@Test
	public void feedbackWithoutContentIsRefused() throws Exception {
		// Content of only spaces counts as empty, so nothing reaches the server and the form stays
		// open.
		FeedbackActivity feedback = feedback("  ", "", "user@example.com");
		assertEquals(feedback.getString(R.string.person_center_back_info), ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		assertTrue(server.feedback().isEmpty());
	}

	@Test
	public void feedbackWithBadEmailIsRefused() throws Exception {
		// user@example is refused as an email, so the form stays open and nothing is sent.
		FeedbackActivity feedback = feedback("希望增加夜间门诊", "", "user@example");
		assertEquals(feedback.getString(R.string.person_center_back_email_error), ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		assertTrue(server.feedback().isEmpty());
	}

	@Test
	public void aboutDisclaimerAndLicence() throws Exception {
		SettingActivity settings = openSettings(secondStart());
		settings.findViewById(R.id.about).performClick();
		AboutUsActivity about = startNext(AboutUsActivity.class);
		assertEquals("示例医院是一所集医疗、教学、科研于一体的大型综合性医院，设汉口、光谷、中法新城三个院区。",
				((TextView) about.findViewById(R.id.textview1)).getText().toString().trim());

		settings.findViewById(R.id.setting_mzsm).performClick();
		DisclaimerActivity disclaimer = startNext(DisclaimerActivity.class);
		assertTrue(((TextView) disclaimer.findViewById(R.id.disclaimer)).getText().toString().startsWith("本应用提供的预约挂号"));

		settings.findViewById(R.id.license).performClick();
		// The licence dialog is a LicenseDialog; it closes on its positive button once the looper
		// has run.
		AlertDialog licence = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(licence instanceof LicenseDialog && licence.isShowing());
		assertEquals(settings.getString(R.string.license_title), shadowOf(licence).getTitle().toString());
		licence.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(licence.isShowing());
	}

	@Test
	public void guideAgainAndCustomerServiceCall() throws Exception {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_xsdh).performClick();
		GuideActivity guide = startNext(GuideActivity.class);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.pager);
		// Moves to the last page before pressing pass_guide.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.pass_guide).performClick();
		assertTrue(guide.isFinishing());
		// back to settings, not a second home
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		settings.findViewById(R.id.setting_call).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView options = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		// The popup list's first entry shows the number. Picking it starts ACTION_DIAL with a tel:
		// URI and closes the popup.
		assertEquals("拨打客服电话：4000000000", options.getAdapter().getItem(0));
		options.performItemClick(null, 0, 0);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());
		assertFalse(popup.isShowing());
	}

	@Test
	public void settingsVersionCheckSaysWhenTheAppIsLatest() throws Exception {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.versionCheck).performClick();
		// The check answers after the click, so the wait ends at the first toast.
		pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(settings.getString(R.string.person_center_alter_not_find_new), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsVersionCheckOffersAndStartsTheDownload() throws Exception {
		// Publishing a newer version makes both Home's own check and the Settings check offer the
		// update.
		server.publishVersion(2, "1.1", UpdateTest.APK, 1);
		HomeActivity home = HomeWebPageTest.home();
		// home's own check offers it first; not now
		pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		final AlertDialog homeOffer = ShadowAlertDialog.getLatestAlertDialog();
		homeOffer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		SettingActivity settings = openSettings(home);
		final String findNew = settings.getString(R.string.person_center_alter_find_new);
		settings.findViewById(R.id.versionCheck).performClick();
		// (the check's progress dialog comes first)
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
				// homeOffer is excluded by identity because it has the same title as the offer
				// being waited for.
				return latest != homeOffer && findNew.equals(String.valueOf(shadowOf(latest).getTitle()));
			}
		});
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the offer brings up the download dialog titled update_dialog_title.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog downloading = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.update_dialog_title), shadowOf(downloading).getTitle().toString());
		UpdateTest.downloadRequest();
	}
}
