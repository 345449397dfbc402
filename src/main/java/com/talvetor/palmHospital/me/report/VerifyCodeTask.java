package com.talvetor.palmHospital.me.report;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Background task that reports true to its callback when the server call returns without throwing.
 */
public class VerifyCodeTask extends LoadingAsyncTask {

	@Inject
	private ServerApi mStub;

	private String phone;
	private String code;
	private String name;
	private boolean withCode;

	public VerifyCodeTask(Activity activity, String phone, String code,
			String name, boolean withCode, ResultCallback<Boolean> callback) {
		super(activity);
		this.phone = phone;
		this.code = code;
		this.name = name;
		this.withCode = withCode;
		this.setCallback(callback);
	}

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return verify();
	}

	public Boolean verify() throws OperationFailedException, JSONException {
		// When withCode is set, addFavoriteReport runs with phone, code and name. Otherwise only
		// cancelFavoriteReport runs, with the phone.
		if (withCode) {
			mStub.addFavoriteReport(phone, code, name);
		} else {
			mStub.cancelFavoriteReport(phone);
		}
		// Failures surface only as exceptions, so the result is never false.
		return true;
	}
}
