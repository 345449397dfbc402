/*
 * On success, opens the consultation detail screen with the returned string and finishes the form
 * so it leaves the back stack; failures only show the message.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

class ConsultSubmitCallback implements ResultCallback<String> {
	
	private final ConsultFormSelectCallback parent;

	ConsultSubmitCallback(ConsultFormSelectCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(String result) {
		parent.activity.startActivity(ConsultDetailActivity.createIntent(parent.activity, result));
		parent.activity.finish();
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.showToast(parent.activity, e.getMessage());
	}

}
