/*
 * Positive-button handler for the update prompt. It clears the image loader's cache, then starts
 * the download service with the new version's download URL.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

import com.image.loader.ImageLoader;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;
import com.talvetor.server.entity.VersionInfo;

/**
 * 通过监听用户的点击 来决定是否更新
 */
class DownloadClickListener2 implements DialogInterface.OnClickListener {
    final UpdateDialogTask task;

    private final VersionInfo info;

    DownloadClickListener2(UpdateDialogTask updateDialogTask, VersionInfo versionInfo) {
        this.task = updateDialogTask;
        this.info = versionInfo;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The cache is cleared before the download service starts. The loader is reached through
        // the home activity held by the owning task.
        ImageLoader.getInstance(this.task.activity).clearCache();
        task.activity.startService(NewVersionDownloadService.createIntent(task.activity, info.getDownloadUrl()));
    }
}
