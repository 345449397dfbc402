/*
 * Covers the app's update paths under Robolectric. Each test publishes version 1.1 on the test
 * server, then reaches an offer at one of four places: the home start, the left menu's version
 * row, a check during use, or the welcome screen. The tests that pass 2 as publishVersion's last
 * argument get the too-low message. nextDialog waits for the latest AlertDialog to be showing.
 * downloadRequest drains started services until a NewVersionDownloadService intent turns up, and
 * checks it carries the APK address. The first test also runs that service and compares the
 * installed bytes with the stubs/server copy.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctors.Route;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;
import com.talvetor.test.StandInTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends StandInTest {
	/**
	 * Used as a path under HomeWebPageTest.BASE for the download, and under stubs/server to read
	 * the expected bytes.
	 */
	public static final String APK = "/files/palmhospital-1.1.apk";

	static AlertDialog nextDialog() throws Exception {
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Checking isShowing as well keeps a dialog that has already been dismissed from
				// ending the wait.
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The download service the app asks for, checked to be for the published file. */
	public static Intent downloadRequest() throws Exception {
		final Intent[] found = new Intent[1];
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedService removes each intent it returns, so every poll empties the
				// queue. Intents for other services are skipped, and the last download intent seen
				// is kept.
				for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
					if (NewVersionDownloadService.class.getName().equals(s.getComponent().getClassName())) {
						found[0] = s;
					}
				}
				return found[0] != null;
			}
		});
		Intent service = found[0];
		// The address is read under whichever key the extras yield first, so the test does not fix
		// the key's name.
		assertEquals(HomeWebPageTest.BASE + APK, service.getStringExtra(service.getExtras().keySet().iterator().next()));
		return service;
	}

	@Test
	public void homeStartOffersTheNewVersionWhichIsDownloadedAndInstalled() throws Exception {
		server.publishVersion(2, "1.1", APK, 1);
		HomeActivity home = HomeWebPageTest.home();
		AlertDialog offer = nextDialog();
		assertEquals(home.getString(R.string.found_new_version), shadowOf(offer).getTitle().toString());
		assertEquals(home.getString(R.string.updateto_new_version, "1.1"),
				((TextView) home.findViewById(R.id.version_text)).getText().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Robolectric does not run a started service on its own. The service is built from the
		// captured intent, created, and given one start command with startId 1.
		Robolectric.buildService(NewVersionDownloadService.class, downloadRequest()).create().startCommand(0, 1);
		final Application app = RuntimeEnvironment.getApplication();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity
				// below can still take it.
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data URI is opened through the content resolver and read in 4 KB
		// chunks until read returns nothing more.
		InputStream in = app.getContentResolver().openInputStream(install.getData());
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			got.write(buf, 0, n);
		}
		in.close();
		assertArrayEquals(Files.readAllBytes(new File("stubs/server" + APK).toPath()), got.toByteArray());
	}

	@Test
	public void leftMenuVersionRowDownloadsTheNewVersion() throws Exception {
		server.publishVersion(2, "1.1", APK, 1);
		HomeActivity home = HomeWebPageTest.home();
		// The negative button dismisses the start-up offer, so the menu's version row is tested on
		// its own.
		nextDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		home.findViewById(R.id.iv_menu_layout).performClick();
		// The unread mark is visible before the row is clicked and must be gone once the download
		// is requested.
		assertEquals(View.VISIBLE, home.findViewById(R.id.version_unread).getVisibility());
		home.findViewById(R.id.version_layout).performClick();
		downloadRequest();
		assertEquals(View.GONE, home.findViewById(R.id.version_unread).getVisibility());
	}

	@Test
	public void versionTooLowInUseOffersTheUpdateAtHome() throws Exception {
		logIn("13800000001", "abc123");
		HomeActivity home = secondStart();
		server.publishVersion(2, "1.1", APK, 2);
		// The home tile is found by its tag, which is the string resource id itself.
		home.getWindow().getDecorView().findViewWithTag(R.string.yuyue).performClick();
		Route.clickRow((ListView) startNext(ChooseHospitalActivity.class).findViewById(R.id.list), 0);
		// The intent from Route.nextIntent is delivered to the running home activity through
		// callActivityOnNewIntent, the path an intent takes when it returns to an existing
		// activity.
		new Instrumentation().callActivityOnNewIntent(home, Route.nextIntent());
		AlertDialog tooLow = nextDialog();
		assertEquals(home.getString(R.string.lowest_version_message), shadowOf(tooLow).getMessage().toString());
		tooLow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		downloadRequest();
	}

	@Test
	public void versionTooLowAtStartOffersTheDownload() throws Exception {
		// is_first_open is set to false in setting_infos before WelcomeActivity is built, so the
		// test starts as a returning user.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting_infos", 0).edit()
				.putBoolean("is_first_open", false).commit();
		server.publishVersion(2, "1.1", APK, 2);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Moving the main looper 2000 ms ahead runs whatever the welcome screen posted for that
		// span before the dialog is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		AlertDialog tooLow = nextDialog();
		assertEquals("当前版本过低，请下载新版本", shadowOf(tooLow).getMessage().toString());
		assertEquals(welcome.getString(R.string.btn_download), tooLow.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		tooLow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		downloadRequest();
	}
}
