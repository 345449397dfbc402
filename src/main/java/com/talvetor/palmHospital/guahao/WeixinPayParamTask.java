/*
 * call goes through fetchPayParam, which asks the injected ServerApi for pay parameters using
 * orderNo, payType and retryCount. onSuccess casts the result and hands it to deliverPayParam.
 * Both success and failure run the base class handler first, then forward to the WeixinPayCallback
 * with this task passed along.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loading task that requests the WeChat pay parameters for one order and hands them to callback.
 */
public class WeixinPayParamTask extends LoadingAsyncTask {

	/**
	 * Set by injection rather than by the constructor; fetchPayParam needs it to be set.
	 */
	@Inject
	private ServerApi mStub;
	private String orderNo;
	private WeixinPayCallback callback;
	private Context context;
	private WeixinPayParamEntity payParam = null;
	/**
	 * The constructor always overwrites the default of 3.
	 */
	private int retryCount = 3;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchPayParam();
	}

	@Override
	protected void onSuccess(final Object result) throws PackageManager.NameNotFoundException {

		deliverPayParam((WeixinPayParamEntity) result);

	}

	public WeixinPayParamTask(final Activity act, final String orderNo,
			final int payType, final int retryCount,
			final WeixinPayCallback callback) {
		super(act);
		this.orderNo = orderNo;
		this.callback = callback;
		this.context = act;
		this.retryCount = retryCount;
		this.payType = payType;
	}

	public WeixinPayParamEntity fetchPayParam()
			throws OperationFailedException, JSONException {
		return mStub.requestWeixinPay(orderNo, payType, retryCount);
	}

	protected void deliverPayParam(final WeixinPayParamEntity result)
			throws PackageManager.NameNotFoundException {
		// The base class's success handling runs before the callback, so the callback sees that
		// work already done.
		super.onSuccess(result);
		callback.onSuccess(this, result);
	}

	@Override
	protected void onException(final Exception e) {
		super.onException(e);
		// Same order on failure: base handling first, then callback.onException.
		callback.onException(this, e);
	}

	private int payType;
}
