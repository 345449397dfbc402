/*
 * Checks that home's survey button lists two survey pages, and that picking the second opens
 * WebActivity loading that page from the local server on PORT.
 */
package com.talvetor.palmHospital.survey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.test.StandInTest;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Satisfaction survey: home "满意度" lists the hospital's survey pages, each opened in WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest extends StandInTest {

	@Test
	public void surveyPagesOpenInWebPage() throws Exception {
		secondStart().findViewById(R.id.container_layout).findViewWithTag(R.string.manyidu).performClick();
		SurveyActivity screen = startNext(SurveyActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.survey_list);
		// getChildAt(1) is null until both rows are laid out.
		pumpUntil(() -> list.getChildCount() == 2);
		TextView second = (TextView) list.getChildAt(1).findViewById(R.id.tv_survey_title);
		assertEquals("住院患者满意度调查", second.getText().toString());
		// Clicks with the child view, position and item id, as a user tap would.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		WebActivity web = startNext(WebActivity.class);
		// Idling lets the WebView's load run before the last loaded URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1:" + PORT + "/files/survey_inpatient.html",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
