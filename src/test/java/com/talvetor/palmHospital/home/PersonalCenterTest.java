/*
 * Covers the personal centre reached from the home side menu. Choosing a photo uploads it and
 * replaces the avatar. The collected-report list opens a detail screen that shows empty fields
 * instead of null labels. The photo test writes a PNG to the cache and returns it as the picker's
 * result. It then polls the application's personal info until a photo URL is set and the drawable
 * has changed, and finally downloads that URL to check the stored size.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.me.PersonalCenterActivity;
import com.talvetor.palmHospital.me.report.MyCollectReportListActivity;
import com.talvetor.palmHospital.me.report.MyReportDetailActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.test.StandInTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterTest extends StandInTest {

	@Test
	public void menuHeaderOpensPersonalCentreWhereANewPhotoIsUploadedAndShown() throws Exception {
		// a phone with its storage mounted (the upload is written there first)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		logIn("13800000001", "abc123");
		HomeActivity home = HomeWebPageTest.home();
		// The menu button opens the side menu before its personal entry is clicked.
		home.findViewById(R.id.iv_menu_layout).performClick();
		home.findViewById(R.id.personal_layout).performClick();
		PersonalCenterActivity centre = startNext(PersonalCenterActivity.class);
		assertEquals("张三", ((TextView) centre.findViewById(R.id.user_name)).getText().toString());
		assertEquals("13800000001", ((TextView) centre.findViewById(R.id.login_name)).getText().toString());

		final ImageView photo = (ImageView) centre.findViewById(R.id.photo);
		// A change is detected by identity, so any new drawable object counts, even one with the
		// same pixels.
		final Drawable before = photo.getDrawable();
		photo.performClick();
		// Tapping the photo must start a picker for a result with ACTION_GET_CONTENT.
		ShadowActivity.IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// the gallery hands back a 40 x 30 picture
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(30, 120, 200));
		File file = new File(centre.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Hands the file URI back as RESULT_OK data for the same request intent, as the gallery
		// would.
		shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		final Application app = RuntimeEnvironment.getApplication();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				String url = ((PalmHospitalApplication) app).getPersonalInfo().getPhotoUrl();
				// The loop waits for both the stored URL and the new drawable, since either can
				// appear before the other.
				return url != null && url.length() > 0 && photo.getDrawable() != before;
			}
		});
		String url = ((PalmHospitalApplication) app).getPersonalInfo().getPhotoUrl();
		assertTrue(url, url.startsWith(HomeWebPageTest.BASE + "/files/upload/"));
		// Downloads the file the server kept. A width of 40 and a height of 30 show that the
		// stored picture has the picked size.
		InputStream served = new URL(url).openStream();
		Bitmap kept = BitmapFactory.decodeStream(served);
		served.close();
		assertEquals(40, kept.getWidth());
		assertEquals(30, kept.getHeight());
	}

	@Test
	public void myReportListsTheCollectedReportsWithoutNullLabels() throws Exception {
		logIn("13800000001", "abc123");
		// The report is collected on the server with a null third argument, and the detail screen
		// must then show empty name and card text.
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class)
				.addFavoriteReport("r1003", "2024-06-02 15:20:00", null);
		HomeActivity home = secondStart();
		home.findViewById(R.id.iv_menu_layout).performClick();
		home.findViewById(R.id.personal_layout).performClick();
		startNext(PersonalCenterActivity.class).findViewById(R.id.my_report_layout).performClick();
		ListView list = (ListView) startNext(MyCollectReportListActivity.class).findViewById(R.id.listView);
		// Waits until there is at least one data row besides the header and footer views.
		pumpUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Adapter position 1 is the first report after the header row.
		assertEquals("【胸部CT】", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.report_name)).getText().toString());
		// A null view is enough for this click, with position 1 and id 1.
		list.performItemClick(null, 1, 1);
		MyReportDetailActivity detail = startNext(MyReportDetailActivity.class);
		assertEquals("", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		assertEquals("", ((TextView) detail.findViewById(R.id.see_doctor_card)).getText().toString());
	}
}
