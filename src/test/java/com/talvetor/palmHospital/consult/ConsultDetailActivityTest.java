/*
 * Exercises the consultation chat screen: a consultation is submitted directly through ServerApi,
 * then the test goes home, to the consultation list and into the newest chat, checking the header,
 * the periodic refresh, sending text after a recreate, images from gallery and camera, and
 * recording and playing a voice message. openChat keeps the chat's ActivityController in the chat
 * field so leaveChat can destroy the screen after each test. Sent messages are awaited until the
 * newest one in the chat's messages list has the wanted type and a consultMsgId. The last test
 * calls FileUtil.downloadFile directly against a socket server that cuts a chunked reply short.
 */
package com.talvetor.palmHospital.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.util.FileUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.consult.MyConsultListActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ConsultMessage;
import com.talvetor.server.entity.DoctorConsultSubmit;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ConsultDetailActivityTest extends ConsultTest {

	/**
	 * Set by openChat; stays null in tests that never open a chat, which leaveChat checks.
	 */
	private ActivityController<ConsultDetailActivity> chat;

	@After
	public void leaveChat() {
		// Its 10 s refresh timer runs until the screen is destroyed.
		if (chat != null) {
			// pause and stop come first so destroy follows the normal lifecycle order.
			chat.pause().stop().destroy();
		}
	}

	public static ServerApi api() {
		return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
	}

	/** 13800000001 (logged in) has asked 王建国 a question, as the form sends it. */
	public static String consultation() throws Exception {
		// Logs in only when needed, so a test that already logged in keeps its session.
		if (!api().isLoggedIn()) {
			logIn("13800000001", "abc123");
		}
		DoctorConsultSubmit form = new DoctorConsultSubmit();
		form.setHospDeptId("c-xnk");
		form.setExpertId("e201");
		form.setConsultPatientName("张三");
		form.setConsultPatientAge(41);
		form.setContent("最近两周胸口闷痛，活动后加重。");
		// The returned string is used as the consultation id, for example by server.expertReply.
		return api().submitConsult(form);
	}

	/** Home → left menu 在线咨询 → my consultations, first page loaded. */
	public static MyConsultListActivity openMyConsultations() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.ll_consulting).performClick();
		final MyConsultListActivity list = startNext(MyConsultListActivity.class);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView view = (ListView) list.findViewById(android.R.id.list);
				// The list view may not exist or have an adapter yet while the screen loads, hence
				// the null checks; a single row is not enough.
				return view != null && view.getAdapter() != null && view.getAdapter().getCount() > 1;
			}
		});
		return list;
	}

	/** My consultations → the newest one: the chat, with its header and messages loaded. */
	ConsultDetailActivity openChat() throws Exception {
		ListView rows = (ListView) openMyConsultations().findViewById(android.R.id.list);
		shadowOf(rows).performItemClick(0);
		// next, not startNext, keeps the ActivityController, which recreate and leaveChat need
		// later.
		chat = next(ConsultDetailActivity.class);
		final ConsultDetailActivity a = chat.get();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.chatAdapter != null;
			}
		});
		return a;
	}

	static String lastText(ConsultDetailActivity a) {
		return ((ConsultMessage) a.messages.getLast()).getContent();
	}

	@Test
	public void chatShowsHeaderAndMessagesAndRefreshesWithTheDoctorsReply() throws Exception {
		String id = consultation();
		server.expertReply(id, "请问有高血压病史吗？");
		final ConsultDetailActivity a = openChat();
		// Row 0 of the adapter is the consultation header, so a count of 2 is the header plus one
		// message, the expert's reply.
		TextView name = (TextView) a.chatAdapter.getView(0, null, a.chatListView).findViewById(R.id.item_header_name);
		assertEquals("张三", name.getText().toString());
		assertEquals(2, a.chatAdapter.getCount());
		assertEquals("请问有高血压病史吗？", lastText(a));
		server.expertReply(id, "建议做心电图。");
		Callable<Boolean> refreshed = new Callable<Boolean>() {
			public Boolean call() {
				return a.chatAdapter.getCount() == 3;
			}
		};
		// The new reply only appears at the screen's next 10-second refresh, which one pumpUntil
		// may give up before, so the wait is tried a second time.
		try {
			pumpUntil(refreshed);
		} catch (AssertionError tenSecondsAreNotUpYet) {
			pumpUntil(refreshed);
		}
		assertEquals("建议做心电图。", lastText(a));
	}

	@Test
	public void textMessageIsSentAfterTurningThePhone() throws Exception {
		consultation();
		openChat();
		// recreate replaces the activity as a rotation would; the new instance loads again, so its
		// adapter is awaited afresh.
		final ConsultDetailActivity a = chat.recreate().get();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.chatAdapter != null;
			}
		});
		TextView name = (TextView) a.chatAdapter.getView(0, null, a.chatListView).findViewById(R.id.item_header_name);
		assertEquals("张三", name.getText().toString());
		((TextView) a.findViewById(R.id.consult_detail_input_editor)).setText("没有高血压。");
		a.findViewById(R.id.consult_detail_send_button).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "没有高血压。".equals(lastText(a));
			}
		});
		// Reads the messages back from the server to show the text was stored there, not only
		// drawn in the chat.
		assertEquals("没有高血压。", api().listMessages(a.consultId, null).getConsultMessages().getLast().getContent());
	}

	/** Waits for a sent message of the type to come back from the server into the chat. */
	static ConsultMessage awaitSent(final ConsultDetailActivity a, final int type) throws Exception {
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				ConsultMessage m = (ConsultMessage) a.messages.getLast();
				// A non-null consultMsgId marks the message as it came back from the server; these
				// tests await type 2 for images and type 3 for voice.
				return m.getType() == type && m.getConsultMsgId() != null;
			}
		});
		return (ConsultMessage) a.messages.getLast();
	}

	@Test
	public void imageFromTheGalleryIsSentAndOpensFullScreen() throws Exception {
		Uri photo = MediaStoreProvider.install().add(picture("x.png"));
		consultation();
		ConsultDetailActivity a = openChat();
		a.findViewById(R.id.consult_detail_jiahao_iv).performClick();
		a.findViewById(R.id.consult_detail_chat_to_photo_iv).performClick();
		// getNextStartedActivity also removes the picker intent from the queue.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Hands the picked photo's Uri back as the picker's result data.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		ConsultMessage sent = awaitSent(a, 2);
		// The stored name keeps the original file name after a dash.
		assertTrue(sent.getPath().endsWith("-x.png"));
		assertEquals(sent.getPath(), api().listMessages(a.consultId, null).getConsultMessages().getLast().getPath());

		// The newest row is the sent image; clicking its picture opens a full-screen dialog that
		// closes when its content is clicked.
		View row = a.chatAdapter.getView(a.chatAdapter.getCount() - 1, null, a.chatListView);
		row.findViewById(R.id.chatting_to_content_img).performClick();
		Dialog full = ShadowDialog.getLatestDialog();
		assertTrue(full.isShowing());
		((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(full.isShowing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore.insertImage decodes the photo
	public void photoFromTheCameraIsSent() throws Exception {
		MediaStoreProvider.install();
		consultation();
		ConsultDetailActivity a = openChat();
		a.findViewById(R.id.consult_detail_jiahao_iv).performClick();
		a.findViewById(R.id.consult_detail_chat_to_camera_iv).performClick();
		Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// Writes a picture to the file named in EXTRA_OUTPUT, as the camera would, before
		// returning RESULT_OK with no data, so the app finds the photo only through that file.
		picture(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
		// A camera photo is sent under a .jpg name.
		assertTrue(awaitSent(a, 2).getPath().endsWith(".jpg"));
	}

	/** A finger at the button's left end. */
	private static void touch(View v, int action) {
		// Touches 2 px inside the left edge at half the height, in screen coordinates, and sends
		// the event through the root view so normal touch dispatch reaches the button.
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 2, at[1] + v.getHeight() / 2f, 0));
	}

	@Test
	public void voiceMessageIsRecordedSentPlayedAndMarkedRead() throws Exception {
		// Every sound on this phone plays for 3 s.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(3000, 0);
			}
		});
		consultation();
		final ConsultDetailActivity a = openChat();
		// The keyboard goes away and the window is laid out again: the hold-to-talk button shows.
		a.findViewById(R.id.change_to_soft_input_status_iv).performClick();
		// Forces a new layout pass and lets 100 ms run so the input switch has taken effect before
		// the button's visibility is checked.
		a.chatListView.getRootView().requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, a.pressVoiceButton.getVisibility());
		// Robolectric leaves windows at GONE, so a Chronometer would never tick; a phone shows the window.
		a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		touch(a.pressVoiceButton, MotionEvent.ACTION_DOWN);
		assertEquals(2, a.messageType);
		// The microphone fills the recorder's file while 3 s go by.
		Files.write(new File(FileUtil.audioDir + a.audioFileName).toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		// Three seconds of main-looper time pass between touch down and up, which gives the voice
		// length of 3 checked below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		touch(a.pressVoiceButton, MotionEvent.ACTION_UP);
		ConsultMessage voice = awaitSent(a, 3);
		assertEquals("3", voice.getVoiceTime());
		assertEquals("3", api().listMessages(a.consultId, null).getConsultMessages().getLast().getVoiceTime());

		View row = a.chatAdapter.getView(a.chatAdapter.getCount() - 1, null, a.chatListView);
		// Clicking the voice row plays the file the message points to, which the shadow reports as
		// lasting the 3 s set above.
		row.findViewById(R.id.chatting_to_img_or_text_ll).performClick();
		assertTrue(a.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(voice.getFile().getAbsolutePath()), shadowOf(a.mediaPlayer).getDataSource());
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Playing a voice marks it read, shown as isRead 1 on the newest message.
				return ((ConsultMessage) a.messages.getLast()).getIsRead() == 1;
			}
		});
	}

	@Test
	public void aVoiceWhoseDownloadBreaksOffIsNotKeptHalfWritten() throws Exception {
		// Every answer promises more chunks than it sends, then the connection closes.
		final ServerSocket server = new ServerSocket(0);
		Thread answers = new Thread() {
			public void run() {
				try {
					while (true) {
						Socket s = server.accept();
						// Reads up to 4096 bytes of the request without parsing it, so the reply
						// comes after the request.
						s.getInputStream().read(new byte[4096]);
						// The chunk size a is hex for 10, exactly the bytes #!AMR\n0123, and no
						// closing zero-length chunk follows before the socket closes, so the
						// reader meets end of stream mid-body.
						s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\na\r\n#!AMR\n0123\r\n".getBytes());
						s.close();
					}
				} catch (IOException closed) {
				}
			}
		};
		answers.start();
		String url = "http://127.0.0.1:" + server.getLocalPort() + "/broken-voice.amr";
		try {
			assertNull(FileUtil.downloadFile(url));
			// A second download of the same URL is null too, so the broken first attempt left
			// nothing that counts as a finished file.
			assertNull(FileUtil.downloadFile(url));
		} finally {
			server.close();
		}
	}
}
