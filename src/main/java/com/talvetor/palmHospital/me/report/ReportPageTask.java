/*
 * Background task that requests one page of the user's favourite reports from ServerApi. call()
 * returns fetch's result. The page size comes from the constructor's PAGE_SIZE argument, and the
 * callback is registered there with setCallback.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ReportPageTask extends LoadingAsyncTask {
    @Inject
    private ServerApi mStub;

    private int page;
    private int pageSize;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetch();
    }

    public ReportPageTask(Activity context, int page, int PAGE_SIZE,
                          ResultCallback<MyReportListEntity> listener) {
        super(context);
        this.page = page;
        this.pageSize = PAGE_SIZE;
        setCallback(listener);
    }

    public MyReportListEntity fetch() throws OperationFailedException, JSONException {
        // Server exceptions are not caught here and propagate out of call().
        MyReportListEntity result = mStub.listFavoriteReports(page, pageSize);
        return result;
    }


}
