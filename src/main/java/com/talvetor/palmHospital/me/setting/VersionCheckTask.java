/*
 * Runs the version check as a LoadingAsyncTask with a modal progress dialog. onPreExecute shows
 * the dialog, call() fetches the VersionInfo through the fragment, and onSuccess hands it to
 * handleVersion. handleVersion closes the dialog before reporting to SettingFragment. The dialog
 * is created once and reused, and cancelling it cancels this task through ProgressCancelListener.
 */
package com.talvetor.palmHospital.me.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.VersionInfo;

import org.json.JSONException;

/**
 * Fetches version info through the fragment's mStub, then passes the result to
 * SettingFragment.onVersionInfoLoaded.
 */
class VersionCheckTask extends LoadingAsyncTask {

    final SettingFragment settingFragment;

    private ProgressDialog progressDialog;

    @Override
    public Object call() throws JSONException {
        return getVersionInfo();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        handleVersion((VersionInfo) result);
    }

    protected VersionCheckTask(SettingFragment settingFragment, Activity activity) {
        super(activity);
        this.settingFragment = settingFragment;
    }

    @Override
    protected void showProgress(boolean show) {
        // Only the true case does anything; hiding goes through dismissProgress instead.
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }

            // Outside touches can't close it, but a back-key cancel still reaches
            // ProgressCancelListener and cancels the task.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            progressDialog.show();

            View view = settingFragment.getActivity().getLayoutInflater().inflate(R.layout.progress, null);
            TextView tv_loading = (TextView) view.findViewById(R.id.tv_loading);
            tv_loading.setText("检查更新...");

            // Runs after show(), once the dialog has built its default layout, so the inflated
            // view with the loading text replaces that layout.
            progressDialog.setContentView(view);
        }
    }

    @Override
    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgress(true);
    }

    public VersionInfo getVersionInfo() throws JSONException {
        return settingFragment.mStub.getVersionInfo();
    }

    protected void handleVersion(VersionInfo versionInfo) throws PackageManager.NameNotFoundException {
        // The base success handling runs first and the dialog is closed next, so it is already off
        // screen when the fragment's callback runs.
        super.onSuccess(versionInfo);
        dismissProgress();
        SettingFragment.onVersionInfoLoaded(settingFragment, versionInfo);
    }
}
