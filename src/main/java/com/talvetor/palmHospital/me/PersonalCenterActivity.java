package com.talvetor.palmHospital.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

/**
 * 个人中心: hosts PersonalCenterFragment (the user's photo and names) under a back-titled action
 * bar. Opened from the header of the home screen's left menu.
 */
public class PersonalCenterActivity extends PushAwareActivity implements View.OnClickListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, PersonalCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_contact_activity_contact_choose);
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.personal_center_title);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new PersonalCenterFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_home_btn) {
            finish();
        }
    }
}
