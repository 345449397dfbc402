/*
 * Closes the image dialog it was built with when the image inside it is tapped.
 */
package com.talvetor.palmHospital.consult;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	private final Dialog dialog;

	final ImageZoomClickListener parent;

	DialogDismissClickListener(ImageZoomClickListener parent,
			Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
