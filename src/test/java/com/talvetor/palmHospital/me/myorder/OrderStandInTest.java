package com.talvetor.palmHospital.me.myorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.NameValues;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.test.StandInTest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/** Orders made through the app's own server API, and the way to the order list through the left menu. */
public abstract class OrderStandInTest extends StandInTest {
	protected static final String HANKOU = "60cd2663-d69d-4f63-bc17-8618d6e5e609";

	protected static ServerApi api() {
		Application app = RuntimeEnvironment.getApplication();
		return RoboGuice.getInjector(app).getInstance(ServerApi.class);
	}

	/**
	 * Books the doctor's nth shift (from tomorrow on) for the account's first contact as
	 * OrderForGuahaoActivity's tasks do (createOrder, then submitOrder); returns the order number.
	 */
	protected static String book(String doctorId, String deptId, int nth) throws Exception {
		return book(doctorId, deptId, nth, 0);
	}

	/** The same for the account's contact at that place in its list. */
	protected static String book(String doctorId, String deptId, int nth, int contact) throws Exception {
		ServerApi api = api();
		ContactEntity who = api.listContacts().get(contact);
		ShiftTable shift = api.listShifts(deptId, doctorId, 2).get(nth);
		api.createOrder(HANKOU, shift.getShiftNo(), who.getId(), 2);
		OrderSubmitEntity order = new OrderSubmitEntity();
		order.setIdCard(deptId);
		order.setPhone(shift.getShiftNo());
		order.setEmail(doctorId);
		order.setChannel("1");
		order.setPatientName(HANKOU);
		order.setContact(who);
		order.setExtras(new ArrayList<NameValues>());
		return api.submitOrder(order).getOrderNo();
	}

	/** The doctor's nth shift's status, as the app's shift list reads it. */
	protected static ShiftTable.Status shiftStatus(String doctorId, String deptId, int nth) throws Exception {
		return api().listShifts(deptId, doctorId, 2).get(nth).getStatus();
	}

	/** Home → left menu → 我的订单; returns the order list once its first page is shown. */
	protected static MyOrderFragment openMyOrders() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_menu_layout).performClick();
		home.findViewById(R.id.tv_my_order).performClick();
		MyOrderActivity activity = startNext(MyOrderActivity.class);
		MyOrderFragment fragment = (MyOrderFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.doct_list_container);
		waitForList(fragment);
		return fragment;
	}

	protected static void waitForList(final MyOrderFragment fragment) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.getView().findViewById(R.id.paged_loading).getVisibility() == View.GONE
						&& !fragment.getLoaderManager().hasRunningLoaders();
			}
		});
	}

	protected static int rowCount(MyOrderFragment fragment) {
		return fragment.getAdapter().getCount();
	}

	/** The action button of the order row at this place, scrolled onto the screen. */
	protected static Button rowButton(MyOrderFragment fragment, final int row) throws Exception {
		final ListView list = fragment.getListView();
		if (row < list.getFirstVisiblePosition() || row > list.getLastVisiblePosition()) {
			list.setSelection(row);
		}
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition();
			}
		});
		return (Button) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.btnRight);
	}
}
