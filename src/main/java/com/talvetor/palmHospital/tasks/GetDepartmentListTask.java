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

/**
 * Loads the GeneralDepartment list for one hospital via listDepartments.
 */
public class GetDepartmentListTask extends LoadingAsyncTask {

    private String hospitalCode;
    private int deptType;
    private int ordinaryDoctor;
    private int haoyuan;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchDepartmentList();
    }

    public GetDepartmentListTask(Activity activity,
                         String hospitalCode,
                         int deptType,
                         int ordinaryDoctor,
                         int haoyuan,
                         ResultCallback<List<GeneralDepartment>> callback){
        super(activity);
        this.hospitalCode = hospitalCode;
        // deptType, ordinaryDoctor and haoyuan are passed unchanged as the request's values of the
        // same names; a negative haoyuan leaves that key out of the request.
        this.deptType = deptType;
        this.ordinaryDoctor = ordinaryDoctor;
        this.haoyuan = haoyuan;
        setCallback(callback);
    }

    public List<GeneralDepartment> fetchDepartmentList() throws OperationFailedException, JSONException {
        return mStub.listDepartments(hospitalCode, deptType, ordinaryDoctor, haoyuan);
    }

}
