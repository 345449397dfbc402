/*
 * Wraps one submitConsult request: the constructor keeps the DoctorConsultSubmit and registers the
 * String callback, and call() runs submit(), whose returned string becomes the task's result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorConsultSubmit;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Sends a DoctorConsultSubmit through submitConsult and delivers the returned string to the
 * callback.
 */
public class ConvertTask extends LoadingAsyncTask {

    private DoctorConsultSubmit request;

    /**
     * Set by field injection, not by the constructor; submit() dereferences it, so injection must
     * be done before submit() is called.
     */
    @Inject private ServerApi mStub;


    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submit();
    }


    public ConvertTask(Activity activity,
                       DoctorConsultSubmit request,
                       ResultCallback<String> callback){
        super(activity);
        this.request = request;
        setCallback(callback);
    }

    public String submit() throws OperationFailedException, JSONException {
        // The request object is sent as stored; exceptions from submitConsult pass out through
        // call().
        return mStub.submitConsult(request);
    }

}
