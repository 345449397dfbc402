/*
 * Marks unread messages in MessageListActivity's list as read in the background, then finishes the
 * activity.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;

import java.util.ArrayList;
import java.util.List;

class MarkMessagesReadTask extends LoadingAsyncTask {
	final MessageListActivity activity;

	@Override
	public Object call(){
		return markAllRead();
	}

	@Override
	protected void onSuccess(Object object) throws NameNotFoundException {
		finishAfterMarking((String) object);
	}

	protected MarkMessagesReadTask(MessageListActivity activity,
			Activity activity2) {
		super(activity2);
		this.activity = activity;
	}

	/**
	 * State 1 is the one the adapter draws a red dot for; matching entries are set to 2 in memory
	 * and only those are passed to markAsRead. Always returns null, which finishAfterMarking only
	 * hands to the base class.
	 */
	public String markAllRead() {
		if (activity.messages.size() <= 0) {
			return null;
		}
		List<MessageEntity> toUpdate = new ArrayList<MessageEntity>();
		for (MessageEntity message : activity.messages) {
			if (message.getReadState().intValue() == 1) {
				message.setReadState(2);
				toUpdate.add(message);
			}
		}
		activity.pushManager.markAsRead(toUpdate);
		return null;
	}

	protected void finishAfterMarking(String v)throws NameNotFoundException {
		super.onSuccess(v);
		activity.finish();
	}
}
