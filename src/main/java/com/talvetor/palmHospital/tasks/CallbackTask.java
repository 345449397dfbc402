/*
 * A generic LoadingAsyncTask whose call() makes no server request and returns null, and whose
 * onSuccess runs the base handling and then forwards the result to an optional ValueCallback set
 * through setListener.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class CallbackTask<E> extends LoadingAsyncTask<E>{
    private String value = "";
    private String extra = "";
    @Inject private ServerApi mStub;
    /**
     * Null until setListener is called; while null, onSuccess does only the base handling.
     */
    private ValueCallback<E> listener;

    public CallbackTask(Activity context){
        super(context);
    }

    public void setListener(ValueCallback<E> listener){
        this.listener = listener;
    }

    @Override
    public E call() throws OperationFailedException,JSONException{
        // With no work done here, the task's result is null.
        return null;
    }

    @Override
    protected void onSuccess(E result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        if(listener != null){
            listener.onValue(result);
        }
    }

}
