/*
 * Follows the rules link on a doctor's page to OrderRuleInfoActivity. The test checks that the
 * department and doctor ids are passed along. It also checks that the loaded text joins the
 * hospital, department and doctor rules, each under its own heading, separated by newlines.
 */
package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctors.DoctHomeActivity;
import com.talvetor.palmHospital.doctors.Route;
import com.talvetor.test.StandInTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderRuleInfoTest extends StandInTest {

	@Test
	public void rulesPageFromDoctorsShiftTab() throws Exception {
		logIn("13800000001", "abc123");
		DoctHomeActivity page = Route.doctorPage(0, 0, 1);
		page.findViewById(R.id.rule_content_tv).performClick();
		Intent intent = Route.nextIntent();
		assertEquals("hk-xnk", intent.getStringExtra("dep_id"));
		assertEquals("d102", intent.getStringExtra("doc_id"));
		OrderRuleInfoActivity rules = startNext(OrderRuleInfoActivity.class);
		final TextView text = (TextView) rules.findViewById(R.id.orderRuleInfoTxt);
		// The rules load asynchronously, and an empty text means they have not arrived yet.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.getText().length() > 0;
			}
		});
		assertEquals("医院规则\n1.预约挂号实行实名制；2.请于就诊当日按预约时段到院取号；3.未支付订单15分钟后自动取消。"
				+ "\n科室规则\n心血管内科：请提前15分钟到诊区候诊。"
				+ "\n医生规则\n李敏医生每次门诊限号，请按时就诊。", text.getText().toString());
	}
}
