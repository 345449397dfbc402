/*
 * Asks the server to resend an order SMS for one phone number, then reports the outcome on the UI
 * side. LoadingAsyncTask runs call() in the background, which delegates to sendCode. On success,
 * onSuccess hands the Integer to handleResult, which runs the base success handling, picks a toast
 * and optionally forwards the code to the Handler given at construction. A failed call instead
 * goes to onException, which shows an error toast.
 */
package com.talvetor.palmHospital.me.myorder;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ErrorMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Runs mStub.resendOrderSmsResult for the phone in the background, then reports the Integer
 * result by toast and, when a Handler was given, as the message's what value.
 */
public class ResendCodeTask extends LoadingAsyncTask {

	@Inject
	private ServerApi mStub;

	private String phone;

	private Handler handler;

	protected ResendCodeTask(Activity activity, String phone, Handler handler) {
		super(activity);
		this.phone = phone;
		this.handler=handler;
	}

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return sendCode();
	}

	@Override
	protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
		// The cast relies on call() having returned the Integer from sendCode.
		handleResult((Integer) result);
	}

	public Integer sendCode() throws OperationFailedException, JSONException {
		return mStub.resendOrderSmsResult(this.phone);
	}

	protected void handleResult(Integer result) throws PackageManager.NameNotFoundException {
		// Base success handling runs before any toast or handler message.
		super.onSuccess(result);
		// Only codes 0, 1 and 2 each select a toast string; any other code shows no toast but is
		// still passed to the handler below.
		if(result==0){
			ToastUtils.showToast(getActivity(), R.string.resend_success);
		}else if(result==1){
			ToastUtils.showToast(getActivity(), R.string.resend_fail);
		}else if(result==2){
			ToastUtils.showToast(getActivity(), R.string.send_pingfan);
		}
		if(handler!=null){
			// The code becomes the message's what value, so a result of 2 arrives as a message
			// with what == 2.
			handler.sendEmptyMessage(result);
		}
	}

	@Override
	protected void onException(Exception ex) {
		super.onException(ex);
		// The text comes from ErrorMessageUtil for the caught exception, after the base class has
		// handled it.
		ToastUtils.showToast(getActivity(), ErrorMessageUtil.getErrorMessage(ex));
	}
	
}
