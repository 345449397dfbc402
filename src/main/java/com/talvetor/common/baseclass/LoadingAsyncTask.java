/*
 * Base background task that shows a progress dialog while work runs and routes the outcome to an
 * optional ResultCallback. RoboAsyncTask calls onPreExecute first, which shows the dialog when
 * showProgress is set; onSuccess, onException and onInterrupted each dismiss it before notifying.
 * The loading message and showProgress are read in onPreExecute, so their setters only take effect
 * if called before the task executes. On failure an error toast may be shown, and an
 * OperationFailedException with code -6 also raises a non-cancelable dialog leading back to
 * HomeActivity.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvetor.common.util.ErrorMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.exception.OperationFailedException;

import roboguice.util.RoboAsyncTask;

/**
 * 带加载进度框的异步任务<br/>
 * 
 */
public abstract class LoadingAsyncTask<E> extends RoboAsyncTask<E> {

    /**
     * Both flags default to true; the two-argument constructor or the setters change them.
     */
    private boolean showErrorToast = true;
    private boolean showProgress = true;

    private String loadingMessage = "加载中...";

    /**
     * Optional; when null, results and errors are handled only by the dialog and toast logic here.
     */
    private ResultCallback<E> callback;

    private ProgressDialog progressDialog;

    protected LoadingAsyncTask(Activity activity) {
        super(activity);
    }

    protected LoadingAsyncTask(Activity activity, boolean showProgress) {
        super(activity);
        this.showProgress = showProgress;
    }

    protected void showProgress(boolean showProgress) {
        if (showProgress) {
            // The dialog is created once per task and reused by later calls, while the cancel
            // listener is attached again on each call.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            progressDialog.show();

            // The custom view is set after show(), because AlertDialog-based dialogs install their
            // own layout when first shown and would replace a view set earlier; a fresh view is
            // inflated on every call.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.progress, null);
            TextView tv_loading = (TextView) view.findViewById(R.id.tv_loading);
            tv_loading.setText(loadingMessage);

            progressDialog.setContentView(view);
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public LoadingAsyncTask setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        return this;
    }

    public LoadingAsyncTask<E> setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public LoadingAsyncTask<E> setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public Dialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Requires a dialog already created by showProgress(true); before that progressDialog is null.
     */
    protected void setProgressMessage(String message) {
        progressDialog.setMessage(message);
    }

    public void setCallback(ResultCallback<E> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        showProgress(showProgress);
    }

    @Override
    protected void onSuccess(E e) throws PackageManager.NameNotFoundException {
        dismissProgress();
        if (callback != null) {
            callback.onSuccess(e);
        }
    }

    @Override
    protected void onException(Exception e) {
        e.printStackTrace();
        dismissProgress();
        // The toast, the callback and the -6 dialog are independent: an error with code -6 can
        // produce all three, and turning the toast off still leaves the dialog.
        if (showErrorToast) {
            ToastUtils.showToast(getActivity(), ErrorMessageUtil.getErrorMessage(e));
        }
        if (callback != null) {
            callback.onError(e);
        }
        if (e instanceof OperationFailedException) {
            int error = ((OperationFailedException) e).getErrorCode();
            if (error == -6) {
                // Cancelable is off, so the dialog stays until its button dismisses it and opens
                // HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, finishing the activities above it.
                new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.information)
                    .setMessage(R.string.token_failed_conflict)
                    .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                        }
                    })
                    .setCancelable(false).create().show();
            }
        }
    }

    public Activity getActivity() {
        // The cast holds because both constructors take an Activity as the context.
        return (Activity) getContext();
    }

    /**
     * Empty hook, run from onInterrupted after the dialog is dismissed, for subclasses to
     * override.
     */
    public void onCancel() {
    }

    @Override
    protected void onInterrupted(Exception e) {
        dismissProgress();
        onCancel();
    }

}
