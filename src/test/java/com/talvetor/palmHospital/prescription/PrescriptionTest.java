/*
 * Walks the prescription screen for a logged-in user, which reuses one list and one hint line
 * across three levels: contacts, one contact's prescriptions, and one prescription's drugs.
 * Helpers read and click rows by their laid-out child views and wait on the hint text to know
 * which level is shown; back goes up one level.
 */
package com.talvetor.palmHospital.prescription;

import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.home;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.test.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Prescriptions: home "处方" → a contact → their prescriptions → a prescription's drugs. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest extends StandInTest {

	static String row(ListView list, int position) {
		// getChildAt counts only laid-out rows, so callers wait for the rows first.
		return ((TextView) list.getChildAt(position).findViewById(R.id.list_item)).getText().toString();
	}

	/** Waits until the screen shows the list under this hint. */
	static void showing(final PrescriptionContactActivity a, final String hint) throws Exception {
		pumpUntil(() -> hint.equals(text(a, R.id.tv_prescription_hint)));
	}

	static void click(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	@Test
	public void contactThenPrescriptionThenDrugs() throws Exception {
		logIn("13800000001", "abc123");
		home().findViewById(R.id.container_layout).findViewWithTag(R.string.chufang).performClick();
		PrescriptionContactActivity screen = startNext(PrescriptionContactActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.prescription_list);
		showing(screen, "请选择就诊人");
		// The hint alone does not show that rows are there, so this also waits for all three
		// contacts.
		pumpUntil(() -> list.getChildCount() == 3);
		assertEquals("张三", row(list, 0));
		click(list, 0);
		showing(screen, "张三的处方");
		assertEquals(2, list.getCount());
		assertEquals("2024-05-10　开方医生：王建国", row(list, 0));
		click(list, 0);
		showing(screen, "处方药品");
		assertEquals("阿司匹林肠溶片　× 1盒", row(list, 0));
		assertEquals("阿托伐他汀钙片　× 2盒", row(list, 1));
		// Back from the drugs goes to the prescriptions, not to the contacts.
		screen.onBackPressed();
		assertEquals("张三的处方", text(screen, R.id.tv_prescription_hint));
	}
}
