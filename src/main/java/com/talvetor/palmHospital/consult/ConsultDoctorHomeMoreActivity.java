/*
 * Reuses the doctor-home layout as an expanded page. initViews removes the header drawables, opens
 * both descriptions to full height, and hides the "more" link and the consult button. It then
 * loads the first page of comments and wraps a CommentPagingLoader in a ScrollLoadListener, so
 * stopping at the bottom of the list can trigger paging. onCreate then loads the doctor info
 * through a second task. Clicking "more" installs a load-more callback on the pull-up list instead
 * of opening another screen.
 */
package com.talvetor.palmHospital.consult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetScheduleTask;
import com.talvetor.palmHospital.tasks.QueryPageTask;
import com.talvetor.palmHospital.view.MyPullUpListView;
import com.talvetor.palmHospital.view.RoundImageView;
import com.talvetor.server.entity.DoctorConsultCommentEntity;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * Same layout as ConsultDoctorHomeActivity, so the view ids are shared and initViews reshapes the
 * views for this page.
 */
@ContentView(R.layout.activity_consult_doct_home)
public class ConsultDoctorHomeMoreActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.consult_doct_avatar)
	RoundImageView avatarView;
	@InjectView(R.id.consult_doct_name)
	TextView nameView;
	@InjectView(R.id.consult_doct_academic_title)
	TextView titleView;
	@InjectView(R.id.consult_doct_expert_ll)
	LinearLayout expertLayout;
	@InjectView(R.id.consult_doct_academic_dept)
	TextView deptView;
	@InjectView(R.id.consult_doct_expert_desc)
	TextView expertDescView;
	@InjectView(R.id.consult_doct_expert)
	private TextView expertView;
	@InjectView(R.id.consult_doct_expert_more)
	private ImageView expertMoreView;
	@InjectView(R.id.consult_doct_range_desc)
	TextView rangeDescView;
	@InjectView(R.id.consult_doct_range_more)
	private ImageView rangeMoreView;
	@InjectView(R.id.consult_doct_range)
	private TextView rangeView;
	@InjectView(R.id.consult_doct_evaluate)
	TextView evaluateView;
	@InjectView(R.id.consult_doct_more)
	private TextView moreView;
	@InjectView(R.id.consult_doct_evaluate_list)
	MyPullUpListView evaluateListView;
	@InjectView(R.id.consult_doct_consult)
	private Button consultButton;

	@InjectExtra(value = "hospDeptId")
	String deptId;

	@InjectExtra(value = "expertId")
	String expertId;
	CommentAdapter loader;
	List<DoctorConsultCommentEntity> evaluations;
	/**
	 * Current comment page, starting at 1 for the first query in initViews.
	 */
	int pageNo = 1;
	int pageSize = 1;
	/**
	 * Created during field initialization with this activity, so it already exists when initViews
	 * wraps it in the scroll listener.
	 */
	PagingListener scrollListener = new CommentPagingLoader(this);

	public static Intent createIntent(Activity activity, String deptId,
			String expertId) {
		Intent intent = new IntentBuilder(activity,
				ConsultDoctorHomeMoreActivity.class).build();
		intent.putExtra("hospDeptId", deptId);
		intent.putExtra("expertId", expertId);
		return intent;
	}

	/**
	 * Must run after super.onCreate, because it uses the injected views and extras.
	 */
	private void initViews() {
		expertView.setCompoundDrawables(null, null, null, null);
		// Both descriptions start fully expanded (limit 999). Because of that, the first tap on
		// either arrow in onClick collapses the text to 2 lines.
		expertDescView.setMaxLines(999);
		rangeDescView.setMaxLines(999);
		rangeView.setCompoundDrawables(null, null, null, null);
		evaluateView.setCompoundDrawables(null, null, null, null);
		// Hiding "more" and the consult button leaves this page with no onward navigation,
		// although onClick still keeps branches for both.
		moreView.setVisibility(View.GONE);
		consultButton.setVisibility(View.GONE);
		new QueryPageTask(this, deptId, expertId, 1, pageNo, 7,
				new CommentListCallback(this)).execute();
		// ScrollLoadListener calls onReset on the first idle stop at the last row and onLoadMore
		// on a repeated stop at the same spot.
		ScrollLoadListener listener = new ScrollLoadListener(scrollListener);
		evaluateListView.setOnScrollListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setupTitleBar();
		moreView.setOnClickListener(this);
		new GetScheduleTask(this, deptId, expertId,
				new DoctorInfoCallback2(this)).execute();
	}

	private void setupTitleBar() {
		ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "医生详情");
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (R.id.actionbar_home_btn == viewId) {
			this.finish();
		} else if (R.id.consult_doct_consult == viewId) {
			startActivity(ConsultFormActivity.createIntent(this, deptId,
					expertId));
		} else if (R.id.consult_doct_more == viewId) {
			// Instead of navigating, this attaches a fresh load-more callback to the pull-up list
			// each time it is clicked.
			evaluateListView
					.setMyPullUpListViewCallBack(new CommentLoadMoreListener(
							this));
		} else if (R.id.consult_doct_range_more == viewId) {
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
