/*
 * Background task that submits an OrderSubmitEntity and delivers the SubmitOrderResult to a
 * callback it keeps itself rather than passing to setCallback. On success, deliverResult runs the
 * base handler and then calls that callback directly. This class never calls callback.onException.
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

public class SubmitOrderTask extends LoadingAsyncTask {

    @Inject
    private ServerApi mStub;

    private OrderSubmitEntity order;

    /**
     * Must be non-null before a success, because deliverResult calls it without a check.
     */
    protected ResultCallback<SubmitOrderResult> callback;

    public SubmitOrderTask(Activity activity, OrderSubmitEntity order,
                           ResultCallback<SubmitOrderResult> callback){
        super(activity);
        this.order = order;
        this.callback = callback;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException{
        return submitOrder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) throws PackageManager.NameNotFoundException{
        // The cast holds for results from call(), which only returns submitOrder()'s value.
        deliverResult((SubmitOrderResult)result);
    }

    public SubmitOrderResult submitOrder() throws OperationFailedException, JSONException{

        return mStub.submitOrder(order);
    }

    public void deliverResult(SubmitOrderResult result) throws PackageManager.NameNotFoundException{
        super.onSuccess(result);
        callback.onSuccess(result);
    }
}
