/*
 * Runs a verification-code screen for the mobile number passed in the intent extra: onCreate
 * builds the views, shows the masked number and starts a 60-second countdown on a Timer.
 * createCountdownTask builds a CountdownTask with this activity as its CountdownView, whose
 * methods here switch between the timer text and the two resend options. A resend tap records the
 * request type and starts SendVerifyCodeTask, whose callback schedules a new countdown; the next
 * button trims the code and hands it to the subclass's submitVerifyCode. finish and onDestroy
 * cancel and drop the timer.
 */
package com.talvetor.common.baseclass;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.FormatUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.SendVerifyCodeTask;
import com.talvetor.server.api.ServerApi;

import java.util.Timer;

import roboguice.inject.InjectExtra;

/**
 * 验证码Activity基类，UI包括验证码文本框、发送按钮并带倒计时；提交由子类负责处理
 * 
 * 注意： 通过Intent传递手机号，子类必须实现getCodeType方法与submitVerifyCode方法
 */
public abstract class VerifyCodeBaseActivity extends BaseActivity implements
		View.OnClickListener, CountdownView {
	@InjectExtra("com.talvetor.palm.generalhospital.extra.MOBILE")
	protected String mobile; // 手机号码

	protected LinearLayout resendLayout;
	protected LinearLayout resendVoiceLayout;
	protected TextView resendCodeButton;
	protected TextView resendVoiceButton;

	protected View timerLayout;
	protected TextView timerText;
	protected TextView verifyCodeSendTip; // 验证码输入提示
	protected EditText verifyCodeText; // 验证文本框
	protected Button nextButton; // 下一步按钮
	@Inject
	protected ServerApi mStub; // 网络请求Api

	private final int countdownSeconds = 60; // 倒计时的秒数
	private final int tickPeriodMillis = 1000; // 倒计时的间隔
	/**
	 * Read by SendVerifyCodeCallback, which schedules a new countdown on it; null once the screen
	 * finishes.
	 */
	protected Timer timer = null;
	protected CountdownTask countdownTask = null;
	/**
	 * 1 for the plain resend button and 2 for the voice button; set by onClick before each send
	 * and read by the callback.
	 */
	int requestType;

	/**
	 * Holds the trimmed text from the last submit attempt, empty until then.
	 */
	public String verifyCode = "";

	/**
	 * 子类必须实现，提交验证码<br/>
	 * 参数： 手机号码、类别、验证码
	 */
	public abstract void submitVerifyCode(String miChatId, int type,
			String code);

	public abstract int getCodeType();

	/**
	 * 返回界面布局
	 */
	protected int getLayoutResId() {
		return R.layout.base_check_verifycode_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initActionBar();
		showPhoneHint();
		startCountdown();
	}

	private void initViews() {
		setContentView(getLayoutResId());
		verifyCodeSendTip = (TextView) findViewById(R.id.verify_code_send_tip);
		verifyCodeText = (EditText) findViewById(R.id.verify_code_txt);
		nextButton = (Button) findViewById(R.id.reg_next_btn);

		resendCodeButton = (TextView) findViewById(R.id.resend_verify_code_btn);
		resendVoiceButton = (TextView) findViewById(R.id.resend_verify_code_btn_voice);

		resendLayout = (LinearLayout) findViewById(R.id.resend_verify_code_btn_ll);
		resendVoiceLayout = (LinearLayout) findViewById(R.id.resend_verify_code_btn_voice_ll);

		timerLayout = findViewById(R.id.resend_verify_code_timer_layout);
		timerText = (TextView) findViewById(R.id.resend_verify_code_timer);
		nextButton.setOnClickListener(this);
		resendCodeButton.setOnClickListener(this);
		resendVoiceButton.setOnClickListener(this);
	}

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		Drawable background = this.getResources().getDrawable(
				R.drawable.ic_back);
		ActionBarUtil.setupCustomBar(this, this.getSupportActionBar(), background,
				getTitleText(), "", null);
	}

	/**
	 * 标题
	 */
	protected String getTitleText() {
		return getString(R.string.actionbar_check_verifycode);
	}

	/**
	 * 显示手机号码提示信息
	 */
	final void showPhoneHint() {
		verifyCodeSendTip.setText(this.getString(
				R.string.contact_verify_phone_hint,
				FormatUtil.maskMobile(mobile)));
	}

	/**
	 * 启动倒计时定时器
	 */
	private void startCountdown() {
		timer = new Timer();
		// First run at once, then every 1000 ms.
		timer.schedule(createCountdownTask(), 0, tickPeriodMillis);
	}

	final CountdownTask createCountdownTask() {
		// Each call makes a new 60-second task and stores it, so countdownTask always names the
		// latest one.
		countdownTask = new CountdownTask(this, countdownSeconds);
		countdownTask.setCountdownView(this);
		return countdownTask;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.resend_verify_code_btn) {
			requestType = 1;
			sendCode();
		} else if (id == R.id.resend_verify_code_btn_voice) {
			requestType = 2;
			sendCode();
		} else if (id == R.id.reg_next_btn) {
			submitCode();
		} else if (id == R.id.actionbar_home_btn) {
			finish();
		}
	}

	/**
	 * 调用服务进行验证码发送
	 */
	private void sendCode() {
		// Passes the request type just set and the subclass's code type; the result reaches
		// SendVerifyCodeCallback.
		new SendVerifyCodeTask(this, mobile, getCodeType(), requestType,
				"示例医院",new SendVerifyCodeCallback(this)).execute();
	}

	private void submitCode() {

		verifyCode = verifyCodeText.getText().toString().trim();
		// Trimming first makes an all-space entry count as empty and show the verify_code_not_null
		// toast instead of submitting.
		if (verifyCode.equals("")) {
			// 手机验证码不能为空
			ToastUtils
					.showToast(this, getString(R.string.verify_code_not_null));

		} else {
			submitVerifyCode(mobile, getCodeType(), verifyCode);
		}
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// 直接关闭本Activity
			finish();
			break;
		}

		// Returns true for every item, including ones not handled above.
		return true;
	}

	@Override
	public void showResendButtons() {
		// Hides the timer and shows both resend options; showTimerState does the reverse.
		timerLayout.setVisibility(View.GONE);
		resendLayout.setVisibility(View.VISIBLE);
		resendVoiceLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showTimerState() {
		resendLayout.setVisibility(View.GONE);
		resendVoiceLayout.setVisibility(View.GONE);
		timerLayout.setVisibility(View.VISIBLE);
		// Shows the starting count. Later ticks update the text through showSecondsLeft with the
		// seconds left.
		timerText.setText(getString(R.string.verify_code_resend_timer, ""
				+ countdownSeconds));
	}

	@Override
	public void showSecondsLeft(int secondsLeft) {
		// Example: secondsLeft 42 fills the verify_code_resend_timer string with the text 42.
		timerText.setText(getString(R.string.verify_code_resend_timer,
				"" + secondsLeft));
	}

	@Override
	public void finish() {
		// Cancelling here stops ticks as soon as the screen closes; setting null skips the cancel
		// in onDestroy and makes SendVerifyCodeCallback return early.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

}
