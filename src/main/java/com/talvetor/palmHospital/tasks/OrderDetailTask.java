/*
 * Background task that loads one AppointmentOrder by its id and forwards it through the base class
 * to the callback set in the constructor. call() returns fetchOrder()'s result, which onSuccess
 * casts and passes to deliverOrder.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.exception.OperationFailedException;

import java.text.ParseException;

import org.json.JSONException;

public class OrderDetailTask extends LoadingAsyncTask {

    @Inject
    ServerApi mStub;

    private String orderId;

    public OrderDetailTask(Activity activity, String orderId,
                           ResultCallback<AppointmentOrder> callback) {
        super(activity);
        this.orderId = orderId;
        setCallback(callback);
    }

    public AppointmentOrder fetchOrder() throws OperationFailedException, ParseException, JSONException {
        return mStub.getAppointmentDetail(orderId);
    }

    @Override
    public Object call() throws OperationFailedException, ParseException, JSONException {
        return fetchOrder();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        deliverOrder((AppointmentOrder)result);
    }

    protected void deliverOrder(AppointmentOrder result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e){
        super.onException(e);
    }
}
