/*
 * Hosts the order list screen. createIntent builds the launching intent. onCreate sets the layout,
 * sets the back title and then hides the action bar, and places MyOrderFragment in the container.
 */
package com.talvetor.palmHospital.me.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.wuhantongji.R;

public class MyOrderActivity extends PushAwareActivity implements View.OnClickListener {
    public static Intent createIntent(Activity activity) {
        return new IntentBuilder(activity, MyOrderActivity.class).build();
    }


    private void initContentView() {
        setContentView(R.layout.doctors_activity_doct_list);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initActionBar();
        initFragment(savedInstanceState);
    }

    private void initActionBar() {
        String dept = getString(R.string.my_order);
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), dept);
        // The bar is set up first and then hidden, so it has its title but is not shown.
        getSupportActionBar().hide();
    }

    private void initFragment(Bundle savedInstanceState) {
        // Only on a fresh start. After recreation the fragment manager restores the earlier
        // fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null)
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.doct_list_container, MyOrderFragment.newInstance())
                .commit();
    }

    @Override
    public void onClick(View v) {
        // Only the action bar home button is handled here; it closes the screen, and other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
