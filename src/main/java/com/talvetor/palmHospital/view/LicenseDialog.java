package com.talvetor.palmHospital.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talvetor.palm.wuhantongji.R;

/**
 * The software licence agreement, shown from the settings screen; its button closes it.
 */
public class LicenseDialog extends AlertDialog {

	public LicenseDialog(Activity activity) {
		super(activity);
		setTitle(R.string.license_title);
		setMessage(activity.getString(R.string.license_content));
		setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.sure),
				(DialogInterface.OnClickListener) null);
	}
}
