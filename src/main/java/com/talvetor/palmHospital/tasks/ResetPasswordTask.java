/*
 * Background task that resets the password for a mobile number using a code. It then shows a
 * success toast and notifies an optional ResetPasswordCallback. The type parameter E only shapes
 * call() and onSuccess: call() always returns null, so onSuccess always receives null.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ResetPasswordTask<E> extends LoadingAsyncTask<E> {

    @Inject
    private ServerApi mServerStub;
    private String mobile = "";
    private String newPassword = "";
    private String code = "";
    private ResetPasswordCallback callback = null;

    public ResetPasswordTask(Activity activity, String mobile, String newPassword,
                             String code) {
        super(activity);
        this.mobile = mobile;
        this.newPassword = newPassword;
        this.code = code;
    }

    public void setResetCallback(ResetPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public E call() throws OperationFailedException, JSONException {
        // Arguments go in the order newPassword, code, mobile, which differs from the
        // constructor's order of mobile, newPassword, code.
        mServerStub.resetPassword(newPassword, code, mobile);
        return null;
    }

    @Override
    protected void onSuccess(E smsData) throws PackageManager.NameNotFoundException {
       super.onSuccess(smsData);
        ToastUtils.showToast(getActivity() , R.string.tasks_pwd_reset_success );

        // The callback is optional and must be set with setResetCallback before success runs. It
        // is called after the toast.
        if (callback != null) {
            callback.onDone();
        }
    }
}
