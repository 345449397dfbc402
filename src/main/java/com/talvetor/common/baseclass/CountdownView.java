/*
 * Display steps that CountdownTask calls on the UI thread as the countdown goes on.
 */
package com.talvetor.common.baseclass;

/**
 * 验证码重发倒计时的显示：开始计时、每秒剩余秒数、计时结束显示重发按钮。
 */
public interface CountdownView {

    void showResendButtons();

    void showTimerState();

    void showSecondsLeft(int secondsLeft);
}
