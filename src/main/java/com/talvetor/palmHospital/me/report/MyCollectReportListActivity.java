/*
 * Shows the signed-in user's collected reports as a paged pull-to-refresh list and opens a
 * report's detail on tap. PullListActivity drives the list: it obtains the header from
 * createHeaderView, the adapter from createAdapter and each page from fetchPage. fetchPage starts
 * a ReportPageTask whose ReportListCallback wraps the page callback. A detail screen opened with
 * request code 12 that returns RESULT_OK makes the list reload.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;

public class MyCollectReportListActivity extends
		PullListActivity<MyReportEntity> {
	
	@Inject
	Application application;

	private TextView headerText;

	public static Intent createIntent(Context context) {
		return new Intent(context, MyCollectReportListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitleBar(((PalmHospitalApplication) application)
				.getPersonalInfo().getUserName());
	}

	/**
	 * Both branches produce the same label, so the title does not change with patientName.
	 */
	void setupTitleBar(String patientName) {
		String dlgName = "我";
		if(patientName != null && patientName.length()>0) {
			dlgName ="我";
		}
		ActionBarUtil.setupCustomBar(this, getSupportActionBar(), getResources().getDrawable(
				R.drawable.ic_back), getString(R.string.actionbar_my_collect_report, dlgName),
				"", null);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected BaseAdapter createAdapter(final ArrayList<MyReportEntity> dataList) {
		return new ReportListAdapter(this, dataList);
	}

	@Override
	protected void fetchPage(final int pageNum, final int pageSize,
			final PageCallback<MyReportEntity> callback) {
		// ReportListCallback gets this activity, the page size and the base class's callback, so
		// it can report the page back to the list.
		new ReportPageTask(this, pageNum, pageSize, new ReportListCallback(
				this, pageSize, callback)).execute();

	}

	/**
	 * headerText is assigned only in createHeaderView, so this has to run after the header view
	 * has been created.
	 */
	void showRecordCount(final int recordCount) {
		String headerTextString = getString(R.string.report_list_header_text,
				recordCount);

		headerText.setText(headerTextString);

	}

	@Override
	protected View createHeaderView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.report_list_header_layout, null);
		headerText = (TextView) view.findViewById(R.id.report_list_header_text);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表带有头部视图，位置需减一
		int index = position - 1;
		// Taps on the header give an index of -1 and are skipped. For example, position 1 maps to
		// dataList index 0, and anything at or past dataList.size() is ignored.
		if (index >= 0 && index < dataList.size()) {
			// Request code 12 is the one onActivityResult checks before reloading.
			startActivityForResult(MyReportDetailActivity
					.createCollectIntent(this,dataList.get(index)),
					12);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 12 with RESULT_OK reloads the list; any other result leaves the current
		// pages as they are.
		if (requestCode == 12 && resultCode == RESULT_OK) {
			Log.i("dbg","haha...");
			reload();
		}
	}

}
