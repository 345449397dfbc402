package com.talvetor.palmHospital.me.setting;

import android.content.DialogInterface;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.xmpp.XmppManager;
import com.talvetor.server.entity.PersonalInfo;

/**
 * Positive button of the logout confirmation dialog. errorMessage is shown as a toast if any
 * logout step throws.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingFragment settingFragment;
    private final String errorMessage;

    LogoutConfirmListener(SettingFragment settingFragment, String msg) {
        this.settingFragment = settingFragment;
        this.errorMessage = msg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The steps run in order: logout first (it drops the saved login), then local reset. An
        // exception at any step skips the rest and only shows the toast.
        try {
            settingFragment.mStub.logout();
            settingFragment.refreshVersionText();
            ((PalmHospitalApplication) (settingFragment.getActivity().getApplication())).setPersonalInfo(new PersonalInfo());
            settingFragment.goHome();
            XmppManager.notifyLoginState(settingFragment.getActivity(), 0, "loginout");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(settingFragment.getActivity(), errorMessage);
        }
    }
}
