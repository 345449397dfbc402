/*
 * Phone-entry screen of registration: it sets the register title, tags the SubmitTask with page
 * type 1, and opens RegisterCheckCodeActivity for the number.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

/**
 * 注册页
 */
public class RegisterActivity extends BaseInputPhoneActivity {

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, RegisterActivity.class);
    }

    @Override
    protected void setupActionBar() {
        Drawable back = getResources().getDrawable(R.drawable.ic_back);
        String title = getString(R.string.register);
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(), back, title, "", null);
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected void openCheckCodePage(String mMobile) {
        startActivity(RegisterCheckCodeActivity.createIntent(this, mMobile));
        // Finished after starting the code page, so going back from there does not return here.
        finish();
    }
}
