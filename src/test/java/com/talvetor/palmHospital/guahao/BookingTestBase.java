package com.talvetor.palmHospital.guahao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctors.DoctHomeActivity;
import com.talvetor.palmHospital.doctors.Route;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.test.StandInTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/**
 * Booking starts at a doctor's free shift: logged in as 13800000001 with the main campus chosen
 * (as ChooseHospitalActivity leaves it), DoctHomeActivity is started with the intent
 * DoctorListFragment builds, and a free shift is clicked.
 */
public abstract class BookingTestBase extends StandInTest {
	protected static final String MOBILE = "13800000001";

	PalmHospitalApplication app() {
		return (PalmHospitalApplication) RuntimeEnvironment.getApplication();
	}

	protected ServerApi api() {
		return RoboGuice.getInjector(app()).getInstance(ServerApi.class);
	}

	/** shiftType as DoctorListFragment.mapOrderType gives it: 0 booking, 1 same-day registration. */
	OrderForGuahaoActivity openForm(String doctorId, String deptId, int shiftType) throws Exception {
		logIn(MOBILE, "abc123");
		app().setAuthToken("WUHAN_TONGJI_HKYQ");
		app().setHospitalDetail(api().getHospitalDetail());
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = DoctHomeActivity.createIntent(list, doctorId, deptId, shiftType);
		return form(Robolectric.buildActivity(DoctHomeActivity.class, intent).setup().get());
	}

	/** Same-day route from the launcher (Route.sameDayDoctors): the form for this doctor's shift today. */
	OrderForGuahaoActivity sameDayForm(int doctor) throws Exception {
		logIn(MOBILE, "abc123");
		Route.clickRow((ListView) Route.sameDayDoctors().findViewById(android.R.id.list), doctor);
		return form(startNext(DoctHomeActivity.class));
	}

	/** The form of the doctor page's first free shift. */
	OrderForGuahaoActivity form(final DoctHomeActivity home) throws Exception {
		ListView shifts = Route.shifts(home);
		for (int i = 0; i < shifts.getAdapter().getCount(); i++) {
			if (((ShiftTable) shifts.getAdapter().getItem(i)).getStatus() == ShiftTable.Status.AVAILABLE) {
				shadowOf(shifts).performItemClick(i);
				break;
			}
		}
		final OrderForGuahaoActivity form = startNext(OrderForGuahaoActivity.class);
		pumpUntil(() -> form.orderInfo != null && !form.orderInfo.getPlayChannels().isEmpty());
		return form;
	}

	/** Picks a patient in the form's ContactPicker (张三, 李四, 张小宝) and waits for the form to reload. */
	void choosePatient(final OrderForGuahaoActivity form, int index) throws Exception {
		form.findViewById(R.id.patientSelectBtn).performClick();
		pumpUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		final Object before = form.orderInfo;
		shadowOf(popupList()).performItemClick(index);
		pumpUntil(() -> form.orderInfo != before && !form.orderInfo.getPlayChannels().isEmpty());
	}

	/** The list of the option popup shown last. */
	ListView popupList() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
	}

	/** Books Wang's next free morning for the default patient with a hospital card, through the code check. */
	OrderInfoForGuahaoActivity2 bookOrder() throws Exception {
		return bookOrder("d101", "hk-xnk");
	}

	protected OrderInfoForGuahaoActivity2 bookOrder(String doctorId, String deptId) throws Exception {
		return bookOrder(doctorId, deptId, 0, "HK00012345");
	}

	/** The same for the patient at that place in the picker (1: 李四, whose phone gets the code) with that card. */
	protected OrderInfoForGuahaoActivity2 bookOrder(String doctorId, String deptId, int patient, String card) throws Exception {
		OrderForGuahaoActivity form = openForm(doctorId, deptId, 0);
		if (patient > 0) {
			choosePatient(form, patient);
		}
		String phone = patient == 1 ? "13800000003" : MOBILE;
		int sent = server.messagesTo(phone).size();
		((EditText) form.findViewById(R.id.form_text_value)).setText(card);
		form.findViewById(R.id.appointmentBtn).performClick();
		final GetCheckCodeActivity check = startNext(GetCheckCodeActivity.class);
		pumpUntil(() -> server.messagesTo(phone).size() > sent);
		((EditText) check.findViewById(R.id.verifyCode)).setText(server.lastCode(phone));
		check.findViewById(R.id.submit).performClick();
		pumpUntil(() -> check.isFinishing());
		OrderInfoForGuahaoActivity2 info = loaded(startNext(OrderInfoForGuahaoActivity2.class));
		shadowOf(app()).getNextStartedActivity(); // HomeActivity, started below the order
		return info;
	}

	OrderInfoForGuahaoActivity2 loaded(final OrderInfoForGuahaoActivity2 info) throws Exception {
		pumpUntil(() -> info.appointmentOrder != null);
		return info;
	}

	/** From the order's pay button to the pay type screen with the hospital's channels listed. */
	PayTypeSelectForGuahaoActivity2 openPayTypes(OrderInfoForGuahaoActivity2 info) throws Exception {
		info.findViewById(R.id.goToPay).performClick();
		final PayTypeSelectForGuahaoActivity2 pay = startNext(PayTypeSelectForGuahaoActivity2.class);
		pumpUntil(() -> pay.payTypeAdapter.getCount() > 0);
		return pay;
	}

	/** Picks a pay type row by its code and confirms. */
	void pay(String type, PayTypeSelectForGuahaoActivity2 pay) {
		ListView rows = (ListView) pay.findViewById(R.id.paytypeListView);
		shadowOf(rows).performItemClick(pay.payTypes.indexOf(type));
		pay.findViewById(R.id.confirm).performClick();
	}

	/** The form's card row opens the picker, empty until its 同步 binds the patient's cards here. */
	PatientCardSelectActivity2 syncCards(OrderForGuahaoActivity form) throws Exception {
		form.findViewById(R.id.cardTypeSelectBtn).performClick();
		final PatientCardSelectActivity2 cards = startNext(PatientCardSelectActivity2.class);
		pumpUntil(() -> cards.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		cards.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
		pumpUntil(() -> cards.findViewById(R.id.data_layout).getVisibility() == View.VISIBLE);
		return cards;
	}

	/** Picks the health card at this row for the form, which then places the order at once. */
	OrderInfoForGuahaoActivity2 place(final OrderForGuahaoActivity form, PatientCardSelectActivity2 cards, int row)
			throws Exception {
		shadowOf((ListView) cards.findViewById(R.id.card_health_list)).performItemClick(row);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
				shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		form.findViewById(R.id.appointmentBtn).performClick();
		pumpUntil(() -> form.isFinishing());
		OrderInfoForGuahaoActivity2 info = loaded(startNext(OrderInfoForGuahaoActivity2.class));
		shadowOf(app()).getNextStartedActivity(); // HomeActivity, started below the order
		return info;
	}

	/** 李敏's same-day order, placed with the card 4201000000246810 that the picker's 同步 bound, opened for health-card pay. */
	JkkPaymentActivity openHealthCardPay() throws Exception {
		OrderForGuahaoActivity form = sameDayForm(1);
		PayTypeSelectForGuahaoActivity2 pay = openPayTypes(place(form, syncCards(form), 1));
		pay("jkkpay", pay);
		final JkkPaymentActivity jkk = startNext(JkkPaymentActivity.class);
		pumpUntil(() -> jkk.order != null);
		return jkk;
	}

	/** The default patient's contact id. */
	String contactId() throws Exception {
		return api().listContacts().get(0).getId();
	}

	/** Picks a card on the health card picker and pays. */
	void payWithCard(JkkPaymentActivity jkk, String cardNo) throws Exception {
		jkk.findViewById(R.id.ptjkkNo).performClick();
		final JkkSelectActivity select = startNext(JkkSelectActivity.class);
		pumpUntil(() -> !select.boundCards.isEmpty());
		ListView cards = (ListView) select.findViewById(R.id.listView1);
		for (int i = 0; i < select.boundCards.size(); i++) {
			if (select.boundCards.get(i).getCardNo().equals(cardNo)) {
				shadowOf(cards).performItemClick(i);
			}
		}
		shadowOf(jkk).receiveResult(shadowOf(jkk).getNextStartedActivityForResult().intent,
				shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		jkk.findViewById(R.id.pay).performClick();
	}
}
