/*
 * Requests a voice call code. sendType 2 is set before resendVerifyCode, which makes
 * SendCodeCallback hide two tips and show the voice hint.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

class SendVoiceCodeClickListener implements View.OnClickListener
{

    final GetCheckCodeActivity activity;

    SendVoiceCodeClickListener(final GetCheckCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        activity.sendType = 2;
        activity.resendVerifyCode();
    }

}
