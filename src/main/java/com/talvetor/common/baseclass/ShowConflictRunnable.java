/*
 * A Runnable that calls showConflictDialog(null) on its BaseActivity, so no text is passed.
 */
package com.talvetor.common.baseclass;

/**
 * 在界面线程上弹出账号冲突对话框（使用默认提示文字）。
 */
class ShowConflictRunnable implements Runnable {
    final BaseActivity activity;

    ShowConflictRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showConflictDialog(null);
    }
}
