package com.talvetor.palmHospital.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.consult.MyConsultListActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ConsultMessage;
import com.talvetor.server.entity.DoctorConsultSubmit;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ConsultDetailActivityTest extends ConsultTest {

	private ActivityController<ConsultDetailActivity> chat;

	@After
	public void leaveChat() {
		// Its 10 s refresh timer runs until the screen is destroyed.
		if (chat != null) {
			chat.pause().stop().destroy();
		}
	}

	static ServerApi api() {
		return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
	}

	/** 13800000001 has asked 王建国 a question (as the form sends it). */
	static String consultation() throws Exception {
		logIn("13800000001", "abc123");
		DoctorConsultSubmit form = new DoctorConsultSubmit();
		form.setHospDeptId("c-xnk");
		form.setExpertId("e201");
		form.setConsultPatientName("张三");
		form.setConsultPatientSex(1);
		form.setConsultPatientAge(41);
		form.setContent("最近两周胸口闷痛，活动后加重。");
		form.setAttaches("");
		form.setShrinks("");
		return api().signRequest(form);
	}

	/** Home → left menu 在线咨询 → my consultations, first page loaded. */
	static MyConsultListActivity openMyConsultations() throws Exception {
		HomeActivity home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.ll_consulting).performClick();
		final MyConsultListActivity list = startNext(MyConsultListActivity.class);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView view = (ListView) list.findViewById(android.R.id.list);
				return view != null && view.getAdapter() != null && view.getAdapter().getCount() > 1;
			}
		});
		return list;
	}

	/** My consultations → the newest one: the chat, with its header and messages loaded. */
	ConsultDetailActivity openChat() throws Exception {
		ListView rows = (ListView) openMyConsultations().findViewById(android.R.id.list);
		shadowOf(rows).performItemClick(0);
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
		TextView name = (TextView) a.chatAdapter.getView(0, null, a.chatListView).findViewById(R.id.item_header_name);
		assertEquals("张三", name.getText().toString());
		assertEquals(2, a.chatAdapter.getCount());
		assertEquals("请问有高血压病史吗？", lastText(a));
		server.expertReply(id, "建议做心电图。");
		long deadline = System.currentTimeMillis() + 20000;
		while (a.chatAdapter.getCount() < 3 && System.currentTimeMillis() < deadline) {
			try {
				pumpUntil(new Callable<Boolean>() {
					public Boolean call() {
						return a.chatAdapter.getCount() == 3;
					}
				});
			} catch (AssertionError stillWaiting) {
				// the refresh comes every 10 s
			}
		}
		assertEquals("建议做心电图。", lastText(a));
	}

	@Test
	public void textMessageIsSent() throws Exception {
		consultation();
		final ConsultDetailActivity a = openChat();
		((TextView) a.findViewById(R.id.consult_detail_input_editor)).setText("没有高血压。");
		a.findViewById(R.id.consult_detail_send_button).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "没有高血压。".equals(lastText(a));
			}
		});
		assertEquals("没有高血压。", lastText(a));
		assertEquals("没有高血压。", api().getVisitDetail(a.consultId, null).getConsultMessages().getLast().getContent());
	}
}
