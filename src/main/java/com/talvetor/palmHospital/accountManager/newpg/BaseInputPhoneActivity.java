/*
 * Shared phone-number entry screen for registration, password recovery and number change: it
 * checks the typed mobile and starts a SubmitTask tagged with the subclass's page type. onCreate
 * hides the instruction text, then calls the overridable setupActionBar and wires the send, clear
 * and text-change listeners. Subclasses supply the page type and the code-entry page to open.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.SubmitTask;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.base_input_phone_activity)
public abstract class BaseInputPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible, like phoneEdit, so same-package helpers such as ClearTextListener can reach
     * them.
     */
    @InjectView(R.id.delete_btn)
    ImageView deleteButton;

    @InjectView(R.id.binding_instruction_text)
    private TextView instructionText;

    @InjectView(R.id.send_verify_code)
    private Button sendCodeButton;

    @InjectView(R.id.phone)
    EditText phoneEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hidden before setupActionBar runs, so an override that shows it again, as
        // ChangeBindingNum does, leaves it visible.
        instructionText.setVisibility(View.GONE);

        setupActionBar();
        bindListeners();
    }

    protected void setupActionBar() {
        Drawable back = getResources().getDrawable(R.drawable.ic_back);
        String title = getString(R.string.actionbar_input_phone);
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(), back, title, "", null);
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(new ClearTextListener(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.send_verify_code:
                submitPhone();
                break;
            default:
                break;
        }
    }

    private void submitPhone() {
        // Trimmed input: a value of only spaces counts as empty and gets the not-empty toast, not
        // the format error.
        final String mMobile = phoneEdit.getText().toString().trim();
        if (mMobile.length() == 0) {
            ToastUtils.showToast(this, R.string.baseclass_verifyphone_hite_phone_not_empty);
        } else if (!com.talvetor.common.util.ValidationUtils.isMobile(mMobile)) {
            ToastUtils.showToast(this, R.string.baseclass_verifyphone_hite_phone_format_error);
        } else {
            // Reached only when the number is non-empty and passes isMobile; RegisterActivity,
            // FindPwdActivity and ChangeBindingNum return 1, 2 and 3 from getPageType.
            new SubmitTask(this, mMobile, getPageType(), "示例医院", new SendCodeCallback(this, mMobile)).execute();
        }
    }

    /**
     * Each subclass opens its code-entry page here and finishes.
     */
    protected abstract void openCheckCodePage(String mMobile);
    protected abstract int getPageType();
}
