/*
 * Adds a report to favorites or removes it, on a loading task through the injected ServerApi.
 * call() returns updateFavorite's value as the task result, and the constructor registers the
 * ResultCallback.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class VerifyCodeTask extends LoadingAsyncTask {

	/**
	 * Filled by injection rather than by the constructor, so it has to be set before call() runs.
	 */
	@Inject
	private ServerApi mStub;

	private String reportId;
	private String reportTime;
	private String clinicNo;
	private boolean addFavorite;

	public VerifyCodeTask(Activity activity, String reportId, String reportTime,
			String clinicNo, boolean addFavorite, ResultCallback<Boolean> callback) {
		super(activity);
		this.reportId = reportId;
		this.reportTime = reportTime;
		this.clinicNo = clinicNo;
		this.addFavorite = addFavorite;
		this.setCallback(callback);
	}

	@Override
	public Object call() throws OperationFailedException, JSONException {
		// The value returned here becomes the task's result.
		return updateFavorite();
	}

	public Boolean updateFavorite() throws OperationFailedException, JSONException {
		// When addFavorite is set, addFavoriteReport runs with reportId, reportTime and clinicNo.
		// Otherwise only cancelFavoriteReport runs, with the reportId.
		if (addFavorite) {
			mStub.addFavoriteReport(reportId, reportTime, clinicNo);
		} else {
			mStub.cancelFavoriteReport(reportId);
		}
		// Returns true whenever the server call returns normally. A failure surfaces as a thrown
		// OperationFailedException or JSONException rather than as false.
		return true;
	}
}
