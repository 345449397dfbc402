/*
 * Shows the user's profile (photo, login name and user name) and routes taps on its rows to other
 * screens. The profile is read first from the application's cached PersonalInfo. When nothing is
 * cached, a PersonalInfoQueryTask fetches it, and PersonalInfoCallback stores the result in the
 * application and calls showPersonalInfo. Every row except settings first calls checkLoggedIn,
 * which treats a missing profile as not logged in and starts a reload instead of navigating. The
 * account editor and the photo picker report back through onActivityResult, which reloads the
 * profile or uploads the chosen picture with HeadImageUploadTask.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.me.contact.ContactsManageActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderActivity;
import com.talvetor.palmHospital.me.report.MyCollectReportListActivity;
import com.talvetor.palmHospital.me.setting.SettingActivity;
import com.talvetor.server.entity.PersonalInfo;

import java.io.IOException;
import java.io.InputStream;

import roboguice.inject.InjectView;

/**
 * 个人中心界面，绑定菜单项点击事件
 *
 */
public class PersonalCenterFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements View.OnClickListener {
    /**
     * Request code for the account editor; a RESULT_OK reply triggers a profile reload.
     */
    private static final int ACTION_EDIT_ACCOUNT = 10;
    /** Request code for the picture picker that the photo opens. */
    private static final int ACTION_PICK_PHOTO = 11;
    /**
     * Cast to PalmHospitalApplication wherever the cached profile is read or written, here and in
     * PersonalInfoCallback.
     */
    @Inject
    Application application;
    @InjectView(R.id.info_layout)
    private RelativeLayout infoLayout;
    @InjectView(R.id.photo)
    private ImageView photo;
    @InjectView(R.id.user_name)
    private TextView userName;
    @InjectView(R.id.login_name)
    private TextView loginName;
    @InjectView(R.id.my_patient_layout)
    private LinearLayout myPatientLayout;
    @InjectView(R.id.my_guahao_layout)
    private LinearLayout myGuahaoLayout;
    @InjectView(R.id.my_report_layout)
    private LinearLayout myReportLayout;
    @InjectView(R.id.setting_layout)
    private LinearLayout settingLayout;
    /**
     * Set in onViewCreated; showPersonalInfo uses it, so that method cannot run before the view
     * has been created.
     */
    private com.image.loader.ImageLoader imageLoader;
    /**
     * Null until a profile is available; checkLoggedIn takes null to mean that the account rows
     * cannot be opened yet.
     */
    private PersonalInfo personalInfo;
    /**
     * Stops a second query task from starting while one is pending; PersonalInfoCallback clears it
     * on both success and failure, so it is package-private.
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the XML root are not applied.
        View view = inflater.inflate(R.layout.personal_center_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageLoader = com.image.loader.ImageLoader.getInstance(getActivity());
        setClickListeners();
        // Runs after imageLoader is assigned because loadPersonalInfo may call showPersonalInfo
        // straight away.
        loadPersonalInfo();
    }

    private void setClickListeners() {
        infoLayout.setOnClickListener(this);
        photo.setOnClickListener(this);
        myPatientLayout.setOnClickListener(this);
        myGuahaoLayout.setOnClickListener(this);
        myReportLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_layout:
                openSettings();
                break;
            case R.id.info_layout:
                openAccountInfo();
                break;
            case R.id.photo:
                pickPhoto();
                break;
            case R.id.my_patient_layout:
                openContacts();
                break;
            case R.id.my_guahao_layout:
                openMyOrders();
                break;
            case R.id.my_report_layout:
                openMyReport();
                break;
            default:
                break;
        }
    }

    private void openAccountInfo() {
    	// The current profile is handed to the editor; a RESULT_OK reply makes onActivityResult
    	// reload it.
    	if(checkLoggedIn()){
    		startActivityForResult(AccountInfoActivity
    				.createIntent(getActivity(), personalInfo), ACTION_EDIT_ACCOUNT);
    	}
    }
    private void pickPhoto() {
        if (checkLoggedIn()) {
            // Any app that offers image content can answer; the chosen Uri comes back in
            // onActivityResult under ACTION_PICK_PHOTO.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, ACTION_PICK_PHOTO);
        }
    }

    /**
     * Uploads the picked picture as the new photo; PersonalInfoCallback caches and shows the
     * profile the server returns. A picture that cannot be read reaches the task as null, which
     * reports it.
     */
    private void uploadPhoto(Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally so the content stream is released whatever decodeStream does.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the server refuses the upload, the task yields null and the callback leaves the
        // screen as it was.
        new HeadImageUploadTask(getActivity(), bitmap, new PersonalInfoCallback(this)).execute();
    }

    private void openContacts() {
        if (checkLoggedIn()) {
            startActivity(ContactsManageActivity.createIntent(getActivity()));
        }
    }

    private void openMyOrders() {
        if (checkLoggedIn()) {
            startActivity(MyOrderActivity.createIntent(getActivity()));
        }
    }

    private void openMyReport() {
    	if (checkLoggedIn()) {
    		startActivity(MyCollectReportListActivity.createIntent(getActivity()));
    	}
    }

    /**
     * Settings opens without the profile check that the other rows use.
     */
    private void openSettings() {
    	startActivity(SettingActivity.createIntent(getActivity()));
    }

    /**
     * Returns false when no profile is held and starts a reload as a side effect. The tap that
     * triggered it does nothing, and a later tap can succeed once the query has finished.
     */
    private boolean checkLoggedIn() {
        if (personalInfo == null) {
            loadPersonalInfo();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored after the base call.
        switch (requestCode) {
            case ACTION_EDIT_ACCOUNT:
                if (resultCode == Activity.RESULT_OK) {
                    loadPersonalInfo();
                }
                break;
            case ACTION_PICK_PHOTO:
                // A cancelled picker, or a reply with no data, is ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uploadPhoto(data.getData());
                }
                break;
        }
    }

    /**
     * A query starts only when the application holds no profile and no query is already running;
     * a profile the application holds is shown at once.
     */
    private void loadPersonalInfo() {
        // The field is refreshed from the application on every call, so a profile cached by
        // another screen is picked up without a query.
        personalInfo = ((PalmHospitalApplication) application).getPersonalInfo();

        // If nothing is cached and a query is already running, nothing happens here; the running
        // query's callback shows the result.
        if (personalInfo == null && !loading) {
            loading = true;
            new PersonalInfoQueryTask(getActivity(),
                    new PersonalInfoCallback(this))
                    .execute();
        } else if (personalInfo != null) {
            showPersonalInfo(personalInfo);
        }
    }

    /**
     * Also stores the profile, so later checkLoggedIn calls pass; it is package-private so
     * PersonalInfoCallback can call it.
     */
    void showPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
        // The photo passes through the head mask processor from ImageProcessorCache before it is
        // displayed.
        imageLoader.displayWithCallback(this.personalInfo.getPhotoUrl(), photo, ImageProcessorCache.getHeadMaskProcessor(getActivity()));
        loginName.setText(this.personalInfo.getLoginName());
        userName.setText(personalInfo.getUserName());
    }
}
