/*
 * Checks the paid-booking screen. After a health-card payment, GuahaoSuccessActivity2 fills its
 * patient and order rows from the server, and clicking the visit-date row resends the booking SMS,
 * which must add one message to the server's log for MOBILE.
 */
package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuahaoSuccessTest extends BookingTestBase {

	@Test
	public void showsThePaidOrderAndResendsItsMessage() throws Exception {
		JkkPaymentActivity jkk = openHealthCardPay();
		payWithCard(jkk, "4201000000246810");
		pumpUntil(() -> "健康卡支付成功".equals(ShadowToast.getTextOfLatestToast()));
		final GuahaoSuccessActivity2 success = startNext(GuahaoSuccessActivity2.class);
		// The rows load asynchronously, so the test waits until patient rows exist before reading
		// them.
		pumpUntil(() -> !success.patientInfoData.isEmpty());
		assertEquals(success.getString(R.string.guahaosuccess_phone_hint, "138****0001"),
				((TextView) success.findViewById(R.id.textView2)).getText().toString());
		assertEquals("示例医院(主院区)", success.patientInfoData.get(1).get("value"));
		assertEquals("心血管内科 李敏", success.patientInfoData.get(2).get("value"));
		assertEquals("张三", success.orderInfoData.get(0).get("value"));
		// The card shows its first four and last six digits with four asterisks between:
		// 4201000000246810 becomes 4201****246810, followed by its card type.
		assertEquals("4201****246810  [健康卡]", success.orderInfoData.get(3).get("value"));

		// Counted before the click so the resend shows up as exactly one new message.
		int before = server.messagesTo(MOBILE).size();
		ListView order = (ListView) success.findViewById(R.id.orderInfoListView);
		// Runs pending main-looper work so the list has its rows before the item click.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(order).performItemClick(0); // the visit date row, with its 补发短信 link
		pumpUntil(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, server.messagesTo(MOBILE).size());
	}
}
