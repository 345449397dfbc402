/*
 * Switches the input bar between the plus icon and the send button after each text change.
 * Non-empty text shows send and hides the plus icon, and empty text does the reverse. Only
 * afterTextChanged acts; the other two callbacks do nothing.
 */
package com.talvetor.palmHospital.consult;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Describe 咨询信息输入框文字观察器，当文字输入框为空时，显示加号icon，当文字输入框不为空时，显示发送icon
 * 
 */
class InputWatcher implements TextWatcher {

    final ConsultDetailActivity activity;

    InputWatcher(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null as empty too.
        if (!TextUtils.isEmpty(s)) {
            activity.plusIcon.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            activity.plusIcon.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }
}
