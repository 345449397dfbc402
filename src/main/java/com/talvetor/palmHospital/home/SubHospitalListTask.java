/*
 * First step of the welcome screen's data load: it fetches the sub-hospital list in the background
 * and then branches. A null or empty list is handed off to HospitalDetailTask, which caches the
 * detail and handles navigation. A non-empty list is flagged in preferences and stored in the
 * application. A detail request with SubHospitalCallback is then started, and the guide or home
 * screen opens right here before the welcome screen finishes. Failures show the welcome screen's
 * error dialog.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.talvetor.common.util.AppPreferences;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.tasks.GetHospitalDetailTask;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.ArrayList;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * 请求所有的子医院信息
 */
public class SubHospitalListTask extends RoboAsyncTask<ArrayList<SubHospitalEntity>> {

    final WelcomeActivity activity;

    protected SubHospitalListTask(WelcomeActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    /**
     * 异步获取子医院列表数据
     *
     * @return 子医院列表
     * @throws OperationFailedException
     * @throws JSONException
     */
    @Override
    public ArrayList<SubHospitalEntity> call() throws OperationFailedException, JSONException {
        return fetchSubHospitals();
    }

    @Override
    protected void onSuccess(final ArrayList<SubHospitalEntity> subHospitals) throws Exception {
        applySubHospitals(subHospitals);

    }

    public ArrayList<SubHospitalEntity> fetchSubHospitals() throws OperationFailedException, JSONException {

        // The cast throws ClassCastException unless the stub returns an ArrayList or null.
        return (ArrayList<SubHospitalEntity>) activity.mStub.listSubHospitals();

    }

    /**
     * 取出子医院数据进行请求详情
     *
     * @param subHospitals
     * @throws Exception
     */
    protected void applySubHospitals(final ArrayList<SubHospitalEntity> subHospitals)
            throws Exception {
        super.onSuccess(subHospitals);

        // Null is checked first, so size() is never called on null. Since size() is never
        // negative, the second test matches only an empty list.
        if (subHospitals == null || subHospitals.size() <= 0) {
            // 不存在子院区时，获取医院信息
            new HospitalDetailTask(activity, activity).execute();
        } else {
            // 存在子院区时，存储子院区数据
            AppPreferences.setHasSubHospital(activity, true); // 标记当前医院有子医院
            // Started before the list is stored. Its SubHospitalCallback caches the returned
            // detail in the application and in the static field.
            new GetHospitalDetailTask(activity, new SubHospitalCallback(this)).execute();
            ((PalmHospitalApplication)activity.mApplication).setSubHospitals(subHospitals);

            SharedPreferences sharedPreferences = activity.getSharedPreferences("setting_infos",
                    Context.MODE_PRIVATE);
            // Same first-launch check as HospitalDetailTask: the flag defaults to true and is set
            // to false with commit, so only the first run reaches the guide.
            if (sharedPreferences.getBoolean("is_first_open", true)) {
                sharedPreferences.edit().putBoolean("is_first_open", false).commit();
                // 打开引导页
                activity.startActivity(new Intent(activity, GuideActivity.class));
            } else {
                // 打开首页
                activity.startActivity(new Intent(activity, HomeActivity.class));
            }
            // Only this branch finishes the welcome screen here. The empty-list branch leaves that
            // to HospitalDetailTask.
            activity.finish();
        }

    }

    @Override
    protected void onException(final Exception e) {
        super.onException(e);
        activity.showErrorDialog(e);
    }

}
