/*
 * Drives the SMS code step of booking under Robolectric. openCheck fills the 李四 form, submits it
 * and waits for the send-success toast, and each test then works the resulting
 * GetCheckCodeActivity against the test server. A right code finishes the check screen and opens
 * the order info. A wrong code keeps the screen open and lists no order. The voice-code option
 * appears only after the resend countdown runs out on the main looper's clock.
 */
package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetCheckCodeTest extends BookingTestBase {
	/**
	 * Phone number of 李四. The server's lastCode and messagesTo are keyed by it, and the check
	 * screen shows it masked.
	 */
	static final String LI_SI = "13800000003";

	/** The form for 李四, submitted: the code check opens and asks for a code by SMS. */
	private GetCheckCodeActivity openCheck() throws Exception {
		OrderForGuahaoActivity form = openForm("d101", "hk-xnk", 0);
		// Row 1 of the patient popup is 李四, so the code goes to LI_SI rather than to the default
		// patient's phone.
		choosePatient(form, 1);
		((EditText) form.findViewById(R.id.form_text_value)).setText("4201000000654321");
		form.findViewById(R.id.appointmentBtn).performClick();
		GetCheckCodeActivity check = startNext(GetCheckCodeActivity.class);
		// The code is sent asynchronously, so the helper returns only after the success toast,
		// when a code is on the server for lastCode to read.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "短信验证码发送成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		return check;
	}

	private void submit(GetCheckCodeActivity check, String code) {
		((EditText) check.findViewById(R.id.verifyCode)).setText(code);
		check.findViewById(R.id.submit).performClick();
	}

	@Test
	public void codeSentToThePatientsPhoneConfirmsTheOrder() throws Exception {
		final GetCheckCodeActivity check = openCheck();
		// Masking keeps the first three and last four digits, so 13800000003 becomes 138****0003.
		assertEquals("138****0003", ((TextView) check.findViewById(R.id.sendTip2)).getText().toString());
		// Submits exactly the code the server last sent to LI_SI.
		submit(check, server.lastCode(LI_SI));
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return check.isFinishing();
			}
		});
		// A confirmed code places the order, and the order must carry the chosen contact, not the
		// default patient.
		OrderInfoForGuahaoActivity2 info = loaded(startNext(OrderInfoForGuahaoActivity2.class));
		assertEquals("李四", info.appointmentOrder.getPatientName());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		final GetCheckCodeActivity check = openCheck();
		String code = server.lastCode(LI_SI);
		// Picks a code that always differs from the sent one: 000000, or 111111 when 000000 is
		// what was sent.
		submit(check, code.equals("000000") ? "111111" : "000000");
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The refusal keeps the check screen open and places no order, so the server's order list
		// comes back empty.
		assertFalse(check.isFinishing());
		assertTrue(api().listPagedOrders(1, 10, 1).getItems().isEmpty());
	}

	@Test
	public void voiceCodeOffersAfterTheCountdown() throws Exception {
		GetCheckCodeActivity check = openCheck();
		View voice = check.findViewById(R.id.resendBtn_voice_ll);
		// The voice option stays hidden while the resend countdown runs.
		assertEquals(View.GONE, voice.getVisibility());
		// Advancing the main looper's clock 61 seconds lets the countdown reach its end without
		// real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(View.VISIBLE, voice.getVisibility());
		check.findViewById(R.id.resendBtn_voice).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "电话语音验证码发送成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The voice code is logged among LI_SI's messages, and the newest entry must be it.
		List<String> sms = server.messagesTo(LI_SI);
		assertTrue(sms.get(sms.size() - 1).startsWith("语音验证码"));
		assertEquals(check.getString(R.string.voice_code_hint, "138****0003"),
				((TextView) check.findViewById(R.id.sendTip2)).getText().toString());
		// Requesting the voice code hides the option again.
		assertEquals(View.GONE, voice.getVisibility());
	}
}
