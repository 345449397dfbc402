package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorConsult;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches a DoctorConsult for a hospital code and a date via getExpertDetail.
 */
public class GetScheduleTask extends LoadingAsyncTask {

    private String hospitalCode;

    /**
     * The date is a String passed unchanged, so its format must match what getExpertDetail expects.
     * Nothing is parsed here.
     */
    private String date;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchSchedule();
    }

    public GetScheduleTask(Activity activity,
                         String hospitalCode,
                         String date,
                         ResultCallback<DoctorConsult> callback){
        super(activity);
        this.hospitalCode = hospitalCode;
        this.date = date;
        setCallback(callback);
    }

    public DoctorConsult fetchSchedule() throws OperationFailedException, JSONException {
        return mStub.getExpertDetail(hospitalCode, date);
    }

}
