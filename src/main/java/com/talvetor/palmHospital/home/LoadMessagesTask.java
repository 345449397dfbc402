/*
 * Reads stored push messages in the background and fills MessageListActivity's list, or switches
 * to the empty view when none come back.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;

import java.util.Collections;
import java.util.List;

class LoadMessagesTask extends LoadingAsyncTask {
	final MessageListActivity activity;

	@Override
	public Object call(){
		return loadMessages();
	}

	@Override
	protected void onSuccess(Object object) throws NameNotFoundException {
		showMessages((List<MessageEntity>) object);
	}

	protected LoadMessagesTask(MessageListActivity activity2,
			Activity activity3) {
		super(activity3);
		this.activity = activity2;
	}

	public List<MessageEntity> loadMessages() {
		// Queries with the current time and 0; the result is then reversed in place, so the list
		// shows the opposite of queryMessages' order.
		List<MessageEntity> messages = activity.pushManager.queryMessages(
				System.currentTimeMillis(), 0);
		Collections.reverse(messages);
		return messages;
	}

	protected void showMessages(List<MessageEntity> messages)throws NameNotFoundException {
		super.onSuccess(messages);
		// A null or empty result hides the list and shows the no-message text; activity.messages
		// keeps its old contents in that case.
		if (messages != null && messages.size() > 0) {
			activity.messages.clear();
			activity.messages.addAll(messages);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setText(R.string.no_message);
		}
	}

}
