/*
 * Exercises the booking form OrderForGuahaoActivity. One test makes every choice the form offers
 * and checks that each reaches the OrderSubmitEntity handed to the code-check screen. The other
 * tests leave out the card number, or pick a department whose sex or age rule the default patient
 * 张三 breaks. A refused submit shows a toast and starts no activity.
 */
package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.NameValues;
import com.talvetor.server.entity.OrderSubmitEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderFormTest extends BookingTestBase {

	@Test
	public void filledFormGoesToCodeCheckWithChoices() throws Exception {
		final OrderForGuahaoActivity form = openForm("d101", "hk-xnk", 0);
		assertEquals("示例医院(主院区)", ((TextView) form.findViewById(R.id.hosp_name)).getText().toString());
		assertEquals("就诊人：张三", ((TextView) form.findViewById(R.id.patientNameTxt)).getText().toString());

		// Patient from the contacts: 李四 (the popup lists 张三, 李四, 张小宝, then cancel).
		choosePatient(form, 1);
		assertEquals("就诊人：李四", ((TextView) form.findViewById(R.id.patientNameTxt)).getText().toString());

		form.findViewById(R.id.timeSectionSelectBtn).performClick();
		// Row 2 of the time popup is the third section, 10:00-11:00.
		shadowOf(popupList()).performItemClick(2);
		assertEquals("就诊时段：10:00-11:00", ((TextView) form.findViewById(R.id.timeSectionTxt)).getText().toString());

		form.findViewById(R.id.visitTypeSelectBtn).performClick();
		// Row 1 picks 复诊, which the order carries as visit type id 2.
		shadowOf(popupList()).performItemClick(1);
		assertEquals("就诊类型：复诊", ((TextView) form.findViewById(R.id.visitTypeTxt)).getText().toString());

		form.findViewById(R.id.payChannelSelectBtn).performClick();
		// The pay channel is chosen on a separate screen started for a result.
		OrderOptionSelectActivity options = startNext(OrderOptionSelectActivity.class);
		ListView list = (ListView) options.findViewById(android.R.id.list);
		shadowOf(list).performItemClick(2);
		// Robolectric does not deliver activity results by itself, so the options screen's result
		// code and intent are fed back to the form by hand.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
				shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
		assertEquals("支付方式：微信支付", ((TextView) form.findViewById(R.id.payChannelSelectTxt)).getText().toString());

		((EditText) form.findViewById(R.id.form_text_value)).setText("4201000000654321");
		form.findViewById(R.id.appointmentBtn).performClick();
		GetCheckCodeActivity check = startNext(GetCheckCodeActivity.class);
		OrderSubmitEntity order = check.orderSubmitEntity;
		assertEquals("李四", order.getContact().getName());
		// The time section id is the shift number plus the picked row counted from one, so row 2
		// gives #3.
		assertEquals(form.shiftTable.getShiftNo() + "#3", order.getTimeSectionId());
		assertEquals("2", order.getVisitTypeId());
		// Row 2 of the pay options maps to the wxpay code.
		assertEquals("wxpay", order.getPayChannelCode());
		NameValues card = order.getExtras().get(0);
		// The card number travels as the first extra, under the name _jzk_cartNo.
		assertEquals("_jzk_cartNo=4201000000654321", card.getName() + "=" + card.getValue());
	}

	@Test
	public void missingRequiredFieldIsRefused() throws Exception {
		OrderForGuahaoActivity form = openForm("d101", "hk-xnk", 0);
		// With the card field left empty, the submit is refused before anything is started.
		form.findViewById(R.id.appointmentBtn).performClick();
		assertEquals(form.getString(R.string.is_requied, "就诊卡号"), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form.getApplication()).getNextStartedActivity());
	}

	@Test
	public void patientOfWrongSexIsRefused() throws Exception {
		// 妇科 takes women only; the default patient 张三 is a man.
		OrderForGuahaoActivity form = openForm("d104", "hk-fk", 0);
		((EditText) form.findViewById(R.id.form_text_value)).setText("HK00012345");
		// A card is filled in so that only the sex rule can cause the refusal.
		form.findViewById(R.id.appointmentBtn).performClick();
		assertEquals(form.getString(R.string.patient_sex_invalid), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form.getApplication()).getNextStartedActivity());
	}

	@Test
	public void patientOfWrongAgeIsRefused() throws Exception {
		// 儿科 takes children up to 14; 张三 is an adult.
		OrderForGuahaoActivity form = openForm("d105", "hk-ek", 0);
		((EditText) form.findViewById(R.id.form_text_value)).setText("HK00012345");
		// A card is filled in so that only the age rule can cause the refusal.
		form.findViewById(R.id.appointmentBtn).performClick();
		assertEquals(form.getString(R.string.patient_age_invalid), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form.getApplication()).getNextStartedActivity());
	}
}
