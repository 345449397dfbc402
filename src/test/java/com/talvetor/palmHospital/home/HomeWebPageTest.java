/*
 * Supplies home-screen helpers that other tests reuse, and checks two web pages opened from home:
 * a banner page whose tel links start a dial intent, and a lecture page whose URL carries the
 * login token. home builds a fully set-up HomeActivity. gridCell finds a cell by the string id
 * stored as its tag. loadedUrl polls the WebView's shadow until a URL has been loaded. BASE is the
 * local server address built from the base class's PORT.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.NewGallery;
import com.talvetor.server.request.ServerClientImpl;
import com.talvetor.test.StandInTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class HomeWebPageTest extends StandInTest {
	/**
	 * The upload URLs in the personal-centre test are checked against this prefix as well.
	 */
	public static final String BASE = "http://127.0.0.1:" + PORT;

	/** Home, as a freshly started app shows it. */
	public static HomeActivity home() throws Exception {
		// setup takes the activity through create, start and resume and makes it visible, so its
		// views are attached.
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** The home grid cell whose button is the given string. */
	public static View gridCell(HomeActivity home, int stringId) {
		ViewGroup grid = (ViewGroup) home.findViewById(R.id.container_layout);
		// Searches only two levels. Each ViewGroup child of the grid is treated as a row, and only
		// that row's direct children are compared, so a cell nested deeper, or placed directly in
		// the grid, is not found.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i) instanceof ViewGroup) {
				ViewGroup row = (ViewGroup) grid.getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					// The tag is compared as an Integer, so only a cell whose tag equals the
					// string id itself matches.
					if (Integer.valueOf(stringId).equals(row.getChildAt(j).getTag())) {
						return row.getChildAt(j);
					}
				}
			}
		}
		// When no cell carries the tag, the test fails and the message names the button's text.
		throw new AssertionError("no grid cell " + home.getString(stringId));
	}

	static String loadedUrl(final WebActivity web) throws Exception {
		final WebView webView = (WebView) web.findViewById(R.id.webView);
		// The page loads after the activity starts, so the loop waits until the shadow has
		// recorded a URL.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(webView).getLastLoadedUrl() != null;
			}
		});
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void bannerOpensItsPageAndItsTelLinkCalls() throws Exception {
		HomeActivity home = home();
		final TextView bannerText = (TextView) home.findViewById(R.id.banner_text);
		// The banner is clicked only after its caption has been filled.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return bannerText.getText().length() > 0;
			}
		});
		NewGallery gallery = (NewGallery) home.findViewById(R.id.gallery);
		// the endless gallery: position 4 of 3 banners is the second
		gallery.performItemClick(gallery.getSelectedView(), 4, 0);
		WebActivity web = startNext(WebActivity.class);
		TextView title = (TextView) web.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title_layout);
		assertEquals("光谷院区心内科开诊", title.getText().toString());
		assertEquals(BASE + "/files/news2.html", loadedUrl(web));

		WebView webView = (WebView) web.findViewById(R.id.webView);
		// The page's WebViewClient is called directly with a tel link, as a tap on that link would
		// do. The app must answer by starting ACTION_DIAL for the same URI.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4000000000");
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals(Uri.parse("tel:4000000000"), call.getData());
	}

	@Test
	public void lectureButtonAsksServerForPageAndOpensItWithToken() throws Exception {
		logIn("13800000001", "abc123");
		HomeActivity home = home();
		gridCell(home, R.string.jiangtang).performClick();
		// The lecture page starts only after the server replies, so the loop waits for any started
		// activity.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		WebActivity web = startNext(WebActivity.class);
		// The expected URL uses the token held by the injected client after login. The lecture
		// page is encoded as the checklogin page's to parameter.
		String token = RoboGuice.getInjector(web).getInstance(ServerClientImpl.class).getToken();
		assertEquals(BASE + "/files/h5/#/checklogin?to=" + Uri.encode(BASE + "/files/h5/#/lecture") + "&token=" + token,
				loadedUrl(web));
		TextView title = (TextView) web.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title_layout);
		assertEquals(home.getString(R.string.jiangtang), title.getText().toString());
	}
}
