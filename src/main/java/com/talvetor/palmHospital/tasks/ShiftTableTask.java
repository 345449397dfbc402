/*
 * Fetches a doctor's shift list for a given date through the injected ServerApi. call() runs
 * fetchShifts, and onSuccess casts the Object result back to a List of ShiftTable and routes it
 * through deliverSuccess. deliverSuccess passes it to the base class's success handling, along
 * with the callback registered in the constructor.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.exception.OperationFailedException;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

public class ShiftTableTask extends LoadingAsyncTask{

    private String doctorId, date;
    private int shiftType;

    public ShiftTableTask(Activity context, String doctorId,
                          String date,int shiftType,
                            ResultCallback<List<ShiftTable>> callback) {
        super(context);
        this.doctorId = doctorId;
        this.date = date;
        this.shiftType = shiftType;
        this.setCallback(callback);
    }

    @Inject
    ServerApi mStub;

    public List<ShiftTable> fetchShifts() throws OperationFailedException, ParseException, JSONException {
        List<ShiftTable> data;
        // Only shiftType 1 queries type 1. Type 0 and any other value, such as 5 or -1, fall back
        // to a type 0 query.
        switch (shiftType) {
            case 0:
                data = mStub.listShifts(doctorId, date, 0);
                break;
            case 1:
                data = mStub.listShifts(doctorId, date, 1);
                break;
            default:
                data = mStub.listShifts(doctorId, date, 0);
        }
        return data;
    }

    /**
     * Goes to super.onSuccess rather than onSuccess, since the override would send the list
     * straight back here in an endless loop.
     */
    protected void deliverSuccess(List<ShiftTable> sts) throws PackageManager.NameNotFoundException {
        super.onSuccess(sts);
    }

    @Override
    protected void onException(Exception ex){
        super.onException(ex);
    }

    @Override
    public Object call() throws OperationFailedException, ParseException, JSONException {
        return fetchShifts();
    }

    @Override
    protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
        deliverSuccess((List<ShiftTable>)t);
    }

}
