/*
 * Doctor screen with a search box above a container that holds a DepartmentFragment. onCreate sets
 * the layout, sets the back title and registers the search button. The fragment is added only on
 * first creation; after recreation the fragment manager restores the one it already had. The
 * action-bar home button and the options-menu home item both finish the activity.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

public class DoctorDepartmentActivity extends PushAwareActivity implements View.OnClickListener {

	private EditText searchInput;
	private Button searchButton;
	private View container;
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initTitle();
		bindListeners();
		if (savedInstanceState == null) {
			addFragment();
		}
	}

	private void initViews() {
		setContentView(R.layout.doctors_activity_doct_search);
		searchInput = (EditText) findViewById(R.id.editQuestion);
		searchButton = (Button) findViewById(R.id.btnSearch);
		container = findViewById(R.id.container);
	}

	private void initTitle() {
		ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.yisheng);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
			
		case R.id.btnSearch:
			doSearch();
			break;
			
		default:
			break;
		}
	}

	private void bindListeners() {
		// Only the search button gets this activity as its click listener here.
		searchButton.setOnClickListener(this);
	}

	private void addFragment() {
		fragment = new DepartmentFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, fragment).commit();
	}


	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// Returns true for every item, so any menu selection counts as handled, even an unknown
		// id.
		return true;
	}

	private void doSearch() {
		String text = searchInput.getEditableText().toString();
		// Empty input does nothing. The text is not trimmed, so input made only of spaces still
		// goes on to searchFor.
		if(text.length() > 0) {
			searchFor(text);
		}
	}
	
	private void searchFor(String text) {
	}

}
