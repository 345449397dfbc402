/*
 * Long-press on a message row looks it up in activity.messages by position and opens the
 * activity's delete dialog; returning true consumes the press so no click follows.
 */
package com.talvetor.palmHospital.home;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.palm.wuhantongji.dao.MessageEntity;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageListActivity activity;

	MessageLongClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		MessageEntity entity = activity.messages
				.get(position);
		activity.showDeleteDialog(activity, entity);
		return true;
	}
}
