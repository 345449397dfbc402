/*
 * Lets the user type a keyword and lists the departments from the loaded PlanEntity that match it.
 * InternalNavigationActivity opens this screen with request code 1. The listeners
 * (SearchTextWatcher, SearchConfirmListener, SearchItemClickListener, SearchBackListener) are
 * separate classes built with this activity, and search is the method they can call to refresh the
 * list.
 */
package com.talvetor.palmHospital.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.palm.wuhantongji.R;

import java.util.List;

public class InternalNavigationSearchActivity extends BaseActivity {
	EditText searchInput;
	Button clearButton;
	ListView resultList;
	private PlanEntity planEntity;
	/**
	 * Built at field initialisation with this activity; setDepts replaces its contents on each
	 * search.
	 */
	private DeptAdapter resultAdapter = new DeptAdapter(this);

	public static Intent createIntent(Context ctx) {
		return new Intent(ctx, InternalNavigationSearchActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before initActionBar attaches the text watcher, so every search runs against a
		// loaded plan.
		planEntity = PlanEntityLoader.load(this);
		setContentView(R.layout.navigation_interal_search_activity);
		initActionBar();
		initList();
	}

	private void initActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		LayoutInflater inflater = getLayoutInflater();
		View customView = inflater.inflate(
				R.layout.actionbar_navi_floor_search, null);
		View searchButton = customView.findViewById(R.id.searchBtn);
		searchInput = (EditText) customView.findViewById(R.id.searchTxt);
		clearButton = (Button) customView.findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new SearchBackListener(this));
		actionBar.setCustomView(customView, new com.actionbarsherlock.app.ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Home icon and title are turned off so the custom search bar is the only thing shown in
		// the action bar.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		searchButton.setOnClickListener(new SearchConfirmListener(this));
		searchInput.requestFocus();
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	private void initList() {
		resultList = (ListView) findViewById(R.id.listContent);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
	}

	/**
	 * Searches the departments matching the keyword and shows them in the list.
	 */
	protected void search(String keyword) {
		// The keyword is trimmed first, so "  ward " searches for "ward"; a null keyword would
		// throw here.
		List<PlanEntity.Dept> depts = planEntity.searchDepts(keyword
				.trim());
		resultAdapter.setDepts(depts);
	}

}
