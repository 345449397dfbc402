package com.talvetor.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.image.loader.ImageLoader;
import com.talvetor.common.util.AppPreferences;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.push.DaoManager;
import com.talvetor.palm.wuhantongji.push.stub.notify.NotificationHelper;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.home.WelcomeActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;

import hospital.standin.HospitalServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.util.SafeAsyncTask;

/**
 * Base of the app's tests: a fresh hospital server stand-in on the port the test url.xml names,
 * and helpers to let the app's background tasks finish.
 */
public abstract class StandInTest {
	/** The port the test url.xml names (Maven property standin.port). */
	public static final int PORT = Integer.getInteger("standin.port", 18081);
	protected HospitalServer server;

	@Before
	public void startServer() throws Exception {
		// Native graphics must first be used on the main thread, before an image loader thread
		// decodes.
		BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.banner_select);
		server = new HospitalServer().start(PORT);
		freshProcess();
	}

	/**
	 * Each test is a new app process: the per-process singletons that earlier tests of this JVM
	 * left behind (holding the previous test's application) are dropped.
	 */
	public static void freshProcess() throws Exception {
		for (Class<?> single : new Class<?>[] { AppPreferences.class, ImageLoader.class,
				DaoManager.class, NotificationHelper.class }) {
			Field instance = single.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		PalmHospitalApplication.authToken = null;
		PalmHospitalApplication.lastHospitalDetail = null;
	}

	@After
	public void stopServer() throws Exception {
		// A RoboAsyncTask's pool thread waits until the main looper has run its result; the
		// pool is shared by the whole JVM, so its threads are let finish before the next test.
		Field pool = SafeAsyncTask.class.getDeclaredField("DEFAULT_EXECUTOR");
		pool.setAccessible(true);
		final ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(null);
		try {
			pumpUntil(new Callable<Boolean>() {
				public Boolean call() {
					return executor.getActiveCount() == 0;
				}
			});
		} catch (AssertionError stillBusy) {
			// a task that never ends belongs to the test that started it
		}
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Logs a user in through the app's own server API, as LoginTask does, for tests of jobs that
	 * start logged in. Seeded users: 13800000001 (real-name verified, with contacts) and
	 * 13800000002, both with password abc123.
	 */
	public static PersonalInfo logIn(String mobile, String password) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServerApi api = RoboGuice.getInjector(app).getInstance(ServerApi.class);
		api.login(mobile, password);
		PersonalInfo info = api.getPersonalInfo();
		((PalmHospitalApplication) app).setPersonalInfo(info);
		return info;
	}

	/** The app started from its launcher a second time: the splash, then home. */
	public static HomeActivity secondStart() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("setting_infos", 0).edit()
				.putBoolean("is_first_open", false).commit();
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return welcome.isFinishing();
			}
		});
		return startNext(HomeActivity.class);
	}

	/** Runs the main looper until the condition holds; RoboAsyncTasks finish on a pool thread. */
	public static void pumpUntil(Callable<Boolean> condition) throws Exception {
		pumpUntil(condition, 10000);
	}

	/** The same, for a wait of up to this many milliseconds (a real timer of the app's). */
	public static void pumpUntil(Callable<Boolean> condition, long millis) throws Exception {
		long deadline = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the app started last, created from its intent and brought to the screen. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext(Class<T> type) throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getName() + " but got " + intent);
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	/** Writes the activity's window as a PNG under target/screens. */
	public static void saveScreen(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
