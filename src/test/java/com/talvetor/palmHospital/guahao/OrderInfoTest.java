/*
 * Checks the order info screen reached after booking. For a paid clinic, a 15-minute payment
 * countdown runs on the main looper, and when it ends the screen closes and opens the order detail
 * for the same order. For a free clinic there is no countdown, and the 完成 button leads to the
 * order list and then home.
 */
package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderInfoDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest extends BookingTestBase {

	@Test
	public void payCountdownEndsAtTheOrderDetail() throws Exception {
		OrderInfoForGuahaoActivity2 info = bookOrder();
		TextView remain = (TextView) info.findViewById(R.id.remainTime);
		// A second may pass before the first read, so the text is either 15:00 or any value
		// starting with 14:.
		assertTrue(remain.getText().toString(), remain.getText().toString().startsWith("14:") || "15:00".equals(remain.getText().toString()));
		// Row 4 of the order details holds the fee.
		assertEquals("￥14.0", info.orderDetailAdapter.items.get(4).getValue());

		// The ticks run on the main looper's clock; a little past the 15 minutes lets the last one in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
		// On timeout the screen finishes and hands its order number to the detail screen under
		// orderNo.
		assertTrue(info.isFinishing());
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(MyOrderInfoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(info.orderId, next.getStringExtra("orderNo"));
	}

	@Test
	public void freeOrderNeedsNoPayAndLeadsToTheOrders() throws Exception {
		// 冯涛's clinic costs nothing: the order is booked at once.
		OrderInfoForGuahaoActivity2 info = bookOrder("d110", "hk-xhnk");
		// A free order shows no countdown.
		assertEquals(View.GONE, info.findViewById(R.id.timecount).getVisibility());
		Button done = (Button) info.findViewById(R.id.goToPay);
		assertEquals("完成", done.getText().toString());
		done.performClick();
		// getNextStartedActivity returns started screens in the order they were started, so the
		// order list comes before home.
		assertEquals(MyOrderActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}
}
