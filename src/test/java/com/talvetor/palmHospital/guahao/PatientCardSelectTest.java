package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.AppointmentOrder;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatientCardSelectTest extends BookingTestBase {

	/**
	 * The same-day form asks for a card: the picker starts empty (nothing bound yet), the sync
	 * binds the hospital's cards, the card of the earlier order is marked as last used, and the
	 * picked health card goes with the order, which the form submits straight away.
	 */
	@Test
	public void syncedHealthCardGoesWithTheOrder() throws Exception {
		bookOrder(); // an earlier order with hospital card HK00012345
		final OrderForGuahaoActivity form = openForm("d101", "hk-xnk", 1);
		ViewGroup rows = (ViewGroup) form.findViewById(R.id.visitTypeConfigLayout);
		rows.findViewById(R.id.cardTypeSelectBtn).performClick();
		final PatientCardSelectActivity2 cards = startNext(PatientCardSelectActivity2.class);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cards.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE;
			}
		});

		cards.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cards.findViewById(R.id.data_layout).getVisibility() == View.VISIBLE;
			}
		});
		ListView hospitalCards = (ListView) cards.findViewById(R.id.card_private_list);
		ListView healthCards = (ListView) cards.findViewById(R.id.card_health_list);
		assertEquals(1, healthCards.getAdapter().getCount());
		View used = hospitalCards.getChildAt(0);
		assertEquals("HK00012345", ((TextView) used.findViewById(R.id.card_num)).getText().toString());
		assertEquals(View.VISIBLE, used.findViewById(R.id.card_used).getVisibility());

		shadowOf(healthCards).performItemClick(0);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
				shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		assertEquals("\u00a0\u00a0就诊卡：4201000000123456", ((TextView) rows.findViewById(R.id.tipTxt)).getText().toString());

		form.findViewById(R.id.appointmentBtn).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		});
		OrderInfoForGuahaoActivity2 info = loaded(startNext(OrderInfoForGuahaoActivity2.class));
		AppointmentOrder order = api().getAppointmentDetail(info.orderId);
		assertEquals("4201000000123456", order.getVisitAddress());
		assertEquals(7, order.getQueueNo()); // health card
	}
}
