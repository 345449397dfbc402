/*
 * Animates voice message icons. Each message carries a list position, and the icon at that
 * position is set to a frame drawn for either the user's own messages or the other side's.
 */
package com.talvetor.palmHospital.consult;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.talvetor.common.util.StringUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ConsultMessage;

class VoiceAnimHandler extends Handler {

	final ConsultDetailActivity activity;
	
	VoiceAnimHandler(ConsultDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle reply = msg.getData();
		int position = reply.getInt("position");
		// A message with no expert id counts as the user's own.
		boolean isMine = StringUtils.isEmpty(activity.messages.get(position).getExpertId());
		ImageView imageView = activity.imageViewsByPosition.get(position);

		switch (msg.what) {
		case 1:
			// Frames are numbered 1 to 3. For example, startIndex 2 on an expert message shows
			// voice_other_two; any other value leaves the image unchanged.
			int startIndex = reply.getInt("startIndex");
			if (isMine) {
				if (startIndex == 1) {
					imageView.setImageResource(R.drawable.voice_my_one);
				} else if (startIndex == 2) {
					imageView.setImageResource(R.drawable.voice_my_two);
				} else if (startIndex == 3) {
					imageView.setImageResource(R.drawable.voice_my_three);
				}
			} else {
				if (startIndex == 1) {
					imageView.setImageResource(R.drawable.voice_other_one);
				} else if (startIndex == 2) {
					imageView.setImageResource(R.drawable.voice_other_two);
				} else if (startIndex == 3) {
					imageView.setImageResource(R.drawable.voice_other_three);
				}
			}
			break;
		// Code 2 leaves the icon resting on frame three.
		case 2:
			if (isMine) {
				imageView.setImageResource(R.drawable.voice_my_three);
			} else {
				imageView.setImageResource(R.drawable.voice_other_three);
			}

			break;
		}
	}

}
