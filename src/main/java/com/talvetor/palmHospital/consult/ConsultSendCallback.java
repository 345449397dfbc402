/*
 * Handles a send result reached through a VoiceListCallback. On success the returned string
 * becomes the pending message's id before the message is appended and the chat refreshed. Failure
 * shows a toast.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

class ConsultSendCallback implements ResultCallback<String> {

	final VoiceListCallback owner;

	ConsultSendCallback(VoiceListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String string) {
		owner.activity.pendingMessage.setConsultMsgId(string);
		owner.activity.messages.add(owner.activity.pendingMessage);
		owner.activity.chatAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Exception exception) {
		ToastUtils.show(owner.activity, exception.getMessage());
	}
}
