/*
 * Background task that fetches one report's detail from ServerApi. call() returns fetchDetail's
 * result and lets OperationFailedException or JSONException propagate. The constructor registers
 * the callback with setCallback.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ReportDetailTask extends LoadingAsyncTask {

    @Inject
    private ServerApi mStub;
    private String reportId;
    private String hospitalId;
    /**
     * Chooses which of the two server calls fetchDetail makes.
     */
    private boolean collected;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchDetail();
    }

    public ReportDetailTask(Activity context, String reportId, String hospitalId, boolean collected,
                            ResultCallback<MyReportDetailEntity> callback) {
        super(context);
        this.reportId = reportId;
        this.hospitalId = hospitalId;
        this.collected = collected;
        // Registered in the constructor, so the callback is in place before the task can be
        // executed.
        setCallback(callback);
    }

    /**
     * When collected is true, the favourite report detail call is used instead of the detail call.
     * Both take the same ids.
     */
    public MyReportDetailEntity fetchDetail() throws OperationFailedException, JSONException {
        return collected ? mStub.getFavoriteReportDetail(reportId, hospitalId) : mStub
                .getReportDetail(reportId, hospitalId);
    }


}
