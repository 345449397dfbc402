/*
 * Background check for a newer version, run from the home screen. If the server's version code is
 * above the installed one, it passes the info to the left menu and shows an alert with the version
 * name and update content. The alert's download button uses DownloadClickListener2 and its cancel
 * button uses CancelClickListener. Nothing is shown when the versions are equal or the server's
 * version is older.
 */
package com.talvetor.palmHospital.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.VersionInfo;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * 异步检查更新的任务
 */
class UpdateDialogTask extends RoboAsyncTask<VersionInfo>{
    final HomeActivity activity;

    protected UpdateDialogTask(HomeActivity homeActivity, Context context) {
        super(context);
        this.activity=homeActivity;
    }

    @Override
    public VersionInfo call() throws JSONException {
        return fetchVersionInfo();
    }

    @Override
    protected void onSuccess(final VersionInfo versionInfo) throws Exception {
        showUpdateDialog(versionInfo);
    }

    public VersionInfo fetchVersionInfo() throws JSONException {
        return activity.serverApi.getVersionInfo();
    }

    //显示更新的Dialog
    protected void showUpdateDialog(final VersionInfo versionInfo) throws Exception {
        super.onSuccess(versionInfo);

        // The comparison is strict: server 12 over installed 11 shows the dialog, while 11 over 11
        // does nothing.
        if (versionInfo.getVersionCode() > getInstalledVersionCode()) {
            //用来提供给leftMenu更新数据
            activity.leftMenuFragment.showVersionInfo(versionInfo);

            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(activity.getString(R.string.found_new_version));
            // The message is two lines joined by a newline: the version name, then the update
            // content.
            builder.setMessage(activity.getString(R.string.version_no, versionInfo.getVersionName()) + '\n'
                    + activity.getString(R.string.update_content, versionInfo.getUpdateContent()));
            //点击下载
            builder.setPositiveButton(R.string.btn_download, new DownloadClickListener2(this, versionInfo));
            //暂时不下载
            builder.setNegativeButton(R.string.btn_cancel,new CancelClickListener(this));

            builder.create().show();
        }
    }

    private int getInstalledVersionCode() throws PackageManager.NameNotFoundException {
        // Flags of 0 are enough, since only versionCode is read from the package info.
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }

}
