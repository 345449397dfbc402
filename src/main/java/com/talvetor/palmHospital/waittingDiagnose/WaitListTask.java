/*
 * Runs the wait-list query as a LoadingAsyncTask. call() fetches the records through the injected
 * ServerApi. Its result is handed to the callback set in the constructor.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PagedRecords;
import com.talvetor.server.entity.QueueStatus;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 查询候诊队列（listWaitingQueue 即 wait/list 接口，按个人信息中的手机号查询）。
 */
class WaitListTask extends LoadingAsyncTask<PagedRecords<QueueStatus>> {

    /**
     * Set by field injection; call() needs it in place before the task runs.
     */
    @Inject
    private ServerApi mStub;

    WaitListTask(Activity activity, ResultCallback<PagedRecords<QueueStatus>> callback) {
        super(activity);
        // The callback is set here, before execute, so the result has a receiver when it comes
        // back.
        setCallback(callback);
    }

    @Override
    public PagedRecords<QueueStatus> call() throws OperationFailedException, JSONException {
        // Takes no parameters; OperationFailedException and JSONException pass up to the base
        // task.
        return mStub.listWaitingQueue();
    }
}
