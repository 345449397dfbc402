/*
 * Login screen: it looks up the account and password fields, builds an action bar with a register
 * label, and routes clicks to finish, registration, password recovery or a LoginTask. Login starts
 * only when both trimmed fields are non-empty. No format check is applied here, unlike the
 * password rule in the registration and modify-password screens.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;

import roboguice.inject.ContentView;

/**
 * 登录页
 */
@ContentView(R.layout.login_activity)
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * UI references.
     */
    private EditText accountEdit;
    private EditText pwdEdit;
    @Inject ServerApi mStub;

    /**
     * Builds a plain intent with no extras; ChangeNumCheckCodeActivity starts it for a result.
     */
    public static Intent createIntent(Activity activity) {
        IntentBuilder builder = new IntentBuilder(activity, LoginActivity.class);
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupActionBar();
    }

    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.login_account_input);
        pwdEdit = (EditText) findViewById(R.id.login_pwd_input);
    }

    private void setupActionBar() {
        Drawable back = getResources().getDrawable(R.drawable.ic_back);
        String title = getString(R.string.login);
        String next = getString(R.string.register);
        // The title is the login string and the second label the register string; a click on
        // actionbar_next_step opens RegisterActivity without finishing this screen.
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(), back, title, next, null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step: {
                Intent intent = RegisterActivity.createIntent(this);
                startActivity(intent);
            }
            break;
            case R.id.login_mobile_find_pwd:
                Log.i(getClass().getSimpleName(), "find pwd!");
                // Recovery is started on top of this screen, which stays open.
                Intent findIntent = FindPwdActivity.createIntent(LoginActivity.this);
                startActivity(findIntent);
                break;
            case R.id.login_login_btn:
                String account = accountEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString().trim();

                // Checks run in order, empty account first and then empty password, and only the
                // first failure is shown.
                if (account.length() <= 0) {
                    ToastUtils.showToast(this, getString(R.string.user_name_not_null));
                } else if (pwd.length() <= 0) {
                    ToastUtils.showToast(this, getString(R.string.password_not_null));
                } else {
                    // The activity is passed twice, once for each constructor parameter, and the
                    // trimmed values rather than the raw text are sent.
                    new LoginTask(this, this, account, pwd).execute();
                }
                break;
            default:
                break;
        }
    }
}
