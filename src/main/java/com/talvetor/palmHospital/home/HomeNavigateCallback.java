/*
 * Callback for the hospital detail request made after the user picks a hospital item. It first
 * caches the returned detail in the application, then opens a screen chosen by the activity's
 * selectedType. Types 0 and 2 require a logged-in user and send anyone else to login. Type 1 does
 * the same, but only under one specific auth token. Type 3 opens navigation with no login check.
 */
package com.talvetor.palmHospital.home;

import android.content.Intent;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.doctorDepartment.DeptListActivity;
import com.talvetor.palmHospital.doctorDepartment.DoctorDepartmentActivity;
import com.talvetor.palmHospital.navigation.HospitalNavigationActivity2;
import com.talvetor.palmHospital.tasks.TaskCallback;
import com.talvetor.server.entity.HospitalDetailEntity;

/**
 * 当点击子医院item后，获取该医院信息并按所选类型跳转
 */
class HomeNavigateCallback implements TaskCallback<HospitalDetailEntity> {
    private final HospitalItemClickListener listener;

    HomeNavigateCallback(HospitalItemClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onSuccess(HospitalDetailEntity obj) {
        // 这里需要更新缓存
        ((PalmHospitalApplication)listener.activity.application).setHospitalDetail(obj);

        // Type 0 and type 1 both open DeptListActivity. The boolean passed is false here and true
        // for type 1.
        if (listener.activity.selectedType == 0) {
            if (!listener.activity.serverApi.isLoggedIn()) {
                listener.activity.startActivity(LoginActivity.createIntent(listener.activity));
            } else {
                Intent intent = DeptListActivity.createIntent(listener.activity, false);
                listener.activity.startActivity(intent);
            }
        } else if (listener.activity.selectedType == 1) {
            // Under any other auth token, type 1 does nothing at all: no screen opens and no toast
            // appears.
            if(((PalmHospitalApplication)(listener.activity.application)).getAuthToken().equals("WUHAN_TONGJI_HKYQ")){
                if (!listener.activity.serverApi.isLoggedIn()) {
                    listener.activity.startActivity(LoginActivity.createIntent(listener.activity));
                } else {
                    Intent intent = DeptListActivity.createIntent(listener.activity, true);
                    listener.activity.startActivity(intent);
                }
            }
        } else if (listener.activity.selectedType == 2) {
            if (!listener.activity.serverApi.isLoggedIn()) {
                listener.activity.startActivity(LoginActivity.createIntent(listener.activity));
            } else {
                Intent intent = new Intent(listener.activity, DoctorDepartmentActivity.class);
                listener.activity.startActivity(intent);
            }
        } else if (listener.activity.selectedType == 3) {
            Intent intent = new Intent(listener.activity, HospitalNavigationActivity2.class);
            listener.activity.startActivity(intent);
        }else {
            // Any selectedType outside 0 to 3, such as 4 or -1, ends here with an unknown-type
            // toast. The detail has already been cached by this point.
            ToastUtils.showToast(listener.activity, "未知类型.");
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Shows the exception's message. The cached hospital detail is left unchanged.
        ToastUtils.showToast(listener.activity, e.getMessage());
    }
}
