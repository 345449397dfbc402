package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.me.myorder.MyOrderFragment;
import com.talvetor.palmHospital.me.myorder.OrderStandInTest;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyOrderMenuTest extends OrderStandInTest {

	@Test
	public void leftMenuOpensOrdersWithTabsBadgesPagingAndRefresh() throws Exception {
		logIn("13800000001", "abc123");
		for (int i = 0; i < 7; i++) {
			book("d101", "hk-xnk", i);
		}
		for (int i = 0; i < 4; i++) {
			book("d111", "hk-szyx", i);
		}
		book("d110", "hk-xhnk", 0);
		final MyOrderFragment orders = openMyOrders();
		View v = orders.getView();
		assertEquals(10, rowCount(orders));
		final TextView waitPay = (TextView) v.findViewById(R.id.tv_wait_pay_num);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return waitPay.getText().length() > 0;
			}
		});
		assertEquals("11", waitPay.getText().toString());
		assertEquals("1", ((TextView) v.findViewById(R.id.tv_wait_share_num)).getText().toString());

		// scrolled to its end, the list asks for the next page
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// the list lays out, and reports its scroll, on the next frame
				orders.getListView().setSelection(9);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				return orders.items.size() == 14;
			}
		});
		assertEquals(14, rowCount(orders));

		v.findViewById(R.id.SegBtn2).performClick();
		waitForList(orders);
		assertEquals("去支付", rowButton(orders, 0).getText().toString());

		v.findViewById(R.id.SegBtn3).performClick();
		waitForList(orders);
		assertEquals(1, rowCount(orders));
		assertEquals("补发短信", rowButton(orders, 0).getText().toString());

		// another booking elsewhere; the refresh broadcast reloads the tab
		book("d110", "hk-xhnk", 1);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("order_refresh_action"));
		waitForList(orders);
		assertEquals(2, rowCount(orders));
	}
}
