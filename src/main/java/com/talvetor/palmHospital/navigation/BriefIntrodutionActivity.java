/*
 * Shows a read-only summary of the hospital taken from the application object: name, type,
 * address, phone, a masked logo and an HTML introduction. onCreate binds the views first, then
 * hides the arrow and sets the action bar title, then fills the views. The views must be bound
 * before the later steps touch them. The only click handled is the action bar home button, which
 * closes the screen.
 */
package com.talvetor.palmHospital.navigation;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.DisplayCallback;
import com.image.loader.ImageLoader;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.HospitalDetailEntity;

public class BriefIntrodutionActivity extends BaseActivity implements View.OnClickListener {
    private TextView addressView;
    private TextView phoneView;
    private ImageView iconView;
    private TextView nameView;
    private TextView typeView;
    private TextView introView;
    private ImageView arrowView;

    private void initViews() {
        setContentView(R.layout.navigation_briefintroduce_activity);
        addressView = (TextView) findViewById(R.id.hospital_address);
        phoneView = (TextView) findViewById(R.id.hospital_phone);
        iconView = (ImageView) findViewById(R.id.hospital_icon);
        nameView = (TextView) findViewById(R.id.hospital_name);
        typeView = (TextView) findViewById(R.id.hospital_type);
        introView = (TextView) findViewById(R.id.hospitalInfoTxt);
        arrowView = (ImageView) findViewById(R.id.next_item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        hideArrow();
        loadHospitalInfo();
    }

    private void loadHospitalInfo() {
        PalmHospitalApplication application = (PalmHospitalApplication)getApplication();
        // details must be non-null, because showHospitalInfo calls each of its getters without a
        // check.
        HospitalDetailEntity details = application.getHospitalDetail();
        showHospitalInfo(details);
    }

    private void showHospitalInfo(HospitalDetailEntity details) {
        nameView.setText(details.getHospitalName());
        typeView.setText(details.getType());
        addressView.setText(details.getAddress());
        phoneView.setText(details.getPhone());

        DisplayCallback imageProcessor = ImageProcessorCache.getHeadMaskProcessor(this);
        // The logo is loaded through the shared ImageLoader and passed through the head-mask
        // processor before it appears in iconView.
        ImageLoader.getInstance(this)
                .displayWithCallback(details.getLogoUrl(), iconView, imageProcessor);
        // The introduction is HTML, so it is rendered through Html.fromHtml rather than shown as
        // raw markup.
        introView.setText(Html.fromHtml(details.getIntroduction()));
    }

    private void hideArrow() {
        // INVISIBLE rather than GONE keeps the arrow's space in the layout, so neighbouring views
        // don't shift.
        arrowView.setVisibility(View.INVISIBLE);
        setupActionBar();
    }

    private void setupActionBar() {
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.hospitalSummary);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
