package com.talvetor.palmHospital.me.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctorDepartment.DeptListActivity;
import com.talvetor.palmHospital.doctors.DoctHomeActivity;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.palmHospital.guahao.PayTypeSelectForGuahaoActivity2;
import com.talvetor.server.entity.ShiftTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends OrderStandInTest {
	private static final String MOBILE = "13800000001";

	/** Taps the order's row in the list and returns the detail screen once its order is shown. */
	private static MyOrderInfoDetailActivity openDetail(MyOrderFragment orders, int row) throws Exception {
		orders.getListView().performItemClick(orders.getListView().getChildAt(row), row, row);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		final MyOrderInfoDetailActivity detail = startNext(MyOrderInfoDetailActivity.class);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return detail.order != null;
			}
		});
		return detail;
	}

	/** The action bar item showing this title, once the action bar shows it. */
	private static View actionItem(final MyOrderInfoDetailActivity a, final String title) throws Exception {
		final ArrayList<View> found = new ArrayList<View>();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				a.getSupportActionBar().getCustomView().getRootView().findViewsWithText(found, title,
						View.FIND_VIEWS_WITH_TEXT);
				return !found.isEmpty();
			}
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
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void waitForToast(final String text) throws Exception {
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void rowActionsPayResendAndFollowUp() throws Exception {
		logIn(MOBILE, "abc123");
		String unpaid = book("d101", "hk-xnk", 0);
		book("d110", "hk-xhnk", 0);
		server.seePatient(book("d110", "hk-xhnk", 1));
		MyOrderFragment orders = openMyOrders();

		assertEquals("复诊预约", rowButton(orders, 0).getText().toString());
		rowButton(orders, 0).performClick();
		Intent doctor = next(DoctHomeActivity.class);
		assertEquals("d110", doctor.getStringExtra("expertId"));
		assertEquals("hk-xhnk", doctor.getStringExtra("hospDeptId"));
		assertEquals(0, doctor.getIntExtra("shiftType", -1));

		int sent = server.messagesTo(MOBILE).size();
		rowButton(orders, 1).performClick();
		waitForToast("短信补发成功");
		assertEquals("已补发短信", rowButton(orders, 1).getText().toString());
		assertEquals(sent + 1, server.messagesTo(MOBILE).size());

		assertEquals("去支付", rowButton(orders, 2).getText().toString());
		rowButton(orders, 2).performClick();
		Intent pay = next(PayTypeSelectForGuahaoActivity2.class);
		assertEquals(unpaid, pay.getStringExtra("orderNo"));
		assertEquals(1400, pay.getIntExtra("clinicFee", 0));
	}

	@Test
	public void detailPaysAndCancelsThenShowsCancelled() throws Exception {
		logIn(MOBILE, "abc123");
		book("d102", "hk-xnk", 0, 1);
		String orderNo = book("d102", "hk-xnk", 0);
		MyOrderInfoDetailActivity detail = openDetail(openMyOrders(), 0);
		assertEquals(orderNo, detail.orderNo);
		assertEquals("待支付", text(detail, R.id.order_state2));
		assertEquals("李敏", text(detail, R.id.doct_name));
		assertEquals("预约单详情", ((TextView) detail.getSupportActionBar().getCustomView()).getText().toString());

		detail.findViewById(R.id.pay).performClick();
		Intent pay = next(PayTypeSelectForGuahaoActivity2.class);
		assertEquals(orderNo, pay.getStringExtra("orderNo"));
		assertEquals(700, pay.getIntExtra("clinicFee", 0));

		assertEquals(ShiftTable.Status.FULL, shiftStatus("d102", "hk-xnk", 0));
		confirmCancel(detail);
		final TextView state = (TextView) detail.findViewById(R.id.order_state2);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "已取消".equals(state.getText().toString());
			}
		});
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
		assertEquals(ShiftTable.Status.AVAILABLE, shiftStatus("d102", "hk-xnk", 0));
	}

	@Test
	public void detailResendsSmsAndLinksToDepartmentDoctorsAndDoctor() throws Exception {
		logIn(MOBILE, "abc123");
		book("d110", "hk-xhnk", 0);
		MyOrderInfoDetailActivity detail = openDetail(openMyOrders(), 0);
		assertEquals("待就诊", text(detail, R.id.order_state2));
		assertEquals("取消预约", ((TextView) detail.findViewById(R.id.pay)).getText().toString());

		int sent = server.messagesTo(MOBILE).size();
		detail.findViewById(R.id.clinic_send_msg).performClick();
		waitForToast("短信补发成功");
		assertEquals("已补发短信", text(detail, R.id.clinic_send_msg).trim());
		assertFalse(detail.findViewById(R.id.clinic_send_msg).isClickable());
		assertEquals(sent + 1, server.messagesTo(MOBILE).size());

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
		logIn(MOBILE, "abc123");
		String orderNo = book("d101", "hk-xnk", 0);
		MyOrderInfoDetailActivity detail = openDetail(openMyOrders(), 0);
		assertEquals("待支付", text(detail, R.id.order_state2));
		// paid by health card from elsewhere while the screen still offers the cancel
		api().saveReportItem(orderNo, "420102198503150012", "4201000000123456", "张三", MOBILE, 1);
		confirmCancel(detail);
		waitForToast("健康卡支付的订单如要取消请至医院预约服务窗口");
		assertEquals("待支付", text(detail, R.id.order_state2));
	}

	@Test
	public void resendsUsedUpLeaveTheRowWithoutResendAndTheDetailShowsTheRefusal() throws Exception {
		logIn(MOBILE, "abc123");
		String orderNo = book("d110", "hk-xhnk", 0);
		for (int i = 0; i < 3; i++) {
			api().getOrderCount(orderNo);
		}
		MyOrderFragment orders = openMyOrders();
		assertEquals("待就诊", rowButton(orders, 0).getText().toString());
		assertFalse(rowButton(orders, 0).isClickable());

		MyOrderInfoDetailActivity detail = openDetail(orders, 0);
		detail.findViewById(R.id.clinic_send_msg).performClick();
		waitForToast("短信补发次数已用完");
	}
}
