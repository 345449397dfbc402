/*
 * Loads one doctor's detail record from the server as a loading task. call() fetches the record by
 * doctor id through the injected ServerApi. onSuccess then casts the Object result back to
 * DoctorDetailEntity and hands it to the base class's success handling, along with the callback
 * registered in the constructor.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class DoctorDetailTask extends LoadingAsyncTask {

    @Inject
    ServerApi mStub;

    private String doctorId;

    public DoctorDetailTask(Activity context, String doctorId,
                            ResultCallback<DoctorDetailEntity> callback) {
        super(context);
        this.doctorId = doctorId;
        this.setCallback(callback);
    }

    public DoctorDetailEntity fetchDoctor() throws OperationFailedException, JSONException {
        return mStub.getDoctorDetail(doctorId);
    }

    /**
     * Calls super.onSuccess directly, because calling onSuccess here would re-enter this class's
     * override and recurse forever.
     */
    protected void deliverSuccess(DoctorDetailEntity te) throws PackageManager.NameNotFoundException {
        super.onSuccess(te);
    }

    @Override
    protected void onException(Exception ex) {
        super.onException(ex);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchDoctor();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        deliverSuccess((DoctorDetailEntity)t);
    }
}
