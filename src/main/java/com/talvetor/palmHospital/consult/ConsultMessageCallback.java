/*
 * On a successful send, appends the activity's pendingMessage to its message list and refreshes
 * the chat; the returned string is ignored. Failure only shows a toast.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

class ConsultMessageCallback implements ResultCallback<String> {

	final ConsultDetailActivity activity;

	ConsultMessageCallback(ConsultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String string) {
		activity.messages.add(activity.pendingMessage);
		activity.chatAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Exception exception) {
		ToastUtils.show(activity, exception.getMessage());
	}
}
