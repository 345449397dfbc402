/*
 * Lists the reports of one patient, identified by the id and card-number extras. onCreate fills
 * the name and card labels, sets a title bar with a refresh icon, binds ReportListAdapter to the
 * reports list and starts ReportListTask with a MyReportListCallback bound to this activity.
 * refreshList copies listEntity's items into that same list. Tapping a row opens its detail with
 * request code 11 and remembers the row's index. A result of RESULT_OK or 1234 sets that row's
 * markRead to 1.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.my_report_list_activity)
public class MyReportListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.listview)
	ListView listView;

	@InjectView(R.id.disclaimer)
	TextView disclaimerText;

	@InjectView(R.id.tv_header)
	TextView headerText;
	
	@InjectView(R.id.name)
	private TextView nameText;

	@InjectView(R.id.see_doctor_card)
	private TextView seeDoctorCardText;
	
	@InjectView(R.id.noreport_layout)
	View noReportLayout;
	
	@Inject
	Application application;
	
	/**
	 * Looked up from the clicked action-bar view on each refresh click, not injected.
	 */
	ImageView nextStepIcon;
	
	@InjectExtra("name")
	private String patientName;

	@InjectExtra("id")
	private String patientId;

	@InjectExtra("seeDoctorCard")
	private String seeDoctorCardNo;

	//refresh...
	Animation refreshAnimation;
	
	private ReportListAdapter adapter;
	
	/**
	 * refreshList reads this without a null check, so it has to be assigned before refreshList
	 * runs.
	 */
	MyReportListEntity listEntity;

	/**
	 * The adapter holds this same instance, so refreshList refills it in place instead of
	 * assigning a new list.
	 */
	private ArrayList<MyReportEntity> reports = new ArrayList<MyReportEntity>();

	/**
	 * -1 means no row is waiting for a detail result.
	 */
	private int selectedIndex = -1;
	
	public static Intent createIntent(Context context, String patientName,
			String patientId, String seeDoctorCardNo) {
		Intent intent = new Intent(context, MyReportListActivity.class);
		intent.putExtra("name", patientName);
		intent.putExtra("id", patientId);
		intent.putExtra("seeDoctorCard", seeDoctorCardNo);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		nameText.setText("姓名：" + patientName);
		seeDoctorCardText.setText("就诊卡号: " + seeDoctorCardNo);
		setupTitleBar(patientName);
		initList();
		loadReports();
	}
	

	private void setupTitleBar(String patientName) {
		// The title always uses the fixed name "我"; the patientName parameter is not used.
		String dlgName = getString(R.string.actionbar_my_collect_report, "我");
		ActionBarUtil.setupCustomBar(this, getSupportActionBar(), getResources().getDrawable(
				R.drawable.ic_back), dlgName, "",
				getResources().getDrawable(R.drawable.icon_refresh_progressbar));
	}

	private void initList() {
		adapter = new ReportListAdapter(this,reports);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			nextStepIcon=(ImageView)v.findViewById(R.id.iv_next_step);
			// The refresh icon starts spinning, and nothing in this class stops the animation.
			refreshAnimation=AnimationUtils.loadAnimation(this, R.anim.refresh_anim);
			nextStepIcon.startAnimation(refreshAnimation);
			loadReports();
			break;
		default:
			break;
		}
	}
	
	private void loadReports() {
		new ReportListTask(this, null, null, null,
				this.seeDoctorCardNo, this.patientId, new MyReportListCallback(this)).execute();
	}
	
	final void refreshList() {
		// This local list shadows the field of the same name.
		ArrayList<MyReportEntity> reports = listEntity.getItems();
		//数据呈现
		if( reports != null && reports.size() >0) {
			this.reports.clear();
			this.reports.addAll(reports);
			this.adapter.notifyDataSetChanged();
		}
		
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This list has no header, so position indexes reports directly.
		if (position >= 0 && position < reports.size()) {
			startActivityForResult(MyReportDetailActivity.createDetailIntent(
					this, this.reports.get(position), this.patientName,
					this.seeDoctorCardNo),
					11);
			// The index is saved so onActivityResult can find which row to update.
			this.selectedIndex = position;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1234 is the code that MyReportDetailActivity.finishWithResult sets.
		if (requestCode == 11
				&& (resultCode == RESULT_OK || resultCode == 1234)) {
			// 收藏状态 成功后要更新标记
			markSelectedCollected();
		}
	}

	/** 更新选中项的收藏状态 */
	private void markSelectedCollected() {
		// 返回的时候应该更新状态
		if (selectedIndex >= 0 && selectedIndex < reports.size()) {
			reports.get(selectedIndex).setMarkRead(1);
			this.adapter.notifyDataSetChanged();
			// Clearing the index stops a later result from marking the same row again.
			this.selectedIndex = -1;
		}
	}

}
