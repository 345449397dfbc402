/*
 * Pays a booked order by health card on JkkPaymentActivity and checks the order's status on the
 * server. A health card moves the order from 待支付 to 待就诊 and opens the success screen for the same
 * order. A hospital card number is refused, no screen is started and the order stays unpaid.
 */
package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JkkPaymentTest extends BookingTestBase {

	@Test
	public void healthCardPaysTheOrder() throws Exception {
		final JkkPaymentActivity jkk = openHealthCardPay();
		assertEquals("姓名：张三", ((TextView) jkk.findViewById(R.id.ptname)).getText().toString());
		payWithCard(jkk, "4201000000246810");
		// The card number shown on the page comes from the one entered.
		assertEquals("健康卡号：4201000000246810", ((TextView) jkk.findViewById(R.id.ptjkkNo)).getText().toString());
		pumpUntil(() -> "健康卡支付成功".equals(ShadowToast.getTextOfLatestToast()));
		GuahaoSuccessActivity2 success = startNext(GuahaoSuccessActivity2.class);
		assertEquals(jkk.orderNo, success.orderNo);
		assertEquals("待就诊", api().getAppointmentDetail(jkk.orderNo).getOrderStatus());
	}

	@Test
	public void hospitalCardIsRefused() throws Exception {
		JkkPaymentActivity jkk = openHealthCardPay();
		payWithCard(jkk, "HK00012345");
		pumpUntil(() -> "健康卡不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A refused payment starts no next screen.
		assertNull(shadowOf(jkk).getNextStartedActivity());
		assertEquals("待支付", api().getAppointmentDetail(jkk.orderNo).getOrderStatus());
	}
}
