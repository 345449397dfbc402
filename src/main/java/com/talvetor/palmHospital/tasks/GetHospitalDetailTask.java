/*
 * Loads hospital details with a plain RoboAsyncTask and reports to its own TaskCallback. On
 * success it runs the base handler, then callback.onSuccess. On failure it runs the base handler,
 * then callback.onException, which by TaskCallback's defaults falls through onFailure to onError.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class GetHospitalDetailTask extends RoboAsyncTask{

    @Inject
    protected ServerApi mStub;

    /**
     * Must be non-null, because both result paths call it without a check.
     */
    protected TaskCallback<HospitalDetailEntity> callback;

    public GetHospitalDetailTask(Activity activity, TaskCallback<HospitalDetailEntity> callback){
        super(activity);
        this.callback = callback;
    }

    public HospitalDetailEntity fetchHospitalDetail()
            throws OperationFailedException, JSONException{
        // No hospital id is passed from this task; getHospitalDetail takes no arguments.
        return mStub.getHospitalDetail();
    }

    @Override
    public Object call() throws OperationFailedException, JSONException{
        return fetchHospitalDetail();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object result) throws Exception{
        deliverDetail((HospitalDetailEntity)result);

    }

    protected void deliverDetail(HospitalDetailEntity result) throws Exception{
        super.onSuccess(result);
        callback.onSuccess(result);
    }

    @Override
    public void onException(Exception e){
        super.onException(e);
        callback.onException(e);
    }
}
