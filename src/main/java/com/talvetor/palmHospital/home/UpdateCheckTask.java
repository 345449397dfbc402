/*
 * Version check started from the update-check button. It fetches version info through the home
 * activity's server API. On success it shows a non-cancelable update dialog for the returned
 * download URL. Unlike UpdateDialogTask, it compares no version codes before showing the dialog.
 * On any exception the home activity is finished.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.palmHospital.updateVersion.UpdateVersionHelper;
import com.talvetor.server.entity.VersionInfo;

import org.json.JSONException;

class UpdateCheckTask extends LoadingAsyncTask<VersionInfo> {
    final UpdateCheckClickListener listener;

    UpdateCheckTask(UpdateCheckClickListener clickListener, Activity homeActivity) {
        super(homeActivity);
        this.listener=clickListener;
    }

    @Override
    public VersionInfo call() throws JSONException {
        return fetchVersionInfo();
    }

    @Override
    protected void onSuccess(final VersionInfo versionInfo) throws PackageManager.NameNotFoundException {
        showForcedUpdateDialog(versionInfo);
    }

    /**
     * 获取相应的数据
     *
     * @return {@link VersionInfo}
     * @throws JSONException
     */
    public VersionInfo fetchVersionInfo() throws JSONException {
        return listener.activity.serverApi.getVersionInfo();
    }

    protected void showForcedUpdateDialog(final VersionInfo versionInfo)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(versionInfo);
        DialogFragment dialog = UpdateVersionHelper.createUpdateDialog(versionInfo.getDownloadUrl());
        // Set to false so that Back or a tap outside cannot close the dialog.
        dialog.setCancelable(false);
        // Shown with a null tag, so the dialog is not found by tag later.
        dialog.show(this.listener.activity.getSupportFragmentManager(), null);
    }

    @Override
    protected void onException(final Exception e) {
        super.onException(e);
        listener.activity.finish();
    }
}
