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
 * Loads the GeneralDepartment list for one hospital on one date via listDepartments.
 */
public class GetDepartmentListTask extends LoadingAsyncTask {

    private String hospitalCode;
    private int year;
    private int month;
    private int day;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchDepartmentList();
    }

    public GetDepartmentListTask(Activity activity,
                         String hospitalCode,
                         int year,
                         int month,
                         int day,
                         ResultCallback<List<GeneralDepartment>> callback){
        super(activity);
        this.hospitalCode = hospitalCode;
        // year, month and day are separate ints passed unchanged. There is no calendar check, so
        // the caller must use the month numbering listDepartments expects.
        this.year = year;
        this.month = month;
        this.day = day;
        setCallback(callback);
    }

    public List<GeneralDepartment> fetchDepartmentList() throws OperationFailedException, JSONException {
        return mStub.listDepartments(hospitalCode, year, month, day);
    }

}
