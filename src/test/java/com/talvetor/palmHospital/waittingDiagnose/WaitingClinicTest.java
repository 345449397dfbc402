/*
 * Tests the queue screen after logging in. One test first registers the first contact through the
 * server API for a clinic today and expects one row with the patient, doctor and queue numbers.
 * The other registers nothing and expects the empty message.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.api;
import static com.talvetor.palmHospital.accountManager.newpg.AccountJobsTest.home;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.test.StandInTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Queue waiting: home "排号等候" lists today's paid registrations with their place in the queue. */
@RunWith(RobolectricTestRunner.class)
public class WaitingClinicTest extends StandInTest {

	/** Registers the first contact for today's free afternoon clinic (冯涛, 消化内科), so it is paid at once. */
	static ContactEntity registerToday() throws Exception {
		// api() comes from AccountJobsTest and talks to the server directly, without any screen.
		ContactEntity who = api().listContacts().get(0);
		OrderSubmitEntity order = new OrderSubmitEntity();
		// The order's shift id is the shift number of the first shift listShifts returns for these
		// arguments.
		order.setShiftCaseId(api().listShifts("hk-xhnk", "d110", 1).get(0).getShiftNo()); // the shiftCaseId
		order.setContact(who);
		// Extras are an empty list rather than null.
		order.setExtras(new ArrayList<>());
		// The order is confirmed before the queue screen opens, so its first load already includes
		// it.
		api().confirmOrder(order);
		return who;
	}

	@Test
	public void queueShowsTodaysRegistration() throws Exception {
		logIn("13800000001", "abc123");
		ContactEntity who = registerToday();
		home().findViewById(R.id.container_layout).findViewWithTag(R.string.paihao).performClick();
		WaitingClinicActivity wait = startNext(WaitingClinicActivity.class);
		final ListView list = (ListView) wait.findViewById(R.id.waiting_list);
		// Waits for any row, then requires exactly one.
		pumpUntil(() -> list.getChildCount() > 0);
		assertEquals(1, list.getCount());
		assertEquals("就诊人：" + who.getName(), rowText(list, R.id.tv_waiting_patient));
		assertEquals("医生：冯涛　下午", rowText(list, R.id.tv_waiting_doctor));
		// As the only registration, it is both number 1 and the number being called.
		assertEquals("我的序号：1　当前叫号：1", rowText(list, R.id.tv_waiting_seq));
	}

	@Test
	public void noRegistrationTodayShowsEmptyQueue() throws Exception {
		logIn("13800000001", "abc123");
		home().findViewById(R.id.container_layout).findViewWithTag(R.string.paihao).performClick();
		WaitingClinicActivity wait = startNext(WaitingClinicActivity.class);
		TextView empty = (TextView) wait.findViewById(R.id.waiting_empty);
		// With no registration, the empty view is shown in place of rows.
		pumpUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("今日暂无候诊信息", empty.getText().toString());
	}

	static String rowText(ListView list, int id) {
		// Reads only the first laid-out row, so callers wait for rows before calling it.
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}
}
