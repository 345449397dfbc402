/*
 * Hosts the settings screen. It sets a container layout and a back-titled action bar, then places
 * a SettingFragment into the container. The action bar home button finishes the activity.
 */
package com.talvetor.palmHospital.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

public class SettingActivity extends PushAwareActivity implements View.OnClickListener {

    private Fragment settingFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        setupActionBar();
        setupFragment(savedInstanceState);

    }

    private void initViews() {
        // This layout supplies the R.id.container view that setupFragment fills.
        setContentView(R.layout.personal_contact_activity_contact_choose);

    }

    private void setupActionBar() {
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.home_settings);
    }

    private void setupFragment(Bundle savedInstanceState) {
        // On a fresh start the fragment is added under the tag "setting". After recreation the
        // framework has already restored it, so it is only looked up by that tag, which avoids
        // adding a second copy.
        if (savedInstanceState == null) {
            settingFragment = new SettingFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, settingFragment, "setting").commit();
        } else {
            settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentByTag("setting");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
