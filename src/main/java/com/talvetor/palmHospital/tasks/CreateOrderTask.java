/*
 * Background task that asks the server to create an order for a hospital, department, doctor and
 * schedule type. It leaves delivery of the OrderInfo to the base class and the callback set there.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class CreateOrderTask extends LoadingAsyncTask {
    @Inject
    protected ServerApi mStub;

    private String hospitalId;
    private String deptId;
    /**
     * The empty default is always replaced in the constructor, even when doctorId is null.
     */
    private String doctorId = "";
    private int scheduleType;

    public CreateOrderTask(Activity activity, String hospitalId, String deptId, String doctorId,
                           int scheduleType,
                           ResultCallback<OrderInfo> callback){
        super(activity);

        this.hospitalId = hospitalId;
        this.deptId = deptId;
        this.scheduleType = scheduleType;
        this.doctorId = doctorId;
        setCallback(callback);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException{
        return createOrder();
    }

    public OrderInfo createOrder() throws OperationFailedException, JSONException{
        // doctorId is passed before deptId, the reverse of the constructor's order, so both orders
        // must be kept in step when either signature changes.
        return mStub.createOrder(hospitalId, doctorId, deptId, scheduleType);
    }
}
