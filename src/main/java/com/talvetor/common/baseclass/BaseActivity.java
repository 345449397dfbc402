/*
 * Base screen that ties the activity lifecycle to connection checking, push messages and a
 * conflict dialog. onStart creates and starts a new ConnectionChecker and registers with the push
 * stub, and onStop stops that checker and unregisters, so the two calls stay paired. When the user
 * is not logged in but XmppManager reports a non-zero status, or a push message of type -1
 * arrives, the conflict dialog is shown unless the screen is one of the exempt classes.
 * navigateToHome restarts HomeActivity carrying an error code.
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
import com.talvetor.palm.wuhantongji.push.client.PushListener;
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
import com.library.actionbar.support.app.base.activity.AttachedActionBarActivity;

public class BaseActivity extends AttachedActionBarActivity implements PushListener {

    @Inject
    private ServerApi mGuahaoStub;
    @Inject
    private PushStub mPushStub;
    /**
     * Recreated on every onStart, so each visible period has its own checker, and onStop stops the
     * latest one.
     */
    private ConnectionChecker connectionChecker;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reads the UMEMNG_CHANNEL meta-data from the manifest on each resume and reports it
            // to StatService as the app channel; a NameNotFoundException is only printed.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),
                PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("UMEMNG_CHANNEL");
            StatService.setAppChannel(this, msg, true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        connectionChecker = new ConnectionChecker(this, this);
        connectionChecker.start();
        mPushStub.register(this);
        // With no login and a non-zero XmppManager status, the conflict dialog is queued on the UI
        // thread, but exempt screens return early and show nothing.
        if (!mGuahaoStub.isLoggedIn() && XmppManager.getStatus(BaseActivity.this) != 0) {
            if (BaseActivity.isExemptActivity(BaseActivity.this)) {
                return;
            }
            runOnUiThread(new ShowConflictRunnable(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        connectionChecker.stop();
        mPushStub.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 实体menu按键打开选项菜单
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openOptionsMenu();
            // Returning true consumes the key so super.onKeyDown does not see it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onInstantMessage(InstantMessage msg) {
        // Only type -1 is handled, and it returns true even on an exempt screen where no dialog
        // appears; every other type returns false.
        switch (msg.getType()) {
            case -1:
                if (!isExemptActivity(this)) {
                    showConflictDialog(null);
                }
                return true;
            default:
                return false;
        }
    }

    void showConflictDialog(String message) {
        // A null or empty message falls back to the token_failed_conflict string.
        if (message == null || "".equals(message)) {
            message = getString(R.string.token_failed_conflict);
        }
        // Not cancelable, so the back key cannot close it and the single button handled by
        // ConflictDialogClickListener is the only way out.
        new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(R.string.information).setMessage(message)
            .setNegativeButton(R.string.sure, new ConflictDialogClickListener(this)).setCancelable(false)
            .create().show();
    }

    /** kick状态下能进入的Activity */
    public static boolean isExemptActivity(Activity activity) {
        // Uses instanceof, so subclasses of these eight classes are exempt too.
        return activity instanceof WelcomeActivity
            || activity instanceof GuideActivity
            || activity instanceof LoginActivity
            || activity instanceof HospitalNavigationActivity2
            || activity instanceof OrganChooseActivity
            || activity instanceof WebActivity
            || activity instanceof RegisterActivity
            || activity instanceof FindPwdActivity;
    }

    void navigateToHome(int errorCode) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity in the
        // task; the errorCode extra travels with the intent.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("errorCode", errorCode);
        startActivity(intent);
    }

}
