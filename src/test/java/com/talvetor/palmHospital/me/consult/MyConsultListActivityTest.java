/*
 * Tests the my-consultations list on top of ConsultTest. Server data is seeded through
 * ConsultDetailActivityTest helpers, and the list state is read directly from
 * ConsultListFragment.items instead of from views. One test loads a first page of 10 out of 11,
 * scrolls for the 11th, opens the newest chat, and waits for its unread count to clear after the
 * result comes back. Another deletes a rated consultation and checks the server. The last shows
 * the list sends a logged-out user to login.
 */
package com.talvetor.palmHospital.me.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.consult.ConsultDetailActivity;
import com.talvetor.palmHospital.consult.ConsultDetailActivityTest;
import com.talvetor.palmHospital.consult.ConsultTest;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.entity.DoctorConsultList;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyConsultListActivityTest extends ConsultTest {

	private static ListView rows(MyConsultListActivity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	private static ConsultListFragment fragment(MyConsultListActivity a) {
		// The fragment sits in doct_list_container, and its items field holds the loaded
		// consultations in display order.
		return (ConsultListFragment) a.getSupportFragmentManager().findFragmentById(R.id.doct_list_container);
	}

	@Test
	public void myConsultationsArePagedShowUnreadAndOpenTheChat() throws Exception {
		// Ten finished consultations, plus one more that gets an expert reply, make 11: one more
		// than a first page of 10.
		for (int i = 0; i < 10; i++) {
			server.finishConsult(ConsultDetailActivityTest.consultation());
		}
		String newest = ConsultDetailActivityTest.consultation();
		server.expertReply(newest, "请问有高血压病史吗？");
		MyConsultListActivity a = ConsultDetailActivityTest.openMyConsultations();
		final ConsultListFragment list = fragment(a);
		assertEquals(10, list.items.size());
		DoctorConsultList first = list.items.get(0);
		assertEquals(newest, first.getConsultId());
		// The expert's single reply is the one unread message on the newest consultation.
		assertEquals(1, first.getUserNotReadNum());

		// Selecting row 9, the last one loaded, and running 100 ms of main-looper time lets the
		// list react to reaching its end and fetch the next page.
		rows(a).setSelection(9);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.items.size() == 11;
			}
		});

		shadowOf(rows(a)).performItemClick(0);
		// The intent is peeked before next() takes it, so the same intent can be handed back with
		// receiveResult.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		ActivityController<ConsultDetailActivity> chat = next(ConsultDetailActivity.class);
		chat.get().onBackPressed();
		chat.pause().stop().destroy();
		// RESULT_OK is returned to the list only after the chat is torn down. The wait below
		// checks the list refreshed with an unread count of 0.
		shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.items.get(0).getUserNotReadNum() == 0;
			}
		});
	}

	@Test
	public void finishedConsultationIsDeleted() throws Exception {
		String id = ConsultDetailActivityTest.consultation();
		server.expertReply(id, "注意休息。");
		// After a reply and a rating of 5, the row's button is expected to read 删除咨询.
		ConsultDetailActivityTest.api().submitComment(id, 5, "很好");
		MyConsultListActivity a = ConsultDetailActivityTest.openMyConsultations();
		final ConsultListFragment list = fragment(a);
		TextView button = (TextView) rows(a).getAdapter().getView(0, null, rows(a)).findViewById(R.id.consult_item_btn);
		assertEquals("删除咨询", button.getText().toString());
		button.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要删除咨询消息吗?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.items.isEmpty();
			}
		});
		// Asking the server again and getting nothing shows the deletion reached the server, not
		// only the list on screen.
		assertTrue(ConsultDetailActivityTest.api().listPagedRecords(null, 9, 10, 1).getItems().isEmpty());
	}

	@Test
	public void myConsultationsAskForLoginFirst() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.ll_consulting).performClick();
		// Without login, the list screen is finishing at once and LoginActivity is started next.
		assertTrue(startNext(MyConsultListActivity.class).isFinishing());
		startNext(LoginActivity.class);
	}
}
