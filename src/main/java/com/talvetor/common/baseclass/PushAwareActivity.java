/*
 * Listens for push messages while started and reacts to login conflicts. onStart registers a new
 * PushLifecycleHelper and this activity as a message listener, and onStop undoes both. A type -1
 * message shows a dialog whose only button sends the user to HomeActivity with error code -2; a
 * stored nonzero status found while logged out posts a TokenConflictRunnable instead. Screens
 * accepted by isExemptActivity skip both paths. onResume reports the channel from manifest
 * meta-data to StatService.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.baidu.mobstat.StatService;
import com.google.inject.Inject;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.push.client.InstantMessageListener;
import com.talvetor.palm.wuhantongji.push.client.PushStub;
import com.talvetor.palm.wuhantongji.push.message.InstantMessage;
import com.talvetor.palm.wuhantongji.xmpp.XmppManager;
import com.talvetor.palmHospital.accountManager.newpg.FindPwdActivity;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.accountManager.newpg.RegisterActivity;
import com.talvetor.palmHospital.home.GuideActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.home.WelcomeActivity;
import com.talvetor.palmHospital.intelligentDiagnose.OrganChooseActivity;
import com.talvetor.palmHospital.navigation.HospitalNavigationActivity2;
import com.talvetor.server.api.ServerApi;

public class PushAwareActivity extends com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity implements
		InstantMessageListener {
	@Inject
	private PushStub mPushStub;

	private PushLifecycleHelper lifecycleHelper;

	@Inject
	private ServerApi mGuahaoStub;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			PackageManager pm = getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// Reads the channel name from the application's manifest meta-data; a missing package
			// is only logged.
			String msg = appInfo.metaData.getString("UMEMNG_CHANNEL");
			StatService.setAppChannel(this, msg, true);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new helper each start pairs with the unregister in onStop.
		lifecycleHelper = new PushLifecycleHelper(this, this);
		lifecycleHelper.register();
		mPushStub.addMessageListener(this);

		// A stored status other than 0 while logged out triggers the conflict dialog, unless this
		// screen is exempt.
		if (!mGuahaoStub.isLoggedIn()) {
			int status = XmppManager.getStatus(this);
			if (status != 0 && !isExemptActivity(this)) {
				runOnUiThread(new TokenConflictRunnable(this));
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		lifecycleHelper.unregister();
		mPushStub.removeMessageListener(this);
	}

	void showConflictDialog(String message) {
		// A null or empty message falls back to the token_failed_conflict string.
		message = message == null || "".equals(message) ? getString(R.string.token_failed_conflict)
				: message;

		// Not cancelable, so the dialog closes only through its button, which calls
		// navigateHome(-2).
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.information)
				.setMessage(message)
				.setNegativeButton(R.string.sure,
						new TokenConflictDialogListener(this))
				.setCancelable(false).create().show();
	}

	/**
	 * Lists the screens, such as welcome, guide, login, registration and password recovery, on
	 * which conflict handling is skipped.
	 */
	public static boolean isExemptActivity(Activity activity) {
		return activity instanceof WelcomeActivity
				|| activity instanceof GuideActivity
				|| activity instanceof LoginActivity
				|| (activity instanceof HospitalNavigationActivity2)
				|| activity instanceof OrganChooseActivity
				|| activity instanceof WebActivity
				|| activity instanceof RegisterActivity
				|| activity instanceof FindPwdActivity;
	}

	void navigateHome(int errorCode) {
		Intent intent = new Intent(this, HomeActivity.class);
		// CLEAR_TOP finishes activities above an existing HomeActivity in the task; the code
		// travels as the errorCode extra.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("errorCode", errorCode);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// The menu key always opens the options menu and is reported as consumed; other keys get
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			openOptionsMenu();
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public boolean onMessage(InstantMessage msg) {
		// Returns true only for type -1, also on exempt screens where no dialog is shown; other
		// types return false.
		boolean intercepted = true;
		switch (msg.getType()) {
		case -1: // connection conflict

			if (!isExemptActivity(this)) {
				showConflictDialog(null);
			}
			break;
		default:
			intercepted = false;
			break;
		}
		return intercepted;
	}
}
