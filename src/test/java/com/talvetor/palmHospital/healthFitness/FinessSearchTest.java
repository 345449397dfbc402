/*
 * Starts FinessSearchActivity directly and checks its menu list. The list must show one row per
 * entry of the finess_center_menu string array, and the first row's textCaption must equal the
 * array's first entry.
 */
package com.talvetor.palmHospital.healthFitness;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.test.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinessSearchTest extends StandInTest {

	/** Nothing in the app starts the fitness search screen yet; started on its own it shows the menu. */
	@Test
	public void searchScreenShowsTheEncyclopediaMenu() throws Exception {
		// setup drives the activity through its lifecycle to resume, so the list is populated
		// before it is read.
		FinessSearchActivity search = Robolectric.buildActivity(FinessSearchActivity.class).setup().get();
		ListView menu = (ListView) search.findViewById(R.id.finnessListMenu);
		String[] items = search.getResources().getStringArray(R.array.finess_center_menu);
		assertEquals(items.length, menu.getAdapter().getCount());
		assertEquals(items[0], ((java.util.Map<?, ?>) menu.getAdapter().getItem(0)).get("textCaption"));
	}
}
