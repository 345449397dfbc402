/*
 * Phone-entry screen of password recovery: it sets its own action-bar title, tags the SubmitTask
 * with page type 2, and opens FindPwdCheckCodeActivity for the number.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

public class FindPwdActivity extends BaseInputPhoneActivity {

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, FindPwdActivity.class);
    }


    @Override
    protected void setupActionBar() {
        Drawable back = getResources().getDrawable(R.drawable.ic_back);
        String title = getString(R.string.actionbar_find_pwd);
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(), back, title, "", null);
    }

    @Override
    protected int getPageType() {
        return 2;
    }

    @Override
    protected void openCheckCodePage(String mMobile) {
        startActivity(FindPwdCheckCodeActivity.createIntent(this, mMobile));
        // Finishing removes this screen from the back stack, so going back from the code page
        // skips the phone entry.
        finish();
    }
}
