/*
 * Fetches a GeneralDepartment list through listAllDepartments: the constructor only registers the
 * List<GeneralDepartment> callback, and call() returns fetchDepartments()'s list as the task's
 * result, so the task needs no request parameters.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

public class GetDepartmentsTask extends LoadingAsyncTask {

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchDepartments();
    }

    public GetDepartmentsTask(Activity activity, ResultCallback<List<GeneralDepartment>> callback){
        super(activity);
        setCallback(callback);
    }

    public List<GeneralDepartment> fetchDepartments() throws OperationFailedException, JSONException {
        // The list is passed on as returned; exceptions from the server call pass out through
        // call().
        return mStub.listAllDepartments();
    }

}
