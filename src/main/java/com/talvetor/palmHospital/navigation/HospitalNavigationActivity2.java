/*
 * Hospital navigation hub: it fills a header with the hospital's name, type, address and HTML
 * introduction, and picks a banner by the application's auth token. Taps lead to the map,
 * visit-process and in-hospital navigation screens or to a call option. RoboGuice sets the content
 * view and injects the views during super.onCreate, so loadHospitalInfo can use them right after.
 * hospitalDetail is stored in onCreate and read again by onClick, so clicks rely on it having
 * loaded.
 */
package com.talvetor.palmHospital.navigation;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.OptionListPopup;
import com.talvetor.server.entity.HospitalDetailEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.navigation_activity2)
public class HospitalNavigationActivity2 extends BaseActivity implements View.OnClickListener {

    @Inject
    Application application;
    @InjectView(R.id.hospital_name)
    TextView nameView;
    @InjectView(R.id.hospital_type)
    TextView typeView;
    @InjectView(R.id.hospital_address)
    TextView addressView;
    @InjectView(R.id.info_title)
    TextView infoTitleView;
    @InjectView(R.id.info_content)
    TextView infoContentView;
    @InjectView(R.id.banner)
    RelativeLayout bannerLayout;

    /**
     * Set once in loadHospitalInfo; onClick later reads its name, address and phone.
     */
    HospitalDetailEntity hospitalDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadHospitalInfo();
        setupActionBar();
    }

    private void setupActionBar() {
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "医院导航");
    }

    private void loadHospitalInfo() {

        hospitalDetail = ((PalmHospitalApplication) application).getHospitalDetail();


        // Two specific tokens each get their own banner; any other token gets the default banner.
        if (((PalmHospitalApplication) application).getAuthToken().equals("WUHAN_TONGJI_GGYQ")){
            bannerLayout.setBackgroundResource(R.drawable.icon_banner_navigation1);
        } else if (((PalmHospitalApplication) application).getAuthToken().equals("WUHAN_TONGJI_CDYQ")){
            bannerLayout.setBackgroundResource(R.drawable.icon_banner_navigation2);
        }else {
            bannerLayout.setBackgroundResource(R.drawable.icon_banner_navigation);
        }

        nameView.setText(hospitalDetail.getHospitalName());
        typeView.setText(hospitalDetail.getType());
        addressView.setText(hospitalDetail.getAddress());
        infoTitleView.setText("医院简介");

        String content = hospitalDetail.getIntroduction();
        // The introduction is HTML, so it is rendered with Html.fromHtml instead of being shown as
        // raw tags.
        infoContentView.setText(Html.fromHtml(content));
        ImageProcessorCache.getHeadMaskProcessor(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.navigationBack:
                finish();
                break;
            case R.id.yydh:
            String name = hospitalDetail.getHospitalName();
                String address = hospitalDetail.getAddress();
                // The map screen receives the hospital's name and address as plain strings taken
                // from hospitalDetail.
                Intent intent = MapActivity2.createIntent(
                        this,
                        name, address
                );
                startActivity(intent);
                break;
            case R.id.jzlc:
                Intent ndtIntent = new Intent(this,
                        JiuZhenProcessActivity.class
                );
                startActivity(ndtIntent);
                break;
            case R.id.yndt:
            Intent yndtIntent = new Intent(this,
                    InternalNavigationActivity.class
            );
            startActivity(yndtIntent);
            break;
            case R.id.bddh:
            // A null or empty phone only shows a toast. Otherwise a one-item list is built whose
            // single entry is the fixed call prefix followed by the number.
            if (hospitalDetail.getPhone() == null || "".equals(hospitalDetail.getPhone())) {
                ToastUtils.showToast(this, "电话号码为空");
            } else {
                List<String> items = new ArrayList<String>();
                items.add("拨打" + hospitalDetail.getPhone());
                showCallDialog(items);
            }
            break;
        }
    }
    /**
     * Holds the latest call popup; each showCallDialog call replaces it with a new one.
     */
    OptionListPopup actionSheet;



    /**
     * The same item list goes to both the click listener and the adapter, so a tapped position
     * maps to the same entry in each.
     */
    private void showCallDialog(List<String> items) {
        CallItemClickListener callItemClickListener = new CallItemClickListener(this,items);
        actionSheet = new OptionListPopup(this,new CallOptionAdapter(this,true,items));
        actionSheet.getListView().setOnItemClickListener(callItemClickListener);
    }
}
