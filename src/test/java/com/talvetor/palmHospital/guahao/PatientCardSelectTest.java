package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.AppointmentOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatientCardSelectTest extends BookingTestBase {

	/**
	 * The same-day form asks for a card: the picker's 同步 binds the hospital's cards of this campus
	 * only, the card of the seeded registration is marked as last used, and the picked health card
	 * goes with the order, which the form submits straight away.
	 */
	@Test
	public void syncedHealthCardGoesWithTheOrder() throws Exception {
		OrderForGuahaoActivity form = sameDayForm(1);
		PatientCardSelectActivity2 cards = syncCards(form);
		assertEquals(2, ((ListView) cards.findViewById(R.id.card_health_list)).getAdapter().getCount());
		View used = ((ListView) cards.findViewById(R.id.card_private_list)).getChildAt(0);
		assertEquals("HK00012345", ((TextView) used.findViewById(R.id.card_num)).getText().toString());
		assertEquals(View.VISIBLE, used.findViewById(R.id.card_used).getVisibility());
		assertEquals(3, api().listMedicalCards(null, Long.parseLong(contactId())).size()); // not 光谷's GG00054321

		OrderInfoForGuahaoActivity2 info = place(form, cards, 1);
		assertEquals("\u00a0\u00a0就诊卡：4201000000246810", ((TextView) form.findViewById(R.id.tipTxt)).getText().toString());
		AppointmentOrder order = api().getAppointmentDetail(info.orderId);
		assertEquals("李敏", order.getDoctorName());
		assertEquals(2, order.getOrderType()); // 挂号
		assertEquals("4201000000246810", order.getCardNo());
		assertEquals(7, order.getCardType()); // health card
	}
}
