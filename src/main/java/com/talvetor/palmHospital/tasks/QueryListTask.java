/*
 * Loads one page of DoctorConsultList records for a hospital code through listPagedRecords; the
 * constructor stores the hospital code, start index, count and flag, and call() returns
 * queryList()'s PageData as the task's result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorConsultList;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class QueryListTask extends LoadingAsyncTask {

    private String hospitalCode;
    /**
     * startIndex, count and flag are stored as given, with no range check; their meaning is up to
     * listPagedRecords.
     */
    private int startIndex;
    private int count;
    private int flag;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return queryList();
    }

    public QueryListTask(Activity activity,
                         String hospitalCode,
                         int startIndex,
                         int count,
                         int flag,
                         ResultCallback<PageData<DoctorConsultList>> callback){
        super(activity);
        this.hospitalCode = hospitalCode;
        this.startIndex = startIndex;
        this.count = count;
        this.flag = flag;
        setCallback(callback);
    }

    public PageData<DoctorConsultList> queryList() throws OperationFailedException, JSONException {
        // Arguments go in the order hospitalCode, startIndex, count, flag, matching the
        // constructor.
        return mStub.listPagedRecords(hospitalCode, startIndex, count, flag);
    }

}
