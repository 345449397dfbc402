/*
 * The task runs in three steps: onPreExecute sets the progress text from the tasks_getting_code
 * string resource, call() sends requestOrderCheckCode and returns null, and onSuccess runs the
 * base handling before calling the listener. Because call() returns null, the listener gets no
 * data from the request and serves only as a completion signal.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Task that calls requestOrderCheckCode for a phone and type, then notifies an optional
 * GetCodeListener. The constructor turns the error toast flag off.
 */
public class GetCodeTask<E> extends LoadingAsyncTask<E> {
    private String phone = "";
    private int type = 0;
    /**
     * Kept because onPreExecute needs a Context to read the string resource.
     */
    private Context context;
    @Inject protected ServerApi mStub;
    private GetCodeListener<E> listener;

    public GetCodeTask(Activity context, String phone, int type) {
        super(context);
        setShowErrorToast(false);
        this.context = context;
        this.phone = phone;
        this.type = type;
    }

    public void setListener(GetCodeListener<E> listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        // Base setup runs first; the progress message is set after it.
        super.onPreExecute();
        setProgressMessage(context.getString(R.string.tasks_getting_code));
    }

    @Override
    public E call() throws OperationFailedException, JSONException {
        // Nothing from the request is kept, so the task's result is always null.
        mStub.requestOrderCheckCode(phone, type);
        return null;
    }

    @Override
    public void onSuccess(E result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
