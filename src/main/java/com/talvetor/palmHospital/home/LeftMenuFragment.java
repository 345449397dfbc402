/*
 * Side menu that shows the signed-in user's photo and names, an unread badge for pushed messages
 * and the app's version line, and routes each tapped entry to its screen. Personal info comes from
 * the application's cache or from PersonalInfoQueryTask, whose PersonalInfoCallback draws it
 * through showPersonalInfo and clears loadingPersonal. Push messages reach the fragment only
 * between onStart and onStop. Entries that need an account go through ensureLoggedIn, which opens
 * LoginActivity with request code 11; onActivityResult refreshes the info when that login returns
 * RESULT_OK.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.google.inject.Inject;
import com.talvetor.common.util.AppPreferences;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.push.message.InstantMessage;
import com.talvetor.palm.wuhantongji.push.stub.InstantMessageListener;
import com.talvetor.palm.wuhantongji.push.stub.PushStub;
import com.talvetor.palm.wuhantongji.push.stub.StorageStub;
import com.talvetor.palm.wuhantongji.push.stub.notify.NotificationHelper;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.me.AccountInfoActivity;
import com.talvetor.palmHospital.me.PersonalCenterActivity;
import com.talvetor.palmHospital.me.PersonalInfoQueryTask;
import com.talvetor.palmHospital.me.consult.MyConsultListActivity;
import com.talvetor.palmHospital.me.contact.ContactsManageActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderActivity;
import com.talvetor.palmHospital.me.report.MyCollectReportListActivity;
import com.talvetor.palmHospital.me.setting.SettingActivity;
import com.talvetor.palmHospital.search.SearchDoctorActivity;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.VersionInfo;

import roboguice.fragment.RoboFragment;

public class LeftMenuFragment extends RoboFragment implements View.OnClickListener,InstantMessageListener{

	private ImageView headerImage, versionUnreadImage;
	private TextView usernameText, loginNameText, contactText, reportText,
			searchText, orderText, messageText, versionText;
	private View personalLayout, settingLayout, versionLayout;
	@Inject
	private PushStub mPushStub;
	@Inject
	private StorageStub mStorageStub;
	@Inject
	private ServerApi mStub;
	@Inject
	Application application;
	/**
	 * Stops a second PersonalInfoQueryTask from starting; set in refreshPersonalInfo and reset
	 * only by PersonalInfoCallback.
	 */
	boolean loadingPersonal = false;
	private LinearLayout messageLayout, consultingLayout;

	/**
	 * Set only by showVersionInfo; while it is null a tap on the version row does nothing.
	 */
	private VersionInfo versionInfo;
	/**
	 * Null until showPersonalInfo runs; ensureLoggedIn treats null as not ready and starts a
	 * refresh instead of opening a screen.
	 */
	private PersonalInfo personalInfo;
	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume; with cached info this only redraws the header, without it a query
		// starts.
		if (mStub.isLoggedIn()) {
			refreshPersonalInfo();
		} else {
			// Logged out since the menu showed a user (HomeActivity is singleTop, so it is reused).
			headerImage.setImageResource(R.drawable.icon_personal_longing);
			usernameText.setText("您好!");
			loginNameText.setText("");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and removed in onStop, so onMessage is only called while the fragment is
		// started.
		mPushStub.registerListener(this);
		if (mStub.isLoggedIn()) {
			updateMessageBadge();
		} else {
			resetMessageBadgeColor();
		}
		// The flag is cleared right after refreshPersonalInfo is called, so this branch fires once
		// for each time the flag is set.
		if (AppPreferences.hasNewPersonalInfo(getActivity())) {
			refreshPersonalInfo();
			AppPreferences.setNewPersonalInfo(getActivity(), false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		mPushStub.unregisterListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters from the XML root are not resolved
		// against the container.
		return inflater.inflate(R.layout.left_munu, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created before bindViews and refreshPersonalInfo because showPersonalInfo uses it to
		// load the photo.
		imageLoader = ImageLoader.getInstance(getActivity());
		bindViews(view);
		if (mStub.isLoggedIn()) {
			refreshPersonalInfo();
		}
	}

	private void bindViews(View view) {
		personalLayout = view.findViewById(R.id.personal_layout);
		headerImage = (ImageView) view.findViewById(R.id.tv_header);
		usernameText = (TextView) view.findViewById(R.id.tv_username);
		loginNameText = (TextView) view.findViewById(R.id.tv_loginname);
		versionLayout = view.findViewById(R.id.version_layout);
		versionText = (TextView) view.findViewById(R.id.version_text);
		versionUnreadImage = (ImageView) view.findViewById(R.id.version_unread);
		settingLayout = view.findViewById(R.id.setting_layout);
		contactText = (TextView) view.findViewById(R.id.tv_my_contact);
		reportText = (TextView) view.findViewById(R.id.tv_my_report);
		searchText = (TextView) view.findViewById(R.id.et_search);
		orderText = (TextView) view.findViewById(R.id.tv_my_order);
		messageText = (TextView) view.findViewById(R.id.tv_message);

		headerImage.setOnClickListener(this);
		personalLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		contactText.setOnClickListener(this);
		reportText.setOnClickListener(this);
		searchText.setOnClickListener(this);
		orderText.setOnClickListener(this);

		messageLayout = (LinearLayout) view.findViewById(R.id.ll_message);
		messageLayout.setOnClickListener(this);
		consultingLayout = (LinearLayout) view
				.findViewById(R.id.ll_consulting);
		consultingLayout.setOnClickListener(this);
		// With a newer version recorded, the row shows the stored new version name; otherwise it
		// shows the hospital name followed by the installed versionName.
		boolean updated = isUpdateChecked();
		if(updated)
		{
			versionText.setText(getString(R.string.updateto_new_version,
					getVersionLabel(updated)));
		}else{
			versionText.setText(getString(R.string.hospital_name)+" "+getVersionLabel(updated));
		}
	}

	@Override
	public void onClick(View view) {
		// Screens tied to an account open only when ensureLoggedIn returns true; search,
		// consulting, version and settings act without that check.
		switch (view.getId()) {
		case R.id.tv_header:
			if (ensureLoggedIn()) {
				startActivity(AccountInfoActivity.createIntent(getActivity(),
						personalInfo));
			}
			break;
		case R.id.personal_layout:
			if (ensureLoggedIn()) {
				startActivity(PersonalCenterActivity.createIntent(getActivity()));
			}
			break;
		case R.id.et_search:
			startActivity(SearchDoctorActivity.createIntent(getActivity()));
			break;
		case R.id.tv_my_contact:
			if (ensureLoggedIn()) {
				startActivity(ContactsManageActivity.createIntent(getActivity()));
			}
			break;
		case R.id.tv_my_order:
			if (ensureLoggedIn()) {
				startActivity(MyOrderActivity.createIntent(getActivity()));
			}
			break;
		case R.id.tv_my_report:
			if (ensureLoggedIn()) {
				startActivity(MyCollectReportListActivity
						.createIntent(getActivity()));
			}
			break;
		case R.id.ll_consulting:
			startActivity(new Intent(getActivity(), MyConsultListActivity.class));
			break;
		case R.id.ll_message:
			if (ensureLoggedIn()) {
				// Stored message, notice and report counts are cleared before the list opens and
				// notifications are dismissed afterwards, so the next updateMessageBadge draws no
				// red point.
				clearStorageCounts();
				startActivity(MessageListActivity.createIntent(getActivity()));
				NotificationHelper.getInstance(getActivity()).clearNotifications();
			}
			break;
		case R.id.version_layout:
			downloadNewVersion();
			break;
		case R.id.setting_layout:
			startActivity(SettingActivity.createIntent(getActivity()));
			break;
		default:
			break;
		}

	}

	private void openLogin() {
		// Request code 11 is the one onActivityResult matches.
		startActivityForResult(LoginActivity.createIntent(getActivity()),
				11);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 11:
			if (resultCode == Activity.RESULT_OK) {
				refreshPersonalInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when logged in and personalInfo is loaded. Otherwise it opens the login
	 * screen or starts a personal info refresh and returns false, so the user has to tap again
	 * once that finishes.
	 */
	private boolean ensureLoggedIn() {
		boolean result = true;
		if (!mStub.isLoggedIn()) {
			openLogin();
			result = false;
		} else if (personalInfo == null) {
			refreshPersonalInfo();
			result = false;
		}
		return result;
	}

	/**
	 * Public wrapper so callers outside the fragment can trigger refreshPersonalInfo.
	 */
	public void refresh() {
		refreshPersonalInfo();
	}

	/**
	 * Uses the application's cached info when present. Otherwise it starts PersonalInfoQueryTask unless
	 * one is running; PersonalInfoCallback resets loadingPersonal on both success and error.
	 */
	private void refreshPersonalInfo() {
		PalmHospitalApplication ctx = (PalmHospitalApplication) application;
		if (ctx.isPersonalInfoMissing()) {
			if (!loadingPersonal) {
				loadingPersonal = true;
				PersonalInfoQueryTask task = new PersonalInfoQueryTask(getActivity(), new PersonalInfoCallback(this));
				task.execute();
			}
		} else {
			showPersonalInfo(ctx.getPersonalInfo());
		}
	}

	/**
	 * Stores the info for ensureLoggedIn and AccountInfoActivity, resets the header to the
	 * placeholder, then loads the photo through the head-mask processor when the URL is non-empty.
	 * The final cast means the fragment must sit in a HomeActivity, or a ClassCastException is
	 * thrown.
	 */
	void showPersonalInfo(PersonalInfo info) {
		personalInfo = info;
		headerImage.setImageResource(R.drawable.icon_personal_longing);
		if (personalInfo.getPhotoUrl() != null
				&& !"".equals(personalInfo.getPhotoUrl())) {
			imageLoader.displayWithCallback(personalInfo.getPhotoUrl(),
					headerImage, ImageProcessorCache.getHeadMaskProcessor(getActivity()));
		} else {
			headerImage.setImageResource(R.drawable.icon_personal_longing);
		}
		loginNameText.setText(personalInfo.getLoginName());
		// A null or empty user name falls back to the plain greeting.
		if (info.getUserName() != null && !"".equals(info.getUserName())) {
			String text = getString(R.string.username_msg, info.getUserName());
			usernameText.setText(text);
		} else {
			usernameText.setText("您好!");
		}
		((HomeActivity) getActivity()).loadHospitalImage(personalInfo
				.getPhotoUrl());
	}

	@Override
	public boolean onMessage(InstantMessage message) {
		boolean handled = false;
		switch (message.getType()) {
		case 2:
			updateMessageBadge();
			break;
		case 3:
			updateMessageBadge();
			break;
		case 4:
			updateMessageBadge();
			break;
		case 5:
			updateMessageBadge();
			break;
		default:
			handled = true;
			break;
		}
		return handled;
	}

	private void updateMessageBadge() {
		// Badge count is the sum of the three stored counts; for 1 + 0 + 2 = 3 the red point is
		// drawn to the right of the text.
		int count = mStorageStub.getMessageCount()
				+ mStorageStub.getNoticeCount() + mStorageStub.getReportCount();
		Drawable pic = getResources().getDrawable(R.drawable.icon_xxtx);
		// Bounds are required because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws nothing for a drawable without them.
		pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
		if (count > 0) {
			// 有新消息
			Drawable point = getResources().getDrawable(
					R.drawable.icon_red_point);
			point.setBounds(0, 0, point.getMinimumWidth(),
					point.getMinimumHeight());
			messageText.setCompoundDrawables(pic, null, point, null);
		} else {
			messageText.setTextColor(Color.WHITE);
			messageText.setCompoundDrawables(pic, null, null, null);
		}
	}

	private void clearStorageCounts() {
		mStorageStub.clearMessages();
		mStorageStub.clearNotices();
		mStorageStub.clearReports();
	}

	private void resetMessageBadgeColor() {
		messageText.setTextColor(Color.WHITE);
	}

	/**
	 * Records a newer version: the row switches to its name, the unread dot appears only if no
	 * newer version was recorded before, and the flag and name are saved for bindViews.
	 */
	public void showVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
		String text = getString(R.string.updateto_new_version,
				versionInfo.getVersionName());
		versionText.setText(text);
		// Checked before setNewVersion below, so it still sees the state from before this call.
		if (!isUpdateChecked()) {
			versionUnreadImage.setVisibility(View.VISIBLE);
		}
		AppPreferences.setNewVersion(getActivity(), true);
		AppPreferences.setNewVersionName(getActivity(),
				this.versionInfo.getVersionName());
	}

	/**
	 * Reads the stored new-version flag that showVersionInfo sets.
	 */
	private boolean isUpdateChecked() {
		return AppPreferences.hasNewVersion(getActivity());
	}

	/**
	 * Starts NewVersionDownloadService with the download URL and hides the unread dot; does
	 * nothing before showVersionInfo has supplied a version.
	 */
	private void downloadNewVersion() {
		if (versionInfo != null) {
			getActivity().startService(
					NewVersionDownloadService.createIntent(getActivity(),
							versionInfo.getDownloadUrl()));
			versionUnreadImage.setVisibility(View.GONE);
		}
	}

	/**
	 * With a recorded update returns the saved new version name; otherwise the installed package's
	 * versionName, or the unknown-version string if the lookup throws NameNotFoundException.
	 */
	private String getVersionLabel(boolean updated) {
		if (updated) {
			return AppPreferences.getNewVersionName(getActivity());
		} else {
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo packInfo;
			String version;
			try {
				packInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
				version = packInfo.versionName;
			} catch (NameNotFoundException e1) {
				version = getString(R.string.unkown_version);
			}
			return version;
		}
	}

}
