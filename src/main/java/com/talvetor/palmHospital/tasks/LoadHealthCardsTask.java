/*
 * Background task that lists a user's JiuZhenKaEntity records from listMedicalCards and hands the
 * list to the base class. The base class holds the callback set in the constructor. call() returns
 * the list, onSuccess casts it, and deliverSuccess forwards it to the base success handler.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

public class LoadHealthCardsTask extends LoadingAsyncTask {

    @Inject
    ServerApi mStub;

    private String userId;
    /**
     * Passed to listMedicalCards as given; this class puts no bound on it.
     */
    private long since;

    public LoadHealthCardsTask(Activity activity, String userId, long since,
                               ResultCallback<List<JiuZhenKaEntity>> callback) {
        super(activity);
        this.userId = userId;
        this.since = since;
        setCallback(callback);
    }

    public List<JiuZhenKaEntity> fetchHealthCards() throws OperationFailedException, JSONException{
        return mStub.listMedicalCards(userId, since);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchHealthCards();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        // The cast is unchecked: at run time only List is verified, so the element type rests on
        // listMedicalCards' declared return type.
        deliverSuccess((List<JiuZhenKaEntity>)result);
    }

    protected void deliverSuccess(List<JiuZhenKaEntity> result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e){
        super.onException(e);
    }
}
