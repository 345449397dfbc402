/*
 * Provides the shared password-entry screen that ends a phone-verification flow. It takes the
 * mobile and check code from the launching intent, checks the typed password and the agreement
 * checkbox, then runs whatever task the subclass returns from createPresenter. onCreate must build
 * the views before it wires the click listeners, and subclasses call super.onCreate before they
 * touch confirmButton. The password field is read again on every click, so createPresenter sees
 * the current trimmed text.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidationUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;

import roboguice.inject.InjectExtra;

public abstract class BaseConfirmPwdActivity extends BaseActivity implements View.OnClickListener {

    @InjectExtra("com.talvetor.palm.generalhospital.extra.MOBILE")
    protected String mobile;
    @InjectExtra("com.talvetor.palm.generalhospital.extra.CHECK_CODE")
    protected String checkCode;

    protected EditText pwdEdit;
    protected CheckBox agreeCheckBox;
    protected TextView agreementText;
    protected Button confirmButton;
    @Inject protected ServerApi mStub;
    /**
     * Overwritten from pwdEdit at the start of each click, before the switch, so a subclass
     * building its task in createPresenter reads the latest trimmed input rather than this empty
     * starting value.
     */
    protected String password = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        confirmButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    private void initViews() {
        // The layout is set here rather than by annotation, so initViews must run before any
        // findViewById result is used; onCreate calls it before setting listeners.
        setContentView(R.layout.activity_sign_up_confirm_pwd);
        pwdEdit = (EditText) findViewById(R.id.sign_up_confirm_pwd);
        agreeCheckBox = (CheckBox) findViewById(R.id.sign_up_confirm_pwd_activity_agree_checkbox);
        agreementText = (TextView) findViewById(R.id.sign_up_confirm_pwd_activity_agreement);
        confirmButton = (Button) findViewById(R.id.sign_up_confirm_pwd_activity_confirm_btn);
    }

    @Override
    public void onClick(View v) {
        password = pwdEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.sign_up_confirm_pwd_activity_agreement:
                openAgreement();
                break;
            case R.id.sign_up_confirm_pwd_activity_confirm_btn:
                // A failed password check shows the format hint and breaks out, so neither the
                // agreement check nor a task runs.
                if (!ValidationUtils.isPassword(password)) {
                    ToastUtils.showToast(this, R.string.password_regex_hint);
                    break;
                }
                // The terms must be accepted before any task is started.
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.showToast(this, "请先阅读并同意《用户协议》");
                    break;
                }
                // A fresh task is built on each valid click; subclasses pass mobile, password and
                // checkCode into it.
                createPresenter().execute();
                break;
            default:
                break;
        }
    }

    protected abstract LoadingAsyncTask<?> createPresenter();


    private void openAgreement() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://portal.example/agreement"));
        startActivity(intent);
    }
}
