/*
 * Sends the typed message when Enter is pressed in the input box, acting only on the key-down
 * event.
 */
package com.talvetor.palmHospital.consult;

import android.view.KeyEvent;
import android.view.View;

/**
 * Describe 当咨询信息输入框获取回车时，发送消息。
 * 
 */
class SendOnEnterListener implements View.OnKeyListener {

    final ConsultDetailActivity activity;

    SendOnEnterListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((KeyEvent.KEYCODE_ENTER == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.sendTextMessage(null);
            // Returning true consumes the Enter key-down so the view does not also handle it.
            return true;
        }
        return false;
    }
}
