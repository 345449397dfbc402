/*
 * Builds the settings page. After inflation it looks up each row, wires the clickable rows to this
 * fragment's onClick and shows the app version. onClick dispatches by view id either to screens
 * (password change, feedback, login, about, guide, push settings, disclaimer) or to dialogs
 * (license, logout, version update, call options). The version check either shows the dialog
 * UpdateVersionHelper provides or runs VersionCheckTask, which reports back through
 * onVersionInfoLoaded to compare version codes. phoneOptions and optionPopup are package-visible
 * so PhoneDialListener can read the chosen number and dismiss the popup.
 */
package com.talvetor.palmHospital.me.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.accountManager.newpg.ModifyPwdActivity;
import com.talvetor.palmHospital.home.GuideActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.personalCenter.PushSettingActivity;
import com.talvetor.palmHospital.updateVersion.UpdateVersionHelper;
import com.talvetor.palmHospital.view.LicenseDialog;
import com.talvetor.palmHospital.view.OptionListPopup;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.VersionInfo;

import java.util.ArrayList;

public class SettingFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements View.OnClickListener {

    private Button logoutButton;
    private View personalInfoView;
    private TextView currentAccountText;
    private View modifyPwdView;
    private View feedbackView;
    private View loggedFieldView;
    private View loginFieldView;
    private View aboutView;
    private View licenseView;
    private View versionCheckView;

    private TextView currentVersionText;
    private TextView versionText;
    /**
     * initViews reads isLoggedIn from this field, so injection must be done before onViewCreated
     * runs.
     */
    @Inject
    ServerApi mStub;

    private View xsdhView;

    private View pushSettingView;
    
    private View disclaimerView;
    
    private View callView;
    
    /**
     * Rebuilt on each tap of the call row. PhoneDialListener reads index 0 to get the number.
     */
    ArrayList<String> phoneOptions;
    
    /**
     * Null until the call row is first tapped. PhoneDialListener dismisses it when it is set.
     */
    OptionListPopup optionPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are not
        // applied.
        return inflater.inflate(R.layout.personal_setting_fragment_settings, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before the listener calls below, because they use the fields it
        // assigns.
        initViews();

        modifyPwdView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        loginFieldView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        personalInfoView.setOnClickListener(this);
        licenseView.setOnClickListener(this);
        versionCheckView.setOnClickListener(this);
        pushSettingView.setOnClickListener(this);
        xsdhView.setOnClickListener(this);
        disclaimerView.setOnClickListener(this);
        callView.setOnClickListener(this);

        // onResume also calls this, so the version labels are set on creation and again whenever
        // the fragment returns to the foreground.
        refreshVersionText();
    }

    /**
     * Every lookup goes through getView(), so this works only after onCreateView has returned a
     * view, which is why it is called from onViewCreated.
     */
    private void initViews() {
        modifyPwdView = getView().findViewById(R.id.setting_modify_pwd);
        feedbackView = getView().findViewById(R.id.setting_feedback);

        loggedFieldView = getView().findViewById(R.id.setting_logined_field_1);
        logoutButton = (Button) getView().findViewById(R.id.setting_logout_btn);
        // Login state is read only when the views are built. When logged out, the logout button is
        // disabled, grayed and hidden.
        if (!mStub.isLoggedIn()) {
            logoutButton.setEnabled(false);
            logoutButton.setBackgroundColor(getResources().getColor(R.color.gray_1_color));
            logoutButton.setVisibility(View.GONE);
        }

        loginFieldView = getView().findViewById(R.id.setting_login_field);

        currentAccountText = (TextView) getView().findViewById(R.id.setting_current_account);
        personalInfoView = getView().findViewById(R.id.setting_personal_info);

        aboutView = getView().findViewById(R.id.about);
        licenseView = getView().findViewById(R.id.license);
        versionCheckView = getView().findViewById(R.id.versionCheck);
        currentVersionText = (TextView) getView().findViewById(R.id.currVersion);
        xsdhView = getView().findViewById(R.id.setting_xsdh);
        pushSettingView = getView().findViewById(R.id.setting_tssz);
        disclaimerView = getView().findViewById(R.id.setting_mzsm);
        callView = getView().findViewById(R.id.setting_call);

        versionText = (TextView) getView().findViewById(R.id.tv_version);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVersionText();
    }

    /**
     * Both labels get the hospital name, a space and the version name, for example "Hospital 2.1".
     */
    final void refreshVersionText() {
        versionText.setText(getString(R.string.hospital_name) + " " + getVersionName());
        currentVersionText.setText(getString(R.string.hospital_name) + " " + getVersionName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared in an if/else chain. The personal info row, and any id that matches no
        // branch, does nothing.
        if (id == R.id.setting_modify_pwd) {

            startIntent(new Intent(getActivity(), ModifyPwdActivity.class));

        } else if (id == R.id.setting_feedback) {

            startIntent(new Intent(getActivity(), FeedbackActivity.class));

        } else if (id == R.id.setting_logout_btn) {

            confirmLogout();

        } else if (id == R.id.setting_login_field) {

            startActivity(LoginActivity.createIntent(getActivity()));

        } else if (id == R.id.setting_personal_info) {

            // 不实现个人信息

        } else if (id == R.id.about) {

            openAbout();

        } else if (id == R.id.license) {

            new LicenseDialog(getActivity()).show();

        } else if (id == R.id.versionCheck) {

            checkVersion();

        } else if (id == R.id.setting_tssz) {

            openPushSettings();

        } else if (id == R.id.setting_xsdh) {

            openGuide();

        } else if (id == R.id.setting_mzsm) {

            startActivity(new Intent(getActivity(), DisclaimerActivity.class));

        }else if (id == R.id.setting_call) {

            showCallOptions();
            
        }
    }

    /**
     * Builds a fresh two-entry list (call, then cancel) on each tap and wraps it in a new
     * OptionListPopup.
     */
    private void showCallOptions() {
        phoneOptions = new ArrayList<String>();
        phoneOptions.add("拨打客服电话：4000000000");
        phoneOptions.add("取消");
        OptionListAdapter optionListAdapter = new OptionListAdapter(getActivity(), phoneOptions, false);
        optionPopup = new OptionListPopup(getActivity(), optionListAdapter);
        optionPopup.getListView().setDivider(getResources().getDrawable(R.drawable.split_line));
        // The cast assumes the popup content's layout params are FrameLayout params. Any other
        // type would throw ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) optionPopup.getContentLayout().getLayoutParams();
        // The margins are in pixels: 10 on the left and right, none on the top and bottom.
        lp.setMargins(10, 0, 10, 0);
        optionPopup.getContentLayout().setLayoutParams(lp);
        // The listener gets this fragment so it can read phoneOptions and dismiss optionPopup.
        optionPopup.getListView().setOnItemClickListener(new PhoneDialListener(this));
        
    }

    private void openAbout() {

        startActivity(AboutUsActivity.createIntent(getActivity()));
    }

    /**
     * The confirm button runs LogoutConfirmListener with a message string, and the cancel button
     * runs LogoutCancelListener. Both receive this fragment.
     */
    private void confirmLogout() {
        String logoutSuccessfully = getResources().getString(R.string.person_center_system_error);
        String exitBtn = getResources().getString(R.string.person_center_alert_exit);
        String sureBtn = getResources().getString(R.string.person_center_alert_btn_sure);
        String cancleBtn = getResources().getString(R.string.person_center_alert_btn_cancle);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(exitBtn);
        builder.setPositiveButton(sureBtn, new LogoutConfirmListener(this, logoutSuccessfully));
        builder.setNegativeButton(cancleBtn, new LogoutCancelListener(this));
        builder.create().show();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes every activity above a running HomeActivity in this task, so
     * home comes back to the top instead of a new copy being stacked.
     */
    final void goHome() {

        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * A thin wrapper over startActivity, used by the password and feedback rows.
     */
    private void startIntent(Intent intent) {

        startActivity(intent);
    }

    private void checkVersion() {

        // If UpdateVersionHelper says an update dialog is due, it is shown directly. Otherwise
        // VersionCheckTask runs with its progress display turned off.
        if (UpdateVersionHelper.shouldShowUpdateDialog(getActivity())) {
            UpdateVersionHelper.createUpdateDialog("").show(getFragmentManager(), null);

        } else {
            new VersionCheckTask(this, getActivity()).setShowProgress(false).execute();

        }

    }

    // Lets VersionCheckTask hand its result to the private update dialog.
    static void onVersionInfoLoaded(SettingFragment fragment, VersionInfo info)
            throws PackageManager.NameNotFoundException {
        fragment.showUpdateDialog(info);
    }

    private void showUpdateDialog(VersionInfo info) throws PackageManager.NameNotFoundException {

        int latestVersionCode = info.getVersionCode();
        String latestVersionNo = info.getVersionName();
        String latestVersionContent = info.getUpdateContent();

        // Compares integer version codes, not names. For example, installed code 12 against latest
        // 13 shows the download dialog, while 13 against 13, or 14 against 13, only shows a
        // no-new-version toast.
        if (getVersionCode() < latestVersionCode) {

            String findNew = getResources().getString(R.string.person_center_alter_find_new);
            String version = getResources().getString(R.string.person_center_alter_verson);
            String updateInfo = getResources().getString(R.string.person_center_alter_updatainfo);
            String download = getResources().getString(R.string.person_center_alter_download);
            String cancleBtn = getResources().getString(R.string.person_center_alert_btn_cancle);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(findNew);
            // The message is the version label plus the version name, a line break, then the
            // update label plus the change notes.
            builder.setMessage(version + latestVersionNo + "\n" + updateInfo + latestVersionContent);
            builder.setPositiveButton(download, new UpdateConfirmListener(this, info));
            builder.setNegativeButton(cancleBtn, new UpdateCancelListener(this));
            // Not cancelable, so the dialog closes only through its download or cancel button.
            builder.setCancelable(false);
            builder.create().show();
        } else {
            ToastUtils.showToast(getActivity(),
                    getResources().getString(R.string.person_center_alter_not_find_new));
        }
    }

    /**
     * Flag 0 requests the basic PackageInfo. Unlike getVersionName, this method lets
     * NameNotFoundException propagate to showUpdateDialog's caller.
     */
    private int getVersionCode() throws PackageManager.NameNotFoundException {

        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
        return pi.versionCode;
    }

    private String getVersionName() {
        PackageManager pm = getActivity().getPackageManager();
        String versionName;
        try {
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the unkown_version string resource instead of throwing, so
            // refreshVersionText always has text to show.
            versionName = getString(R.string.unkown_version);
        }

        return versionName;
    }

    private void openGuide() {
        Intent intent = new Intent(getActivity(), GuideActivity.class);
        // Marks the launch with a "type" extra set to "fromSetting" for GuideActivity to read.
        intent.putExtra("type", "fromSetting");
        startActivity(intent);
    }

    private void openPushSettings() {
        Intent intent = new Intent(getActivity(), PushSettingActivity.class);
        startActivity(intent);
    }

}
