package com.talvetor.palmHospital.me.report;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Sends a report check for the given report id, patient name and type. A failed call surfaces as a
 * thrown exception, not as false.
 */
public class ReportCheckTask extends LoadingAsyncTask {

    private String reportId;
    private String patientName;
    private int type;

    @Inject
    ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submit();
    }

    public ReportCheckTask(Activity context, String reportId, String patientName, int type,
                           ResultCallback<Boolean> callback) {
        super(context);
        this.reportId = reportId;
        this.patientName = patientName;
        this.type = type;
        setCallback(callback);
    }

    /**
     * Returns true only after the server call returns without throwing.
     */
    public Boolean submit() throws OperationFailedException, JSONException {
        mStub.verifyCheckCode(reportId, patientName, type);
        return true;
    }

}
