/*
 * Doctor list screen for one department. createIntent packs the department, an order type and an
 * optional show flag, and roboguice injects them into the fields. onCreate sets the action bar
 * title to the department name and then places a list fragment. Order type 3 selects the consult
 * package's DoctorListFragment, which takes only the department; any other type uses this
 * package's fragment with the order type and show flag.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.Department;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.doctors_activity_doct_list)
public class DoctListActivity2 extends PushAwareActivity implements View.OnClickListener {

    @InjectExtra("orderType")
    int orderType;

    @InjectExtra("department")
    Department department;

    /**
     * Optional extra: when the intent lacks isShowFlag, the field keeps its default of true.
     */
    @InjectExtra(optional = true, value = "isShowFlag")
    boolean showFlag = true;

    /**
     * This form leaves out isShowFlag, so the screen opens with the flag true.
     */
    public static Intent createIntent(Activity ctx, Department dept, int orderType) {
        Intent intent = new IntentBuilder(ctx, DoctListActivity2.class).build();
        intent.putExtra("department", dept);
        intent.putExtra("orderType", orderType);
        return intent;
    }

    /**
     * Passing false here is the only way shown to turn the flag off.
     */
    public static Intent createIntent(Activity ctx, Department dept, int orderType, boolean showFlag) {
        Intent intent = new IntentBuilder(ctx, DoctListActivity2.class).build();
        intent.putExtra("department", dept);
        intent.putExtra("orderType", orderType);
        intent.putExtra("isShowFlag", showFlag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // The action bar reads department.getDeptName(), so the department extra must not be null.
        setupFragment(savedInstanceState);
        Log.e(this.getClass().getSimpleName(), this.getClass().getCanonicalName());
    }

    protected void setupFragment(Bundle savedInstanceState) {
        // For example, orderType 3 builds the consult fragment, while orderType 0 builds the local
        // one together with showFlag.
        if (orderType == 3) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.doct_list_container, com.talvetor.palmHospital.consult.DoctorListFragment.newInstance(department)).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.doct_list_container, DoctorListFragment.newInstance(department, orderType, showFlag))
                    .commit();
        }
    }

    private void initActionBar() {
        // The department extra is read here, so the action bar setup depends on it.
        String titileText = department.getDeptName();
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), titileText);
    }

    @Override
    public void onClick(View v) {
        // Only the action bar home button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
        
    }

}
