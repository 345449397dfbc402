/*
 * Runs the verification-code step of an order submission. onCreate builds orderKey as
 * prefix_suffix and a numeric userId from the OrderSubmitEntity extra, sends the first code
 * request through VerifyCodeTask, schedules a one-second countdown tick and writes the masked
 * phone number into sendTip2View. The countdown runnable is removed both in openOrderInfo and in
 * onDestroy. The back key and onClick for actionbar_home_btn both open showLeaveDialog.
 */
package com.talvetor.palmHospital.guahao;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.tasks.VerifyCodeTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;
import com.talvetor.server.entity.SubmitOrderResult;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_getordercode)
public class GetCheckCodeActivity extends BaseActivity
  implements View.OnClickListener
{

  @InjectView(R.id.sendTip1)
  TextView sendTip1View;

  @InjectView(R.id.sendTip2)
  TextView sendTip2View;

  @InjectView(R.id.sendTip3)
  TextView sendTip3View;

  @InjectView(R.id.verifyCode)
  EditText verifyCodeInput;

  @InjectView(R.id.submit)
  Button submitButton;

  @InjectView(R.id.resendTip)
  TextView resendTipView;

  @InjectView(R.id.resendTip2)
  TextView resendTip2View;

  @InjectView(R.id.resendBtn)
  TextView resendButton;

  @InjectView(R.id.resendBtn_voice)
  TextView resendVoiceButton;

  @InjectView(R.id.resendBtn_ll)
  LinearLayout resendLayout;

  @InjectView(R.id.resendBtn_voice_ll)
  LinearLayout resendVoiceLayout;

  @Inject
  protected ServerApi mStub;

  @Inject
  protected Application application;

  @InjectExtra("mOrderSubmitEntity")
  OrderSubmitEntity orderSubmitEntity;

  @InjectExtra("mOrderType")
  int orderType;

  /**
   * Built once in onCreate and reused by resendVerifyCode, so each code request from this screen
   * carries the same key.
   */
  String orderKey;
  long userId;
  int countdownSeconds = 60;
  /**
   * Passed unchanged to VerifyCodeTask and read at call time.
   */
  int sendType = 1;
  Handler countdownHandler;
  Runnable countdownRunnable;
  ResultCallback<SendVerifyCodeResultEntity> sendCodeCallback;
  protected ResultCallback<SubmitOrderResult> submitOrderCallback;

  /**
   * The helpers are created in the constructor and each receives this activity, so they exist
   * before onCreate runs.
   */
  public GetCheckCodeActivity()
  {
    this.countdownHandler = new CountdownHandler2(this);

    this.countdownRunnable = new CountdownTicker(this);

    this.sendCodeCallback = new SendCodeCallback(this);
    this.submitOrderCallback = new SubmitOrderCallback(this);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setupTitleBar();

    this.orderKey = (this.orderSubmitEntity.getOrderPrefix() + "_" + this.orderSubmitEntity.getOrderSuffix());
    this.userId = Long.valueOf(this.orderSubmitEntity.getUser().getUserId()).longValue();

    new VerifyCodeTask(this, this.orderKey, this.userId, this.sendType, this.sendCodeCallback).execute();

    // The first tick runs one second after onCreate; removeCallbacks in openOrderInfo and
    // onDestroy drops any pending tick once the screen ends.
    this.countdownHandler.postDelayed(this.countdownRunnable, 1000L);

    // hide the middle digits of the phone number
    String phoneStr = this.orderSubmitEntity.getMobile();
    // The number needs at least 7 characters. Only positions 3–6 are masked; e.g.
    // "13812341234" becomes "138****1234".
    String phoneHidden = phoneStr.substring(3, 7);
    // phoneHidden is always 4 characters long, so the kept tail starts at index 7.
    phoneStr = phoneStr.substring(0, 3) + "****" + phoneStr.substring(3 + phoneHidden.length());
    this.sendTip2View.setText(phoneStr);

    this.submitButton.setOnClickListener(new VerifyCodeSubmitClickListener(this));

    this.resendButton.setOnClickListener(new SendTextCodeClickListener(this));
    this.resendVoiceButton.setOnClickListener(new SendVoiceCodeClickListener(this));
  }

  /**
   * Repeats the onCreate request with the same orderKey, userId and callback, so assigning
   * sendType beforehand changes only the type sent.
   */
  protected void resendVerifyCode() {
    new VerifyCodeTask(this, this.orderKey, this.userId, this.sendType, this.sendCodeCallback).execute();
  }

  protected void setupTitleBar() {
    ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "验证手机");
  }

  /**
   * Only the action-bar home id is handled; any other id does nothing.
   */
  public void onClick(View arg0) {
    switch (arg0.getId()) {
    case R.id.actionbar_home_btn:
      showLeaveDialog();
    }
  }

  /**
   * Yes goes to GetCheckCodeExitListener and no to GetCheckCodeDialogDismissListener; showing the
   * dialog does not stop the countdown.
   */
  protected void showLeaveDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("验证码短信可能略有延迟，确定要返回重新操作？");
    builder.setTitle("提示");
    builder.setPositiveButton("是", new GetCheckCodeExitListener(this));

    builder.setNegativeButton("否", new GetCheckCodeDialogDismissListener(this));

    builder.create().show();
  }

  /**
   * Starts HomeActivity with CLEAR_TOP and SINGLE_TOP to drop screens above an existing home,
   * starts the order-info screen for the result's order number on top of it, then cancels the
   * countdown and finishes this screen.
   */
  protected void openOrderInfo(SubmitOrderResult result)
  {
    Intent intent = new Intent(this, HomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);

    Intent homeIntent2 = OrderInfoForGuahaoActivity2.createIntent(this, result.getOrderNo());

    startActivity(homeIntent2);

    this.countdownHandler.removeCallbacks(this.countdownRunnable);
    finish();
  }

  @Override
  protected void onDestroy() {
    // Covers every way the screen is destroyed other than openOrderInfo.
    this.countdownHandler.removeCallbacks(this.countdownRunnable);
    super.onDestroy();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    // Checking repeat count 0 means holding the key opens only one dialog.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      showLeaveDialog();
      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }
}
