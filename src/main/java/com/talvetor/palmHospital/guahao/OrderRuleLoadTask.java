/*
 * Loads the registration rules for one hospital, department and doctor through the activity's
 * mStub and shows them in ruleInfoText. call goes through fetchOrderRule. onSuccess casts the
 * result and hands it to showOrderRule, which stores it as activity.orderRule and formats it with
 * buildRuleText.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ConsultOption;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class OrderRuleLoadTask extends LoadingAsyncTask
{

	private String hospitalId = "";
	private String departmentId = "";
	private String doctorId = "";

	@Override
	public Object call() throws OperationFailedException, JSONException
	{

		return fetchOrderRule();
	}

	@Override
	public void onSuccess(Object result) throws PackageManager.NameNotFoundException
	{
		showOrderRule((ConsultOption) result);
	}

	protected OrderRuleLoadTask(OrderRuleInfoActivity activity,
			Activity ground, String hospitalId, String departmentId,
			String doctorId)
	{
		super(ground);
		this.activity = activity;
		this.hospitalId = hospitalId;
		this.departmentId = departmentId;
		this.doctorId = doctorId;
	}

	public ConsultOption fetchOrderRule() throws OperationFailedException,
			JSONException
	{
		return activity.mStub.queryRegistration(this.hospitalId,
				this.departmentId, this.doctorId);
	}

	public void showOrderRule(ConsultOption option)
			throws PackageManager.NameNotFoundException
	{
		// The base class's success handling runs first, before any activity field changes.
		super.onSuccess(option);
		activity.orderRule = option;
		// A null option is still stored, but the text view keeps its old content.
		if (activity.orderRule != null)
		{
			String rule = buildRuleText(activity.orderRule);
			activity.ruleInfoText.setText(rule);
		}

	}

	@Override
	public void onException(Exception e)
	{
		// A failure only closes the progress dialog and prints the stack trace; no message reaches
		// the user.
		this.getProgressDialog().dismiss();
		e.printStackTrace();

	}

	/**
	 * Reads activity.orderRule, which showOrderRule set to option just before. Each non-empty rule
	 * adds its title and text, and the later two start with a newline. With only a doctor rule D,
	 * the result is newline, doctor title, newline, D. Each getter must return a non-null string,
	 * because length() is called on it.
	 */
	private String buildRuleText(ConsultOption option)
	{
		String ruleStr = "";
		if (activity.orderRule.getHospitalRule().length() > 0)
		{
			ruleStr += activity.getString(R.string.hospital_rule)
					+ "\n"
					+ activity.orderRule.getHospitalRule();
		}
		if (activity.orderRule.getHospDeptRule().length() > 0)
		{
			ruleStr += "\n"
					+ activity.getString(R.string.department_rule)
					+ "\n"
					+ activity.orderRule
							.getHospDeptRule();
		}
		if (activity.orderRule.getDoctorRule().length() > 0)
		{
			ruleStr += "\n"
					+ activity.getString(R.string.doctor_rule)
					+ "\n"
					+ activity.orderRule
							.getDoctorRule();
		}
		if (ruleStr.trim().length() == 0)
		{
			ruleStr = activity
					.getString(R.string.register_rule_default);
		}
		return ruleStr;
	}

	final OrderRuleInfoActivity activity;
}
