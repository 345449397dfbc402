/*
 * Password-change screen: it reads the old and new passwords, requires both to be non-empty and
 * the new one to pass ValidationUtils.isPassword, then starts a ModifyPwdTask with the trimmed
 * values. The layout is set in initViews, so onCreate must call it before looking up the confirm
 * button.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidationUtils;
import com.talvetor.palm.wuhantongji.R;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText originalPwdEdit;
    private EditText newPwdEdit;

    public static Intent createIntent(Context context) {
        return new Intent(context, ModifyPwdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupActionBar();
        // Only the confirm button is wired here.
        findViewById(R.id.modify_pwd_sure).setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_modify_pwd);
        originalPwdEdit = (EditText) findViewById(R.id.modify_pwd_original_pwd);
        newPwdEdit = (EditText) findViewById(R.id.modify_pwd_new_pwd);
    }

    private void setupActionBar() {
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), getString(R.string.modify_password));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.modify_pwd_sure:
                String originalPwd = originalPwdEdit.getText().toString().trim();
                String newPwd = newPwdEdit.getText().toString().trim();

                // The order sets which message appears: an empty old password is reported before
                // an empty new one, and the format rule is checked last, so blank input never
                // shows the format hint.
                if (originalPwd.length() <= 0) {
                    ToastUtils.showToast(this, getString(R.string.old_password_not_null));
                } else if (newPwd.length() <= 0) {
                    ToastUtils.showToast(this, getString(R.string.new_password_not_null));
                } else if (ValidationUtils.isPassword(newPwd)) {
                    // The fields are read and trimmed again here; they hold the same values as
                    // originalPwd and newPwd.
                    new ModifyPwdTask(this, this, originalPwdEdit.getText().toString().trim(),
                            newPwdEdit.getText().toString().trim()).execute();
                } else {
                    ToastUtils.showToast(this, getString(R.string.password_regex_hint));
                }
                break;
            default:
                break;
        }
    }
}
