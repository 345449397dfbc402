/*
 * Confirm button of the delete dialog: starts DeleteMessageTask for the message captured at
 * construction, passing the list activity as both owner and context.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

import com.talvetor.palm.wuhantongji.dao.MessageEntity;

class MessageDeleteListener implements DialogInterface.OnClickListener {
	final MessageListActivity activity;
	private final MessageEntity entity;

	MessageDeleteListener(MessageListActivity activity, MessageEntity message) {
		this.activity = activity;
		this.entity = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DeleteMessageTask(activity, activity, entity).execute();
	}

}
