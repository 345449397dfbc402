/*
 * Drives the 我的订单 screens through Robolectric. Each test books orders with the inherited bookOrder
 * helpers, opens the order list from Home's left menu, and checks counts, tab badges, row buttons
 * and the detail screen. openMyOrders, or waitForList after a tab switch, must finish before
 * rowButton or openDetail is used, because those read list rows that exist only once a page has
 * loaded. Changes made behind the screens' backs, such as a payment, a resend or a visit, go
 * through server or api(), and the screens see them on their next request.
 */
package com.talvetor.palmHospital.me.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctorDepartment.DeptListActivity;
import com.talvetor.palmHospital.doctors.DoctHomeActivity;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.palmHospital.guahao.BookingTestBase;
import com.talvetor.palmHospital.guahao.PayTypeSelectForGuahaoActivity2;
import com.talvetor.palmHospital.home.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders from the left menu: tabs, badges, paging, row actions and the order detail, for orders booked on the booking screens. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends BookingTestBase {
	/**
	 * Card number passed to the four-argument bookOrder for the bookings that name a card
	 * explicitly.
	 */
	private static final String LI_SI_CARD = "4201000000654321";

	/**
	 * Reads the order id from the intent of the activity bookOrder returns; tests compare it with
	 * the orderNo extras the screens send on.
	 */
	private String book(String doctorId, String deptId) throws Exception {
		return bookOrder(doctorId, deptId).getIntent().getStringExtra("orderId");
	}

	/** Home → left menu → 我的订单; the order list once its first page is shown. */
	private static MyOrderFragment openMyOrders() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_menu_layout).performClick();
		home.findViewById(R.id.tv_my_order).performClick();
		// The list is a fragment inside MyOrderActivity's doct_list_container. It is fetched from
		// that activity's support fragment manager once startNext has launched the intent the menu
		// click queued.
		MyOrderFragment orders = (MyOrderFragment) startNext(MyOrderActivity.class).getSupportFragmentManager()
				.findFragmentById(R.id.doct_list_container);
		waitForList(orders);
		return orders;
	}

	private static void waitForList(MyOrderFragment orders) throws Exception {
		// Idles first so that queued layout and loader starts have run, then waits until the
		// paged_loading footer is hidden and no loader is still running.
		shadowOf(Looper.getMainLooper()).idle();
		pumpUntil(() -> orders.getView().findViewById(R.id.paged_loading).getVisibility() == View.GONE
				&& !orders.getLoaderManager().hasRunningLoaders());
	}

	/** The action button of the nth order, scrolled onto the screen; the list's header comes first. */
	private static Button rowButton(MyOrderFragment orders, int nth) throws Exception {
		ListView list = orders.getListView();
		// The header sits at position 0, so order nth is at nth + 1; for example, the third order
		// (nth 2) is row 3.
		int row = nth + 1;
		// Only a row outside the visible range is scrolled to; a visible row is read where it is.
		if (row < list.getFirstVisiblePosition() || row > list.getLastVisiblePosition()) {
			list.setSelection(row);
		}
		// setSelection takes effect on a later layout pass, so this waits until the row falls
		// inside the visible range.
		pumpUntil(() -> list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition());
		// getChildAt counts only the visible children, so the adapter position is shifted by the
		// first visible one: with first visible 2 and row 3, child 1 is used.
		return (Button) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.btnRight);
	}

	/** Taps the first order's row and returns the detail screen once its order is shown. */
	private static MyOrderInfoDetailActivity openDetail(MyOrderFragment orders) throws Exception {
		// Position 1 is the first order because the header holds position 0.
		orders.getListView().performItemClick(orders.getListView().getChildAt(1), 1, 1);
		// The detail screen is started after the click has been handled, so the wait is for the
		// intent to be queued before startNext launches it.
		pumpUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		MyOrderInfoDetailActivity detail = startNext(MyOrderInfoDetailActivity.class);
		// detail.order is set once the detail screen has loaded its order, and the text views are
		// read only after that.
		pumpUntil(() -> detail.order != null);
		return detail;
	}

	/** The action bar item showing this title, once the action bar shows it. */
	private static View actionItem(MyOrderInfoDetailActivity a, String title) throws Exception {
		ArrayList<View> found = new ArrayList<View>();
		pumpUntil(() -> {
			// Searches from the root of the action bar's custom view so that items beside the
			// custom title are found. The search repeats because the item may not be present right
			// after the detail opens.
			a.getSupportActionBar().getCustomView().getRootView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
			return !found.isEmpty();
		});
		return found.get(0);
	}

	private static void confirmCancel(MyOrderInfoDetailActivity detail) throws Exception {
		actionItem(detail, "取消预约").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static String text(MyOrderInfoDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent next(Class<?> type) {
		// getNextStartedActivity removes the intent from the queue, so successive calls check
		// successive launches in order.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void waitForToast(String text) throws Exception {
		// Only the latest toast is compared, so a toast shown after the expected one would hide
		// the match.
		pumpUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void leftMenuOpensOrdersWithTabsBadgesPagingAndRefresh() throws Exception {
		// Twelve bookings in all, more than the first page of ten rows.
		for (String doctor : new String[] { "d113", "d114", "d115", "d116", "d117", "d118", "d119", "d120" }) {
			book(doctor, "hk-xhnk");
		}
		book("d101", "hk-xnk");
		book("d102", "hk-xnk");
		book("d111", "hk-szyx");
		book("d110", "hk-xhnk");
		MyOrderFragment orders = openMyOrders();
		View v = orders.getView();
		// The first page holds ten orders; the rest arrive only after the list is scrolled to its
		// end.
		assertEquals(10, orders.getAdapter().getCount());
		TextView waitPay = (TextView) v.findViewById(R.id.tv_wait_pay_num);
		// The badge text is filled in after the list shows, so the wait for non-empty text comes
		// before the comparison.
		pumpUntil(() -> waitPay.getText().length() > 0);
		assertEquals("11", waitPay.getText().toString());
		assertEquals("1", ((TextView) v.findViewById(R.id.tv_wait_share_num)).getText().toString());

		// scrolled to its end, the list asks for the next page
		pumpUntil(() -> {
			// the list lays out, and reports its scroll, on the next frame
			orders.getListView().setSelection(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// The loop ends when the fragment's items total 14, the first ten plus the next page
			// appended.
			return orders.items.size() == 14;
		});
		assertEquals(14, orders.getAdapter().getCount());

		// SegBtn2 and SegBtn3 switch tabs, and each reload must be awaited with waitForList before
		// its rows are read.
		v.findViewById(R.id.SegBtn2).performClick();
		waitForList(orders);
		assertEquals("去支付", rowButton(orders, 0).getText().toString());

		v.findViewById(R.id.SegBtn3).performClick();
		waitForList(orders);
		assertEquals(1, orders.getAdapter().getCount());
		assertEquals("补发短信", rowButton(orders, 0).getText().toString());

		// another booking elsewhere; the refresh broadcast reloads the tab
		bookOrder("d110", "hk-xhnk", 1, LI_SI_CARD);
		// The order_refresh_action broadcast makes the shown tab reload, so the new booking
		// appears without a tab switch and SegBtn3 then holds 2 orders.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("order_refresh_action"));
		waitForList(orders);
		assertEquals(2, orders.getAdapter().getCount());
	}

	@Test
	public void rowActionsPayResendAndFollowUp() throws Exception {
		// Three orders: one unpaid, one awaiting its visit and one already seen. The assertions
		// expect the seen one at row 0, the awaiting one at row 1 and the unpaid one at row 2.
		String unpaid = book("d101", "hk-xnk");
		book("d110", "hk-xhnk");
		// seePatient marks that order as visited, and its row button then reads 复诊预约.
		server.seePatient(bookOrder("d110", "hk-xhnk", 1, LI_SI_CARD).getIntent().getStringExtra("orderId"));
		MyOrderFragment orders = openMyOrders();

		assertEquals("复诊预约", rowButton(orders, 0).getText().toString());
		rowButton(orders, 0).performClick();
		Intent doctor = next(DoctHomeActivity.class);
		assertEquals("d110", doctor.getStringExtra("expertId"));
		assertEquals("hk-xhnk", doctor.getStringExtra("hospDeptId"));
		// The -1 default makes a missing shiftType extra fail instead of matching 0.
		assertEquals(0, doctor.getIntExtra("shiftType", -1));

		// The count is taken before the resend so that exactly one new message to MOBILE can be
		// asserted.
		int sent = server.messagesTo(MOBILE).size();
		rowButton(orders, 1).performClick();
		waitForToast("短信补发成功");
		assertEquals("已补发短信", rowButton(orders, 1).getText().toString());
		assertEquals(sent + 1, server.messagesTo(MOBILE).size());

		assertEquals("去支付", rowButton(orders, 2).getText().toString());
		rowButton(orders, 2).performClick();
		Intent pay = next(PayTypeSelectForGuahaoActivity2.class);
		assertEquals(unpaid, pay.getStringExtra("orderNo"));
		// Fee for this d101 order as carried to the payment screen; the detail test expects 700
		// for the d102 order.
		assertEquals(1400, pay.getIntExtra("clinicFee", 0));
	}

	@Test
	public void detailPaysAndCancelsThenShowsCancelled() throws Exception {
		String orderNo = book("d102", "hk-xnk");
		MyOrderInfoDetailActivity detail = openDetail(openMyOrders());
		assertEquals(orderNo, detail.orderNo);
		assertEquals("待支付", text(detail, R.id.order_state2));
		assertEquals("李敏", text(detail, R.id.doct_name));
		// The detail screen's title is the action bar's custom view itself, a TextView.
		assertEquals("预约单详情", ((TextView) detail.getSupportActionBar().getCustomView()).getText().toString());

		// On an unpaid order the pay button opens the payment screen, and the detail screen stays
		// open, so the cancel that follows still works.
		detail.findViewById(R.id.pay).performClick();
		Intent pay = next(PayTypeSelectForGuahaoActivity2.class);
		assertEquals(orderNo, pay.getStringExtra("orderNo"));
		assertEquals(700, pay.getIntExtra("clinicFee", 0));

		confirmCancel(detail);
		// Cancelling sets the state text to 已取消 and hides bottom_layout with its buttons.
		pumpUntil(() -> "已取消".equals(text(detail, R.id.order_state2)));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
	}

	@Test
	public void detailResendsSmsAndLinksToDepartmentDoctorsAndDoctor() throws Exception {
		book("d110", "hk-xhnk");
		MyOrderInfoDetailActivity detail = openDetail(openMyOrders());
		assertEquals("待就诊", text(detail, R.id.order_state2));
		// This order awaits its visit, so the pay button reads 取消预约 instead of offering payment.
		assertEquals("取消预约", ((TextView) detail.findViewById(R.id.pay)).getText().toString());

		int sent = server.messagesTo(MOBILE).size();
		detail.findViewById(R.id.clinic_send_msg).performClick();
		waitForToast("短信补发成功");
		assertEquals("已补发短信", text(detail, R.id.clinic_send_msg).trim());
		// After a resend the button is no longer clickable, so a second tap cannot send another
		// message.
		assertFalse(detail.findViewById(R.id.clinic_send_msg).isClickable());
		assertEquals(sent + 1, server.messagesTo(MOBILE).size());

		// The hospital, department and doctor rows each start a screen, and next() takes the
		// started intents in that order.
		detail.findViewById(R.id.hosp_name_layout).performClick();
		next(DeptListActivity.class);
		detail.findViewById(R.id.dept_name_layout).performClick();
		next(DoctListActivity2.class);
		detail.findViewById(R.id.doct_name_layout).performClick();
		Intent doctor = next(DoctHomeActivity.class);
		assertEquals("d110", doctor.getStringExtra("expertId"));
		assertEquals("hk-xhnk", doctor.getStringExtra("hospDeptId"));
	}

	@Test
	public void cancellingAnOrderPaidMeanwhileShowsTheServersRefusal() throws Exception {
		String orderNo = book("d101", "hk-xnk");
		MyOrderInfoDetailActivity detail = openDetail(openMyOrders());
		assertEquals("待支付", text(detail, R.id.order_state2));
		// paid by health card from elsewhere while the screen still offers the cancel
		api().payWithHealthCard(orderNo, "420102198503150012", "4201000000123456", "张三", MOBILE, 1);
		confirmCancel(detail);
		waitForToast("健康卡支付的订单如要取消请至医院预约服务窗口");
		// The refused cancel leaves the shown state as it was.
		assertEquals("待支付", text(detail, R.id.order_state2));
	}

	@Test
	public void resendsUsedUpLeaveTheRowWithoutResendAndTheDetailShowsTheRefusal() throws Exception {
		String orderNo = book("d110", "hk-xhnk");
		// Three resends through the API beforehand. The checks that follow expect none left: the
		// row shows a non-clickable 待就诊 button, and the detail's resend reports 短信补发次数已用完.
		for (int i = 0; i < 3; i++) {
			api().resendOrderSmsResult(orderNo);
		}
		MyOrderFragment orders = openMyOrders();
		assertEquals("待就诊", rowButton(orders, 0).getText().toString());
		assertFalse(rowButton(orders, 0).isClickable());

		MyOrderInfoDetailActivity detail = openDetail(orders);
		detail.findViewById(R.id.clinic_send_msg).performClick();
		waitForToast("短信补发次数已用完");
	}
}
