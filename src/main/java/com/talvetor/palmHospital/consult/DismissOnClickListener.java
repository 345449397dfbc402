/*
 * Closes the department activity's popup window on click; the popup must already have been
 * created.
 */
package com.talvetor.palmHospital.consult;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

	private final ConsultDepartmentHomeActivity activity;

	DismissOnClickListener(ConsultDepartmentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}
