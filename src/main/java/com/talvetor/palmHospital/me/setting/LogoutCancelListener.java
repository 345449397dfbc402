/*
 * Dialog click handler that only dismisses the dialog it is attached to, whatever button fires it,
 * and changes no other state.
 */
package com.talvetor.palmHospital.me.setting;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final SettingFragment settingFragment;

    LogoutCancelListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
