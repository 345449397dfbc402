/*
 * Background task that sends an OrderSubmitEntity to the server's confirmOrder call and passes the
 * resulting SubmitOrderResult on. call() feeds confirmOrder's result to onSuccess, which casts it.
 * deliverResult then forwards it to the base class, which holds the callback given to setCallback.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ConfirmOrderTask extends LoadingAsyncTask {

    @Inject
    private ServerApi mStub;

    private OrderSubmitEntity order;

    public ConfirmOrderTask(Activity activity, OrderSubmitEntity order,
                            ResultCallback<SubmitOrderResult> callback){
        super(activity);
        this.order = order;
        setCallback(callback);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException{
        return confirmOrder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) throws PackageManager.NameNotFoundException{
        // The cast holds for results from call(), which only returns what confirmOrder returns.
        deliverResult((SubmitOrderResult)result);
    }

    public SubmitOrderResult confirmOrder() throws OperationFailedException, JSONException{

        return mStub.confirmOrder(order);
    }

    public void deliverResult(SubmitOrderResult result) throws PackageManager.NameNotFoundException{
        super.onSuccess(result);
    }

    @Override
    public void onException(Exception e){
        super.onException(e);
    }
}
