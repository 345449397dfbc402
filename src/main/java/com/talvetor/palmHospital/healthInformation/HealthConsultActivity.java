/*
 * Hosts the health advice list screen. It sets the layout and a back-and-title action bar, and on
 * a fresh start puts a new AdviceListFragment into the list container. The home button closes the
 * screen. On recreation the fragment is left to the fragment manager.
 */
package com.talvetor.palmHospital.healthInformation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

public class HealthConsultActivity extends PushAwareActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();
        setupActionBar();
        if (savedInstanceState == null) {
            showAdviceFragment();
        }
    }

    private void initLayout() {
        setContentView(R.layout.health_activity_advice_list);
    }

    private void showAdviceFragment() {
        Fragment f = AdviceListFragment.newInstance();
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // Runs only on a first start; on recreation the system restores the list into the
        // container.
        fm.replace(R.id.advice_list_container, f);
        fm.commit();
    }

    private void setupActionBar() {
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.zixun);
    }

    @Override
    public void onClick(View v) {
        // Only the action bar home button is handled, and it finishes the activity. Other clicks
        // are ignored.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
