/*
 * After a voice message is played, marks it as read locally and removes every compound drawable
 * from its label; failures only show a toast.
 */
package com.talvetor.palmHospital.consult;

import android.widget.TextView;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.ConsultMessage;

class VoicePlayCallback implements ResultCallback<String> {
	
	private final VoicePlayClickListener parent;
	
	private final ConsultMessage entity;
	private final TextView label;
	
	VoicePlayCallback(VoicePlayClickListener parent, ConsultMessage entity, TextView label) {
		this.parent = parent;
		this.entity = entity;
		this.label = label;
	}

	@Override
	public void onSuccess(String result) {
		// The result string is not used; only success matters.
		entity.setIsRead(1);
		label.setCompoundDrawables(null, null, null, null);
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.showToast(parent.activity, e.getMessage());
	}

}
