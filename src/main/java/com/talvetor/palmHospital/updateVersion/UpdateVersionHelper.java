package com.talvetor.palmHospital.updateVersion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.talvetor.palm.wuhantongji.R;

/**
 * The new-version dialog: given the APK's URL it starts NewVersionDownloadService, and it tells
 * the user that the download runs with its progress in the notification bar. Given an empty URL it
 * only reports the download already running.
 */
public class UpdateVersionHelper {

	private static final String ARG_URL = "url";

	/**
	 * True while a new version is being downloaded, so its dialog can be shown again without
	 * asking the server.
	 */
	public static boolean shouldShowUpdateDialog(Activity activity) {
		return NewVersionDownloadService.isDownloading();
	}

	public static DialogFragment createUpdateDialog(String url) {
		UpdateDialog dialog = new UpdateDialog();
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		dialog.setArguments(args);
		return dialog;
	}

	public static class UpdateDialog extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			String url = getArguments().getString(ARG_URL);
			// Started once; a dialog rebuilt after a configuration change does not start it again.
			if (savedInstanceState == null && url != null && url.length() > 0) {
				getActivity().startService(NewVersionDownloadService.createIntent(getActivity(), url));
			}
			return new AlertDialog.Builder(getActivity())
					.setTitle(R.string.update_dialog_title)
					.setMessage(R.string.update_dialog_message)
					.setPositiveButton(R.string.sure, null)
					.create();
		}
	}
}
