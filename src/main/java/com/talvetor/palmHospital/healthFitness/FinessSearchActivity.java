/*
 * Search screen for the fitness section. It sets the layout, configures a search action bar with a
 * back icon, and places a FinessSearchCenterFragment in the fitnesssearch container. Tapping the
 * home icon closes the screen.
 */
package com.talvetor.palmHospital.healthFitness;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

public class FinessSearchActivity extends PushAwareActivity {
	
  
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();//初始化布局容器
		initActionBar();
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// fragment, so a new one is not created over it.
		if (savedInstanceState == null) {
			initFragment(); //初始化fragment
		}
	}
	
	private void initContentView(){
		  setContentView(R.layout.health_finess_search);
	}
	private void initActionBar() {
		  com.actionbarsherlock.app.ActionBar bar = ActionBarUtil.setupSearchBar(this, getSupportActionBar(),null, "你好");
		  bar.setHomeButtonEnabled(true);
		  bar.setIcon(R.drawable.ic_back);
	}
	
	private void initFragment(){
		FinessSearchCenterFragment finessMainCenterFragment = new FinessSearchCenterFragment();
		
		getSupportFragmentManager().beginTransaction()
		        .replace(R.id.fitnesssearch, finessMainCenterFragment)
		        .commit();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
           //返回按钮
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so all menu selections count as handled, including ones
        // other than home.
        return true;
    }
}
