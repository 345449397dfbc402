/*
 * Gives the verification base screen its code type, title and submit step. Submitting runs
 * ContactVerifyTask with a ContactVerifyCallback for the contact id read from the intent.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;
import android.content.Intent;

import com.talvetor.common.baseclass.VerifyCodeBaseActivity;
import com.talvetor.palm.wuhantongji.R;

import roboguice.inject.InjectExtra;

/**
 * 就诊人手机验证：输入发到就诊人手机的验证码，提交 checkVerifiCode（verifyContactCode）。
 */
public class ContactVerifyActivity extends VerifyCodeBaseActivity {

    /**
     * 就诊人验证所用的验证码类型。
     */
    static final int CODE_TYPE = 4;

    /**
     * This key must match the one createIntent writes.
     */
    @InjectExtra("com.talvetor.palm.generalhospital.extra.CONTACT_ID")
    String contactId;

    public static Intent createIntent(Context context, String mobile, String contactId) {
        Intent intent = new Intent(context, ContactVerifyActivity.class);
        intent.putExtra("com.talvetor.palm.generalhospital.extra.MOBILE", mobile);
        intent.putExtra("com.talvetor.palm.generalhospital.extra.CONTACT_ID", contactId);
        return intent;
    }

    @Override
    public int getCodeType() {
        return CODE_TYPE;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.contact_verify_title);
    }

    @Override
    public void submitVerifyCode(String mobile, int type, String code) {
        // The type argument is not sent on. The contact id from the extra goes with the code and
        // the mobile.
        new ContactVerifyTask(this, contactId, code, mobile, new ContactVerifyCallback(this)).execute();
    }
}
