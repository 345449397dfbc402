/*
 * Lists the buildings passed in the intent and opens the floor list for the one the user taps.
 * createIntent packs the building strings and a fixed title, and onCreate sets the title and the
 * list adapter. onItemClick turns the tapped item into a Building and launches
 * FloorsNavigationActivity with it, which takes the building's name as its own title.
 */
package com.talvetor.palmHospital.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.navigation.PlanEntity.Building;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 院区地图
 */
@ContentView(R.layout.navigation_floors_fragment)
public class AreaFloorsNavigationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.floorsList) ListView floorsList;
    @InjectExtra(value = "blockName") String blockName;
    @InjectExtra(value = "plan-building", optional = false) String[] planBuildings;

    /**
     * The title extra is always set to the same fixed string here, so the default in
     * setupActionBar applies only to intents built some other way.
     */
    public static Intent createIntent(Context context, String... planBuildings) {
    	Intent intent = new Intent(context, AreaFloorsNavigationActivity.class);
    	intent.putExtra("plan-building", planBuildings);
        intent.putExtra("blockName", "请选择");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupActionBar();

        floorsList.setAdapter(new AreaFloorsAdapter(this));
        floorsList.setOnItemClickListener(this);
    }

    private void setupActionBar() {


        if (blockName == null || "".equals(blockName)) {
            blockName = "院内导航";
        }
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), blockName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }

    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		Building building = (Building) ((Adapter) adapterView.getAdapter()).getItem(pos);
        // Adapter items may be null; such rows are ignored instead of launching a floor screen
        // without a building.
        if (building != null) {
            Intent intent = FloorsNavigationActivity.createIntent(this, building);
            startActivity(intent);
        }
	}
}
