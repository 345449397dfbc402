/*
 * Fetches a GeneralDepartmentSchedulings list for one department code through listSchedulings; the
 * constructor stores the code and registers the callback, and call() returns fetchSchedulings()'s
 * list as the task's result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.GeneralDepartmentSchedulings;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

public class GetSchedulingsTask extends LoadingAsyncTask {

    /**
     * Set once in the constructor.
     */
    private String deptCode;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchSchedulings();
    }

    public GetSchedulingsTask(Activity activity,
                                String deptCode,
                                ResultCallback<List<GeneralDepartmentSchedulings>> callback){
        super(activity);
        this.deptCode = deptCode;
        setCallback(callback);
    }

    public List<GeneralDepartmentSchedulings> fetchSchedulings() throws OperationFailedException, JSONException {
        // The department code goes out as given; the list is passed on as returned, and exceptions
        // pass out through call().
        return mStub.listSchedulings(deptCode);
    }

}
