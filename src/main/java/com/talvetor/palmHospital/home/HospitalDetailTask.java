/*
 * Background request for the hospital detail, used by the welcome screen when there are no
 * sub-hospitals. On success it records that no sub-hospitals exist and caches the detail in both
 * the application and a static field. It then opens the guide on first launch, or the home screen
 * otherwise, and finishes the welcome screen. On failure it shows the welcome screen's error
 * dialog.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.talvetor.common.util.AppPreferences;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * 医院信息异步请求类
 */
class HospitalDetailTask extends RoboAsyncTask<HospitalDetailEntity> {

    private final WelcomeActivity activity;

    protected HospitalDetailTask(WelcomeActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public HospitalDetailEntity call() throws OperationFailedException, JSONException {
        return fetchHospitalDetail();
    }

    @Override
    protected void onSuccess(final HospitalDetailEntity hospitalDetail) throws Exception {
        applyHospitalDetail(hospitalDetail);
    }

    public HospitalDetailEntity fetchHospitalDetail() throws OperationFailedException, JSONException {

        return activity.mStub.getHospitalDetail();

    }

    protected void applyHospitalDetail(final HospitalDetailEntity hospitalDetail)
            throws Exception {
        // Runs the base class's success handling first, because onSuccess is overridden to
        // delegate here.
        super.onSuccess(hospitalDetail);
        AppPreferences.setHasSubHospital(activity, false); // 标记当前医院无子医院
        ((PalmHospitalApplication)activity.mApplication).setHasSubHospital(false);
        ((PalmHospitalApplication)activity.mApplication).setHospitalDetail(hospitalDetail);
        PalmHospitalApplication.lastHospitalDetail = hospitalDetail;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("setting_infos",
                Context.MODE_PRIVATE);
        // The flag defaults to true, so a fresh install sees the guide exactly once. The flag is
        // set to false with commit, which saves synchronously, before the guide starts.
        if (sharedPreferences.getBoolean("is_first_open", true)) {
            sharedPreferences.edit().putBoolean("is_first_open", false).commit();
            // 打开引导页
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else {
            // 打开对应的首页
            activity.startActivity(new Intent(activity, HomeActivity.class));
            // The custom transition is applied only on the home path, right after the home
            // activity is started.
            activity.overridePendingTransition(R.anim.home_in_anim, R.anim.welcome_finish_anim);
        }
        // Both paths finish the welcome screen, so pressing Back does not return to it.
        activity.finish();
    }

    @Override
    protected void onException(final Exception e) {
        super.onException(e);
        activity.showErrorDialog(e);
    }
}
