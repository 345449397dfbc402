/*
 * Lists hospital branches for the user to pick, under an action bar with a back icon. The caller
 * passes an int type through createIntent, and it is kept in selectedType. Both the list adapter
 * and the item click listener are built with this activity. The home button closes the screen.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;

public class ChooseHospitalActivity extends PushAwareActivity implements View.OnClickListener {
    private ListView hospitalList;
    /**
     * Type chosen by the caller. It is -1 when the intent has no type extra, matching the default
     * read in onCreate.
     */
    int selectedType = -1;

    @Inject
    ServerApi serverApi;

    @Inject
    Application application;

    public static Intent createIntent(Activity activity, int type) {
        Intent intent = new Intent(activity, ChooseHospitalActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    private void setupActionBar() {
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.ic_back),
                "选择院区", "", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectedType = getIntent().getIntExtra("type", -1);
        initViews();
        setupActionBar();
    }

    private void initViews() {
        setContentView(R.layout.activity_choose_hospital);
        hospitalList = (ListView) findViewById(R.id.list);
        hospitalList.setAdapter(new HospitalListAdapter(ChooseHospitalActivity.this));
        hospitalList.setOnItemClickListener(new HospitalItemClickListener(ChooseHospitalActivity.this));
    }

    @Override
    public void onClick(View v) {
        // Only the action bar home button is handled, and it finishes the activity.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

}
