/*
 * Shows a profile supplied by the caller, read-only, with an entry point for changing the bound
 * mobile. createIntent stores the PersonalInfo under EXTRA_PERSONAL_INFO, and RoboGuice injects it
 * back into personalInfo. onCreate then copies its fields into the text views. This screen makes
 * no server request of its own.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.ChangeBindingNum;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 账号信息：显示登录用户的账号资料，可从这里更换绑定手机。
 */
@ContentView(R.layout.activity_account_info)
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_PERSONAL_INFO = "personalInfo";

    @InjectExtra(EXTRA_PERSONAL_INFO)
    private PersonalInfo personalInfo;

    @InjectView(R.id.account_info_login_name)
    private TextView loginNameText;
    @InjectView(R.id.account_info_user_name)
    private TextView userNameText;
    @InjectView(R.id.account_info_mobile)
    private TextView mobileText;
    @InjectView(R.id.account_info_id_card)
    private TextView idCardText;
    @InjectView(R.id.account_info_verified)
    private TextView verifiedText;

    public static Intent createIntent(Activity activity, PersonalInfo personalInfo) {
        Intent intent = new Intent(activity, AccountInfoActivity.class);
        // putExtra only compiles here because PersonalInfo is Serializable or Parcelable.
        intent.putExtra(EXTRA_PERSONAL_INFO, personalInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.account_info_title);
        showPersonalInfo();
    }

    /**
     * This runs only from onCreate, so the values reflect the extra as it was passed. A mobile
     * changed through ChangeBindingNum is not shown until the page is opened again with new info.
     */
    private void showPersonalInfo() {
        loginNameText.setText(personalInfo.getLoginName());
        userNameText.setText(personalInfo.getUserName());
        mobileText.setText(personalInfo.getMobile());
        idCardText.setText(personalInfo.getIdentityCard());
        // setText with a resource id picks the verified or not-verified label from the boolean.
        verifiedText.setText(personalInfo.isRealNameVerified()
                ? R.string.account_info_verified : R.string.account_info_not_verified);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.account_info_change_mobile:
                // The result of the change screen is not awaited, and this page is not refreshed
                // afterwards.
                startActivity(ChangeBindingNum.createIntent(this));
                break;
            default:
                break;
        }
    }
}
