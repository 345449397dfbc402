/*
 * Background task that submits hospital, department, doctor, visit date, time slot and type values
 * through payWithHealthCard. It delivers the Integer result via the base class to the callback set
 * in the constructor.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class SubmitGuahaoTask extends LoadingAsyncTask {

    @Inject
    ServerApi mStub;

    /**
     * Package-private and read only when call() runs, so changes made before execution are what
     * the server receives.
     */
    String hospitalId;
    String deptId;
    String visitDate;
    String timeSlot;
    String doctorId;
    int type;

    public SubmitGuahaoTask(Activity activity, String hospitalId, String deptId, String doctorId,
                            String visitDate, String timeSlot, int type,
                            ResultCallback<Integer> callback) {
        super(activity);
        this.hospitalId = hospitalId;
        this.deptId = deptId;
        this.doctorId = doctorId;
        this.visitDate = visitDate;
        this.timeSlot = timeSlot;
        this.type = type;
        setCallback(callback);
    }

    public Integer submitGuahao() throws OperationFailedException, JSONException {
        // Arguments go in the constructor's order and are not checked here; a null or empty value
        // reaches the server as is.
        return mStub.payWithHealthCard(hospitalId, deptId, doctorId, visitDate, timeSlot, type);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return  submitGuahao();
    }
}
