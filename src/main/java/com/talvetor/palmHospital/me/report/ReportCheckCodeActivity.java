/*
 * Phone verification screen shown before reports. It displays the masked phone number, requests an
 * SMS code on open, offers resending by SMS or voice, and submits the typed code through
 * ReportCheckTask. Countdown state is shared through the static
 * PalmHospitalApplication.defaultTimeout. requestSmsCode sends only when that value is 60;
 * otherwise it shows the timer and schedules a CountdownTask on the static timer.
 * setResendVisible(false) puts the value back to countdownSeconds so the next request sends again.
 * onDestroy cancels this instance's task and timer.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.SendVerifyCodeTask;
import com.talvetor.palmHospital.tasks.SubmitTask;

import java.util.Timer;
import java.util.TimerTask;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_report_verify)
public class ReportCheckCodeActivity extends PushAwareActivity implements
		View.OnClickListener {


	/**
	 * Shared by all instances and replaced in each initViews call; ownTimer keeps this instance's
	 * own timer so onDestroy cancels only that one.
	 */
	static Timer countdownTimer;

	@Inject
	Application application;

	public static boolean voiceEnabled = true;
	public static boolean smsEnabled = true;

	@InjectView(R.id.report_verify_tip2)
	private TextView tipText;

	@InjectView(R.id.report_verify_input)
	private EditText codeInput;

	@InjectView(R.id.resend_verify_code_timer_layout)
	LinearLayout resendTimerLayout;

	@InjectView(R.id.report_verify_getcode)
	TextView getCodeText;
	
	@InjectView(R.id.report_resend_verify_code_btn_ll)
	LinearLayout resendLayout;
	
	@InjectView(R.id.report_resend_verify_code_btn)
	private TextView resendButton;

	@InjectView(R.id.report_resend_verify_code_btn_voice_ll)
	LinearLayout resendVoiceLayout;
	
	@InjectView(R.id.report_resend_verify_code_btn_voice)
	private TextView resendVoiceButton;

	@InjectExtra("name")
	String patientName;

	@InjectExtra("id")
	String patientId;

	@InjectExtra("seeDoctorCard")
	String seeDoctorCardNo;

	private String tel;
	private String code;

	TimerTask countdownTask;
	/** The timer this instance created in initViews. */
	private Timer ownTimer;
	/**
	 * Only used to fill the voice-code hint when setPhoneTip is called with true.
	 */
	String codeTarget;
	/** 重发间隔（秒） */
	int countdownSeconds = 60;
	/**
	 * Milliseconds between countdown ticks.
	 */
	int tickInterval = 1000;
	/**
	 * CheckCodeHandler is bound to this activity.
	 */
	Handler handler = new CheckCodeHandler(this);

	public static Intent createIntent(Activity activity, String patientName,
			String patientId) {
		Intent intent = new Intent(activity, ReportCheckCodeActivity.class);
		intent.putExtra("name", patientName);
		intent.putExtra("id", patientId);
		// seeDoctorCard is a required injected extra here, so an empty string is put instead of
		// leaving the extra out.
		intent.putExtra("seeDoctorCard", "");
		return intent;
	}

	public static Intent createIntentWithDoctorCard(Activity activity,
			String patientName, String patientId, String seeDoctorCardNo) {
		Intent intent = new Intent(activity, ReportCheckCodeActivity.class);
		intent.putExtra("name", patientName);
		intent.putExtra("id", patientId);
		intent.putExtra("seeDoctorCard", seeDoctorCardNo);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		initViews();
		// Must come after initViews: requestSmsCode uses tel, which setPhoneTip(false) loads, and
		// countdownTimer, which initViews creates.
		requestSmsCode();
	}

	@Override
	protected void onDestroy() {
		// Cancels the latest scheduled task and this instance's timer before the base teardown.
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		if (ownTimer != null) {
			ownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 初始化界面组件
	 */
	private void initTitleBar() {
		Drawable drawableBack = getResources().getDrawable(R.drawable.ic_back);
		ActionBarUtil.setupCustomBar(this, getSupportActionBar(), drawableBack,
				"手机安全验证", "", null);
	}

	/**
	 * 初始化界面内容
	 */
	private void initViews() {
		// Besides setting the tip, this loads tel from the stored personal info.
		setPhoneTip(false);
		countdownTimer = new Timer();
		ownTimer = countdownTimer;
		this.resendVoiceButton.setOnClickListener(this);
		this.resendButton.setOnClickListener(this);
	}

	/**
	 * 设置界面上的提示
	 * 
	 * @param showPhone
	 *            为 true 时显示语音验证码提示，否则显示打码后的手机号
	 */
	void setPhoneTip(boolean showPhone) {
		if (showPhone) {
			tipText.setText(getString(R.string.voice_code_hint, codeTarget));
		} else {
			tel = ((PalmHospitalApplication) this.application)
					.getPersonalInfo().getMobile();
			// Masks the characters at indices 3 to 6, e.g. 13812345678 becomes 138****5678. A null
			// number, or one of 7 or fewer characters, is shown unmasked.
			if (tel != null && tel.length() > 7) {
				String sub = tel.substring(3, 7);
				String maskedPhone = tel.substring(0, 3) + "****" + tel.substring(3 + sub.length());
				tipText.setText(getString(R.string.report_verify_tip1, maskedPhone));
			} else {
				tipText.setText(getString(R.string.report_verify_tip1, tel));
			}

		}

	}

	final TimerTask createCountdownTask() {
		// A TimerTask can be scheduled only once, so each call builds a new one. It is kept in
		// countdownTask so onDestroy cancels the latest.
		countdownTask = new CountdownTask(this);

		return countdownTask;
	}

	public void setResendVisible(boolean isSending) {
		// true hides both resend buttons and shows the timer. false shows the buttons and resets
		// the shared timeout to countdownSeconds.
		if (isSending) {
			resendLayout.setVisibility(View.GONE);
			resendVoiceLayout.setVisibility(View.GONE);

			resendTimerLayout.setVisibility(View.VISIBLE);
		} else {
			resendLayout.setVisibility(View.VISIBLE);
			resendVoiceLayout.setVisibility(View.VISIBLE);

			resendTimerLayout.setVisibility(View.GONE);
			PalmHospitalApplication.defaultTimeout=countdownSeconds;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_verify_submit:
			 code = this.codeInput.getText().toString().trim();
			// toString never returns null, so the null checks always pass. An empty input gets one
			// toast, and fewer than six characters (for example "12345") get a format toast. Only
			// six or more characters are submitted.
			if (code!=null && code.length() == 0) {
				ToastUtils.showToast(this, "验证码不能为空");
			}else if(code!=null && code.length()<6){
				ToastUtils.showToast(this, "验证码格式错误");
			}else{
				// Submits with error toasts and the progress display turned off;
				// ReportVerifyCallback handles the outcome.
				new ReportCheckTask(this,tel, code,
						5, new ReportVerifyCallback(this)).setShowErrorToast(
						false).setShowProgress(false).execute();
			}
			break;

		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.report_resend_verify_code_btn:
			requestSmsCode();
			break;
		case R.id.report_resend_verify_code_btn_voice:
			requestVoiceCode();
			break;
		default:
			break;
		}
	}

	private void requestSmsCode() {
		// With the shared timeout at 0 it becomes 60 and an SMS is sent. A value such as 42, left
		// from a countdown in progress, skips sending and resumes the timer display immediately,
		// ticking every tickInterval ms.
		if(PalmHospitalApplication.defaultTimeout==0){
			PalmHospitalApplication.defaultTimeout=countdownSeconds;
		}
		// 倒计时未开始时发送短信，否则继续倒计时
		if(PalmHospitalApplication.defaultTimeout==60){
			new SubmitTask(this, tel,
					5, "示例医院",
					new SmsSendCallback(this)).setShowErrorToast(false)
					.setShowProgress(false).execute();
		}else {
			setResendVisible(true);
			countdownTimer.schedule(createCountdownTask(), 0, tickInterval);
		}
	}

	private void requestVoiceCode() {
		// The voice request goes to a different task, with its own callback, and error toasts and
		// progress turned off.
		new SendVerifyCodeTask(this,tel,
				5,2, "示例医院",
				new VoiceSendCallback(this)).setShowErrorToast(false)
				.setShowProgress(false).execute();
	}

}
