/*
 * Background task that loads a user's report list from ServerApi for a hospital, card and report
 * type, trying first the query limited by a start time.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ReportListTask extends LoadingAsyncTask {

    @Inject
    private ServerApi mStub;
    private String userId;
    private String hospitalId;
    private String cardNo;
    private String sinceTime;
    private String reportType;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchList();
    }

    public ReportListTask(Activity context, String userId, String hospitalId, String cardNo, String reportType, String since,
                          ResultCallback<MyReportListEntity> callback) {
        super(context);
        this.userId = userId;
        this.hospitalId = hospitalId;
        this.cardNo = cardNo;
        this.reportType = reportType;
        this.sinceTime = since;
        setCallback(callback);
    }

    public MyReportListEntity fetchList() throws OperationFailedException, JSONException {
        MyReportListEntity result;
        try {
            // Any exception here, whether from parsing sinceTime or from the server call, leads to
            // the unfiltered query below. Example: a null or non-numeric sinceTime makes
            // Long.parseLong throw, so only the plain list request is sent.
            result = mStub.loadReportListSince(userId, hospitalId, cardNo, reportType, Long.parseLong(sinceTime));
            return result;
        } catch (Exception e) {
            // fall back to the query without a start time
        }
        // Exceptions from this request are not caught and propagate out of call().
        result = mStub.loadReportList(userId, hospitalId, cardNo, reportType);
        return result;
    }


}
