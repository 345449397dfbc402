/*
 * Home screen of the fitness encyclopedia. It sets the layout and a back-titled action bar, and on
 * first creation it puts a FitnessCenterFragment in the fitnessHome container. Its click handler
 * closes the screen for the action bar home button id and ignores other views.
 */
package com.talvetor.palmHospital.healthFitness;

import android.os.Bundle;
import android.view.View;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

/**
 * 健身百科首页面
 * 
 * 
 */
public class FitnessActivity extends PushAwareActivity implements
        View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化布局容器
        initContentView();
        // 初始化标题栏
        initActionBar();
        // 初始化Fragment
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initContentView() {
        setContentView(R.layout.health_fitness_home);
    }

    private void initActionBar() {
        ActionBarUtil.setupBackTitleRes(this,
                getSupportActionBar(), R.string.baike);
    }

    private void initFragment() {
        // 主体Fragment
        FitnessCenterFragment fitnessCenterFragment = new FitnessCenterFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fitnessHome, fitnessCenterFragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回按钮
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }

}
