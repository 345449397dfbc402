/*
 * Fetches a JiuZhenKaEntity list for a card number and hospital id through listMedicalCardsSince.
 * A successful result takes two hops: onSuccess casts the raw result to the list type and hands it
 * to deliverList, which calls the base onSuccess. A subclass can override the protected
 * deliverList to work with the typed list, but must call through to super to keep the base success
 * handling.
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

public class GetJiuZhenKaListTask extends LoadingAsyncTask {

    @Inject
    ServerApi mStub;

    private String cardNo;

    private long hospitalId;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchList();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        // The unchecked cast holds because call() returns fetchList()'s list; a null result passes
        // the cast unchanged.
        List<JiuZhenKaEntity> ret = (List<JiuZhenKaEntity>) result;
        deliverList(ret);
    }

    public GetJiuZhenKaListTask(Activity activity,
                      String cardNo,
                      long hospitalId,
                      ResultCallback<List<JiuZhenKaEntity>> callback){
        super(activity);
        this.cardNo = cardNo;
        this.hospitalId = hospitalId;
        setCallback(callback);
    }

    public List<JiuZhenKaEntity> fetchList() throws OperationFailedException, JSONException {
        return mStub.listMedicalCardsSince(cardNo, hospitalId);
    }

    protected void deliverList(List<JiuZhenKaEntity> result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }
}
