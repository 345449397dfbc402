/*
 * Shows the floors of one Building passed in the intent, titled with the building's name.
 * createIntent stores the building and its name. The overload that also takes a department name
 * changes the row titles that getFloorTitle produces. The list adapter is built from this
 * activity.
 */
package com.talvetor.palmHospital.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.navigation.PlanEntity.Building;
import com.talvetor.palmHospital.navigation.PlanEntity.Floor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 初始化楼层地图
 */
@ContentView(R.layout.navigation_floors_fragment)
public class FloorsNavigationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.floorsList) ListView floorsList;

	@InjectExtra(value = "plan-building", optional = false) Building building;
	@InjectExtra(value = "high-dept-name", optional = true) private String highDeptName;
    @InjectExtra(value = "blockName") String blockName;

    public static Intent createIntent(Context context, Building building) {
    	Intent intent = new Intent(context, FloorsNavigationActivity.class);
    	intent.putExtra("plan-building", building);
        // The building's name becomes the action bar title; if it is null or empty, setupActionBar
        // falls back to a default string.
        intent.putExtra("blockName", building.name);
        return intent;
    }
    
    /**
     * Same intent plus the department name; getFloorTitle checks only for null, so an empty string
     * still goes to getHighlightedName.
     */
    public static Intent createIntent(Context context, Building building, String highDeptName) {
    	Intent intent = createIntent(context, building);
        intent.putExtra("high-dept-name", highDeptName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupActionBar();

		// A transparent selector removes the pressed highlight from list rows.
		floorsList.setSelector(R.drawable.transparent);
        floorsList.setAdapter(new FloorsAdapter(this));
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
	public void onItemClick(AdapterView<?> adapterView, View view, int idx,
			long id) {
	}
	
	/**
	 * Picks the row title: with a department name, the Floor builds a name with that department
	 * highlighted in the deep_green colour; without one, the plain floor name is used.
	 */
	CharSequence getFloorTitle(Floor floor) {
		return highDeptName != null ?
			floor.getHighlightedName(getResources().getColor(R.color.deep_green), highDeptName) 
			: floor.getName();
	}
}
