/*
 * Holds one message row's dot, text and time views; MessageListAdapter stores it as the row's tag.
 */
package com.talvetor.palmHospital.home;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	final MessageListAdapter adapter;
	ImageView unreadDot;
	TextView messageText, timeText;

	MessageViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

}
