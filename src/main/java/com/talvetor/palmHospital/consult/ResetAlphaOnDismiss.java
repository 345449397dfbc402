/*
 * Sets the department activity's window back to full opacity whenever the popup is dismissed.
 */
package com.talvetor.palmHospital.consult;

import android.widget.PopupWindow;

class ResetAlphaOnDismiss implements PopupWindow.OnDismissListener {

	private final ConsultDepartmentHomeActivity activity;
	
	ResetAlphaOnDismiss(ConsultDepartmentHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1.0f);
	}

}
