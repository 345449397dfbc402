/*
 * Dialog click handler that starts the app update. A click builds UpdateVersionHelper's update
 * dialog from the stored VersionInfo's download URL and shows it through the fragment's
 * FragmentManager with no tag.
 */
package com.talvetor.palmHospital.me.setting;

import android.content.DialogInterface;

import com.talvetor.palmHospital.updateVersion.UpdateVersionHelper;
import com.talvetor.server.entity.VersionInfo;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingFragment settingFragment;

    private final VersionInfo versionInfo;

    UpdateConfirmListener(SettingFragment settingFragment, VersionInfo versionInfo) {
        this.settingFragment = settingFragment;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The download URL is read when the button is clicked, not when the listener is created.
        UpdateVersionHelper.createUpdateDialog(versionInfo.getDownloadUrl()).show(settingFragment.getFragmentManager(), null);
    }
}
