/*
 * Fetches the body-part list through the injected ServerApi. It takes any Activity plus a
 * callback, and OrganChooseActivity starts it once from onCreate with an OrganListCallback.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * 查询身体部位列表（listOrgans）。
 */
class OrganListTask extends LoadingAsyncTask<List<OrganEntity>> {

    @Inject
    private ServerApi mStub;

    OrganListTask(Activity activity, ResultCallback<List<OrganEntity>> callback) {
        super(activity);
        setCallback(callback);
    }

    @Override
    public List<OrganEntity> call() throws OperationFailedException, JSONException {
        // Any exception thrown here skips the callback's onSuccess path.
        return mStub.listOrgans();
    }
}
