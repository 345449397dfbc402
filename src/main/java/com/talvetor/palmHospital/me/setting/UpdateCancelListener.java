/*
 * Dialog click handler that only dismisses its dialog; it starts no download and leaves the stored
 * SettingFragment unchanged.
 */
package com.talvetor.palmHospital.me.setting;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final SettingFragment settingFragment;

    UpdateCancelListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
