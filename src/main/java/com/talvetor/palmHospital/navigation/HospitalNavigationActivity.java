/*
 * Entry screen for navigation: it shows the hospital's name, type, address, phone and masked logo
 * from the application object and routes clicks to other screens. onCreate binds the views, sets
 * the action bar title and then fills the views, so binding has to come first. onClick dispatches
 * on the view id. The floor navigation button opens InternalNavigationActivity, the hospital info
 * area opens BriefIntrodutionActivity, and the home button closes the screen.
 */
package com.talvetor.palmHospital.navigation;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.DisplayCallback;
import com.image.loader.ImageLoader;
import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.HospitalDetailEntity;

/**
 * 院区导航
 */
public class HospitalNavigationActivity extends BaseActivity implements View.OnClickListener {
    private Button mapNavigationButton;
    private Button floorNavigationButton;
    private Button nearbyNavigationButton;
    private TextView addressText;
    private TextView phoneText;
    private ImageView iconImage;
    private TextView nameText;
    private TextView typeText;
    @Inject
    private Application mApplication;

    private void initViews() {
        setContentView(R.layout.navigation_activity);
        mapNavigationButton = (Button) findViewById(R.id.mapNavigationBtn);
        floorNavigationButton = (Button) findViewById(R.id.floorNavigationBtn);
        nearbyNavigationButton = (Button) findViewById(R.id.nearbyNavigationBtn);
        addressText = (TextView) findViewById(R.id.hospital_address);
        phoneText = (TextView) findViewById(R.id.hospital_phone);
        iconImage = (ImageView) findViewById(R.id.hospital_icon);
        nameText = (TextView) findViewById(R.id.hospital_name);
        typeText = (TextView) findViewById(R.id.hospital_type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews calls setContentView, so it must run before anything touches a view or the
        // action bar.
        initViews();
        setupActionBar();
        loadHospitalInfo();
    }


    private void loadHospitalInfo() {
        PalmHospitalApplication application = (PalmHospitalApplication)getApplication();
        // Read from the application object; it must be non-null because showHospitalInfo calls
        // every getter on it without a check.
        HospitalDetailEntity details = application.getHospitalDetail();
        showHospitalInfo(details);
    }

    private void showHospitalInfo(HospitalDetailEntity details) {
        nameText.setText(details.getHospitalName());
        typeText.setText(details.getType());
        addressText.setText(details.getAddress());
        phoneText.setText(details.getPhone());

        DisplayCallback imageProcessor = ImageProcessorCache.getHeadMaskProcessor(this);
        // The logo loads through the shared ImageLoader and is passed through the head-mask
        // processor before it is displayed.
        ImageLoader.getInstance(this)
                .displayWithCallback(details.getLogoUrl(), iconImage, imageProcessor);
    }
    private void setupActionBar() {
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.hospitalNavigation);
    }

    @Override
    public void onClick(View view) {
        // Every click logs its view id at error level, including ids the switch does not match.
        Log.e(this.getClass().getSimpleName(), "view getId(): " + view.getId());
        switch (view.getId()) {
            case R.id.mapNavigationBtn:
                break;
            case R.id.floorNavigationBtn:
                startActivity(new Intent(this, InternalNavigationActivity.class));
                break;
            case R.id.nearbyNavigationBtn:
                break;
            case R.id.hospital_info_layout:
                startActivity(new Intent(this, BriefIntrodutionActivity.class));
                break;
            case R.id.actionbar_home_btn:
                this.finish();
                break;
        }
    }
}
