/*
 * Version check run from the welcome screen. It fetches version info through the welcome
 * activity's stub. If the server's version code is above the installed one, it immediately starts
 * the download service with the download URL, without prompting the user.
 */
package com.talvetor.palmHospital.home;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;
import com.talvetor.server.entity.VersionInfo;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * 在闪屏页 检查服务器的版本是否有更新 如果有更新 启动 服务
 */
class VersionCheckTask extends RoboAsyncTask<VersionInfo> {

    private final WelcomeActivity activity;

    protected VersionCheckTask(WelcomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public VersionInfo call() throws JSONException {
        return fetchVersionInfo();
    }

    @Override
    protected void onSuccess(final VersionInfo versionInfo) throws Exception {
        startUpdateIfNewer(versionInfo);
    }
    /**
     * 从网络获取最新的版本信息
     * @return {@link VersionInfo}
     * @throws JSONException
     */
    public VersionInfo fetchVersionInfo() throws JSONException{
        return activity.mStub.getVersionInfo();
    }

    protected void startUpdateIfNewer(final VersionInfo versionInfo) throws Exception {
        super.onSuccess(versionInfo);
        // Same strict comparison as UpdateDialogTask, so equal version codes start nothing.
        if (versionInfo.getVersionCode() > this.getInstalledVersionCode())
            this.activity.startService(NewVersionDownloadService.createIntent(this.activity,
                    versionInfo.getDownloadUrl()));
    }

    private int getInstalledVersionCode() throws PackageManager.NameNotFoundException {
        // Reads this app's own package info. A NameNotFoundException thrown here propagates out of
        // the success handler.
        return this.activity.getPackageManager()
                .getPackageInfo(this.activity.getPackageName(), 0).versionCode;
    }

}
