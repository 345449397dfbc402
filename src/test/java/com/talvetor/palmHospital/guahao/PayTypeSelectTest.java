/*
 * Tests the pay-type screen for a booked order. The screen lists the campus's channels with alipay
 * preselected and shows the fee. A cancelled alipay or WeChat payment shows a result dialog while
 * the server keeps the order at 待支付. The status helper reads the order's state from the server, so
 * that check does not rely on what the screens show.
 */
package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.wxapi.WXPayEntryActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTypeSelectTest extends BookingTestBase {

	/**
	 * Server-side status of the order that the info screen holds.
	 */
	private String status(OrderInfoForGuahaoActivity2 info) throws Exception {
		return api().getAppointmentDetail(info.orderId).getOrderStatus();
	}

	@Test
	public void listsTheCampusPayChannels() throws Exception {
		PayTypeSelectForGuahaoActivity2 pay = openPayTypes(bookOrder());
		// The channel codes keep this order, and alipay is the default selection even though it is
		// not first.
		assertEquals(Arrays.asList("jkkpay", "alipay", "wxpay"), pay.payTypes);
		assertEquals("alipay", pay.selectedPayType);
		assertEquals("应付挂号费：￥14.0元", ((TextView) pay.findViewById(R.id.txtClinicFee)).getText().toString());
		ListView rows = (ListView) pay.findViewById(R.id.paytypeListView);
		// The first row's label belongs to jkkpay, the first code.
		assertEquals("健康卡支付", ((TextView) rows.getChildAt(0).findViewById(R.id.payTypeName)).getText().toString());
	}

	@Test
	public void alipayCancelledLeavesTheOrderUnpaid() throws Exception {
		OrderInfoForGuahaoActivity2 info = bookOrder();
		final PayTypeSelectForGuahaoActivity2 pay = openPayTypes(info);
		pay("alipay", pay);
		// The cancellation is reported in a dialog, so the test waits until one exists.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pay.getString(R.string.pay_result_failed_fmt, "用户取消支付，去查看订单"),
				shadowOf(dialog).getMessage().toString());
		assertEquals("待支付", status(info));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work so that the next screen has been started.
		shadowOf(Looper.getMainLooper()).idle();
		// The order list (another area's screen) is started above home.
		assertEquals(MyOrderActivity.class.getName(),
				shadowOf(pay.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void weixinPayCancelledLeavesTheOrderUnpaid() throws Exception {
		OrderInfoForGuahaoActivity2 info = bookOrder();
		final PayTypeSelectForGuahaoActivity2 pay = openPayTypes(info);
		pay("wxpay", pay);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the started intent queued, so startNext can still take it.
				Intent next = shadowOf(pay).peekNextStartedActivity();
				return next != null;
			}
		});
		// The WeChat result screen reports the cancellation in its own dialog.
		WXPayEntryActivity result = startNext(WXPayEntryActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(result.getString(R.string.wxpay_result_cancelled), shadowOf(dialog).getMessage().toString());
		assertEquals("待支付", status(info));
	}
}
