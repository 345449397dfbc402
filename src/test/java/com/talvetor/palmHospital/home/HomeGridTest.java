/*
 * Checks two home-grid entries: the health-advice list, which pages as it is scrolled and opens an
 * article, and the fitness menu, whose size is set by a string array. scrollTo selects a position
 * and then runs measure and layout within the list's current bounds, so rows exist there as
 * children. The paging test calls it inside pumpUntil until every page has arrived.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.healthFitness.FitnessActivity;
import com.talvetor.palmHospital.healthInformation.DetailAdviceActivity;
import com.talvetor.palmHospital.healthInformation.HealthConsultActivity;
import com.talvetor.test.StandInTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest extends StandInTest {

	/** Scrolls the list as a finger would, so it lays out the rows there and tells its scroll listener. */
	static void scrollTo(ListView list, int position) {
		// setSelection alone does not create the rows. Measuring with the list's own width and
		// height as exact specs, then laying it out at its current edges, builds the rows at the
		// new position.
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	@Test
	public void healthAdviceListPagesAndOpensAnArticle() throws Exception {
		HomeActivity home = HomeWebPageTest.home();
		HomeWebPageTest.gridCell(home, R.string.zixun).performClick();
		HealthConsultActivity consult = startNext(HealthConsultActivity.class);
		final ListView list = (ListView) consult.findViewById(android.R.id.list);
		// 12 articles, 10 a page: the list asks for page 2 once its end is on screen
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The target is the last data row: count minus footers minus 1. For example, with
				// 10 articles and one footer the count is 11 and the target is 9, which brings the
				// end on screen.
				scrollTo(list, list.getCount() - list.getFooterViewsCount() - 1);
				// Polling stops once 12 data rows, not counting footers, are in the adapter. The
				// null check covers the time before the list has an adapter.
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 12;
			}
		});
		// Scrolls back to the top, so child 0 is the first article.
		scrollTo(list, 0);
		TextView firstTitle = (TextView) list.getChildAt(0).findViewById(R.id.advice_title);
		assertEquals("春季过敏性鼻炎的预防", firstTitle.getText().toString());

		// Clicks adapter position 1, the second article, using its laid-out row.
		list.performItemClick(list.getChildAt(1), 1, 0);
		final DetailAdviceActivity detail = startNext(DetailAdviceActivity.class);
		final TextView content = (TextView) detail.findViewById(R.id.advice_content);
		// The article body arrives after the screen opens, so the test waits for non-empty text.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return content.getText().length() > 0;
			}
		});
		assertEquals("高血压患者的日常饮食", ((TextView) detail.findViewById(R.id.advice_title)).getText().toString());
		assertEquals("本文介绍高血压相关的健康知识，内容仅供参考，具体请遵医嘱。",
				content.getText().toString());
	}

	@Test
	public void fitnessButtonShowsTheEncyclopediaMenu() throws Exception {
		HomeActivity home = HomeWebPageTest.home();
		HomeWebPageTest.gridCell(home, R.string.baike).performClick();
		FitnessActivity fitness = startNext(FitnessActivity.class);
		ListView menu = (ListView) fitness.findViewById(R.id.finnessListMenu);
		String[] items = fitness.getResources().getStringArray(R.array.finess_center_menu);
		// The menu holds one row for each entry of the string array.
		assertEquals(items.length, menu.getAdapter().getCount());
	}
}
