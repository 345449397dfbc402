/*
 * Handles the conflict dialog's button by sending the user home with error code -2, then closing
 * the dialog.
 */
package com.talvetor.common.baseclass;

import android.content.DialogInterface;

class TokenConflictDialogListener implements DialogInterface.OnClickListener {
	final PushAwareActivity activity;

	TokenConflictDialogListener(PushAwareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.navigateHome(-2);
		dialog.dismiss();
	}
}
