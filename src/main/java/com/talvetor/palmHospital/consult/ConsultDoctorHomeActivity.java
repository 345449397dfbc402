/*
 * Shows one doctor's detail page for the department and expert ids passed as extras. onCreate
 * starts two background tasks at once: one for the doctor's schedule and info, one for the first
 * page of comments. Each task hands its result to a callback that holds this activity, and the two
 * may finish in either order. One click handler routes every button by view id. The consult button
 * first requires login, then real-name verification, and only then fetches the doctor detail used
 * for the consult form. The two "more" arrows switch their description between two lines and full
 * height.
 */
package com.talvetor.palmHospital.consult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.accountManager.newpg.RealNameVerifyActivity;
import com.talvetor.palmHospital.tasks.GetDetailTask;
import com.talvetor.palmHospital.tasks.GetScheduleTask;
import com.talvetor.palmHospital.tasks.QueryPageTask;
import com.talvetor.palmHospital.view.RoundImageView;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorConsultCommentEntity;
import com.talvetor.server.entity.PersonalInfo;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_consult_doct_home)
public class ConsultDoctorHomeActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.consult_doct_avatar)
	RoundImageView avatarView;
	@InjectView(R.id.consult_doct_name)
	TextView nameView;
	@InjectView(R.id.consult_doct_academic_title)
	TextView titleView;
	@InjectView(R.id.consult_doct_academic_dept)
	TextView deptView;
	@InjectView(R.id.consult_doct_expert_ll)
	LinearLayout expertLayout;
	@InjectView(R.id.consult_doct_expert_desc)
	TextView expertDescView;
	@InjectView(R.id.consult_doct_expert_more)
	private ImageView expertMoreView;
	@InjectView(R.id.consult_doct_range_desc)
	TextView rangeDescView;
	@InjectView(R.id.consult_doct_range_more)
	private ImageView rangeMoreView;
	@InjectView(R.id.consult_doct_evaluate)
	TextView evaluateView;
	@InjectView(R.id.consult_doct_more)
	private TextView moreView;

	@Inject
	protected ServerApi mStub;

	@InjectView(R.id.consult_doct_evaluate_list)
	ListView evaluateListView;

	/**
	 * Filled from the "hospDeptId" extra, the same key createIntent writes, so the ids only arrive
	 * when the screen is opened through createIntent or with identical keys.
	 */
	@InjectExtra(value = "hospDeptId")
	String deptId;

	@InjectExtra(value = "expertId")
	String expertId;
	CommentAdapter loader;
	List<DoctorConsultCommentEntity> evaluations;

	/**
	 * Page number for the comment query; it is 1 when onCreate runs, so the first request is for
	 * the first page.
	 */
	private int pageNo = 1;

	public static Intent createIntent(Activity activity, String deptId,
			String expertId) {
		Intent intent = new IntentBuilder(activity,
				ConsultDoctorHomeActivity.class).build();
		intent.putExtra("hospDeptId", deptId);
		intent.putExtra("expertId", expertId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupTitleBar();
		moreView.setOnClickListener(this);

		// Both tasks are started back to back and are not chained, so neither callback can rely on
		// the other having run first.
		new GetScheduleTask(this, deptId, expertId,
				new DoctorInfoCallback(this)).execute();
		// Requests comment page pageNo (1 here), with the other integer arguments passed through
		// as fixed values.
		new QueryPageTask(this, deptId, expertId, 1, pageNo, 7,
				new DoctorEvaluationCallback(this)).execute();
	}

	private void setupTitleBar() {
		ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "医生详情");
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// One handler serves every clickable view, so adding a button means adding a branch here
		// keyed on its view id.
		if (R.id.actionbar_home_btn == viewId) {
			this.finish();
		} else if (R.id.consult_doct_consult == viewId) {

			// 这个地方进行了判定是否登录
			if (!mStub.isLoggedIn()) {
				startActivity(LoginActivity.createIntent(this));
				return;
			}

			PalmHospitalApplication application = ((PalmHospitalApplication) getApplication());
			PersonalInfo personalInfo = application.getPersonalInfo();

			// Unverified users are sent to real-name verification with their mobile number and the
			// fixed value 2, and the consult flow stops there.
			boolean verifyResult = personalInfo.isRealNameVerified();
			if (!verifyResult) {
				startActivity(RealNameVerifyActivity.createIntent(this,
						personalInfo.getMobile(), 2));

			} else {
				// Note that GetDetailTask takes expertId before deptId, the reverse of the other
				// task constructors in this class.
				new GetDetailTask(this, expertId, deptId,
						new ConsultFormCallback(this)).execute();
			}

		} else if (R.id.consult_doct_more == viewId) {
			startActivity(ConsultDoctorHomeMoreActivity.createIntent(this,
					deptId, expertId));
		} else if (R.id.consult_doct_range_more == viewId) {
			// A limit of 2 lines means "collapsed". Any other limit collapses back to 2. For
			// example, the first tap on a 2-line description sets the limit to 999 and shows the
			// up arrow, and the next tap restores 2 and the down arrow.
			if (rangeDescView.getMaxLines() == 2) {
				rangeMoreView.setImageResource(R.drawable.icon_jts);
				rangeDescView.setMaxLines(999);
			} else {
				rangeMoreView.setImageResource(R.drawable.icon_jtx);
				rangeDescView.setMaxLines(2);
			}
		} else if (R.id.consult_doct_expert_more == viewId) {
			if (expertDescView.getMaxLines() == 2) {
				expertMoreView.setImageResource(R.drawable.icon_jts);
				expertDescView.setMaxLines(999);
			} else {
				expertMoreView.setImageResource(R.drawable.icon_jtx);
				expertDescView.setMaxLines(2);
			}
		}
	}

}
