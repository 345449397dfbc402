/*
 * Phone-entry screen for switching the bound number. It reuses the base flow with page type 3, a
 * number-change title, a hint on the phone field and a visible instruction text, and on success it
 * moves to ChangeNumCheckCodeActivity.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

import roboguice.inject.InjectView;

public class ChangeBindingNum extends BaseInputPhoneActivity {

    @InjectView(R.id.binding_instruction_text)
    private TextView bindingInstructionText;

    @InjectView(R.id.phone)
    private EditText phoneEdit;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChangeBindingNum.class);
    }
    @Override
    protected int getPageType() {
        return 3;
    }

    @Override
    protected void setupActionBar() {
        Drawable back = getResources().getDrawable(R.drawable.ic_back);
        String title = getString(R.string.change_binding);
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(), back, title, "", null);

        // This override runs inside the base onCreate after the instruction text was hidden, so
        // showing it here is what makes it appear.
        phoneEdit.setHint("请输入更换的手机号");
        bindingInstructionText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void openCheckCodePage(String mMobile) {
        startActivity(ChangeNumCheckCodeActivity.createIntent(this, mMobile));
        finish();
    }
}
