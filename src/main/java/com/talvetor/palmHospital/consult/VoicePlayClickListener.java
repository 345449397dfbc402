/*
 * Handles a tap on a voice message: it starts playback for the message's position, then sends the
 * consult and message ids in a FetchNameTask with no progress dialog. VoicePlayCallback handles
 * the result.
 */
package com.talvetor.palmHospital.consult;

import android.view.View;
import android.widget.TextView;

import com.talvetor.palmHospital.tasks.FetchNameTask;
import com.talvetor.server.entity.ConsultMessage;

class VoicePlayClickListener implements View.OnClickListener {

	final ConsultDetailActivity activity;
	
	private final int position;
	private final ConsultMessage entity;
	private final TextView view;

	VoicePlayClickListener(ConsultDetailActivity activity, int position, ConsultMessage entity, TextView view) {
		this.activity = activity;
		this.position = position;
		this.entity = entity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Resets paging to the first page before playing this message's voice.
		activity.pageIndex = 1;
		// Playback is requested before the task is started.
		activity.playVoice(position);
		new FetchNameTask(activity, activity.consultId, entity.getConsultMsgId(), new VoicePlayCallback(this, entity, view)).setShowProgress(false).execute();
	}

}
