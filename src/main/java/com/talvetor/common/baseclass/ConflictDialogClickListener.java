/*
 * On a dialog button click it calls navigateToHome(-2) on its activity, then dismisses the dialog,
 * in that order.
 */
package com.talvetor.common.baseclass;

import android.content.DialogInterface;

/**
 * 账号冲突对话框的确定按钮：以错误码 -2 回到首页，然后关闭对话框。
 */
class ConflictDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ConflictDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.navigateToHome(-2);
        dialog.dismiss();
    }
}
