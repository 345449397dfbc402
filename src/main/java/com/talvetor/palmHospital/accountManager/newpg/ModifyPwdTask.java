/*
 * Background task that sends an account and new password to the server. On success it shows a
 * success toast and closes ModifyPwdActivity. call() returns modifyPassword()'s null, which
 * onSuccess casts to String and passes to onPasswordModified.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class ModifyPwdTask extends LoadingAsyncTask {
    @Inject
    private ServerApi mStub;
    final ModifyPwdActivity activity;
    private String account;
    private String password;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return modifyPassword();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        onPasswordModified((String)o);
    }

    protected ModifyPwdTask(ModifyPwdActivity activity, Activity context,
                         String account, String password) {
        super(context);
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    /**
     * The account parameter is always null here, because modifyPassword returns null. It only
     * feeds the base class's success handling and is not the account field.
     */
    protected void onPasswordModified(String account) throws PackageManager.NameNotFoundException {
        super.onSuccess(account);
        ToastUtils.showToast(getActivity(), activity.getString(R.string.modify_password_success));
        activity.finish();
    }

     /**
      * Returns null once changePassword returns; a rejected change reaches the caller only as an
      * exception.
      */
     public String modifyPassword() throws OperationFailedException, JSONException {
        mStub.changePassword(account, password);
        return null;
    }
}
