/*
 * Draws each push message as its text, its formatted insert time and a red dot when the read state
 * is 1. It reads straight from the list passed in, so changes that MessageListActivity's tasks
 * make to that list appear once notifyDataSetChanged is called.
 */
package com.talvetor.palmHospital.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;

import java.util.List;

class MessageListAdapter extends BaseAdapter {
	final MessageListActivity activity;
	private List<MessageEntity> messages;
	private Context context;

	public MessageListAdapter(MessageListActivity activity, Context context,
			List list) {
		super();
		this.activity = activity;
		this.messages = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values; MessageLongClickListener takes rows from
		// activity.messages by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		// Rows are recycled: a new view stores its holder as tag and a reused view gets it back,
		// so findViewById runs once per row view.
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.pushmessage_list_item, null);
			holder.unreadDot = (ImageView) convertView
					.findViewById(R.id.iv_point_unread);
			holder.messageText = (TextView) convertView
					.findViewById(R.id.tv_push_content);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_push_time);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		MessageEntity messageEntity = this.messages.get(position);
		holder.messageText.setText(messageEntity.getMessage());
		holder.timeText.setText(activity.formatTime(messageEntity.getInsertTime()));
		if(messageEntity.getReadState().intValue()==1){
			holder.unreadDot.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_red_point));
		}else{
			holder.unreadDot.setImageDrawable(null);
		}
		holder.messageText.setText(messageEntity.getMessage());
		return convertView;
	}

}
