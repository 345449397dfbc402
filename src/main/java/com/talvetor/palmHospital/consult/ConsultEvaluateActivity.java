/*
 * Collects a rating and a remark for one consultation, identified by the "consultId" extra. The
 * action-bar submit button sends the consult id, the whole-number rating and the remark text
 * through FetchValueTask, and EvaluateSubmitCallback handles the result. Both the action-bar back
 * button and the system back key hide the soft keyboard before leaving.
 */
package com.talvetor.palmHospital.consult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.FetchValueTask;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.consult_evaluate_activity)
public class ConsultEvaluateActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.consult_evaluate_ratingBar)
	private RatingBar ratingBar;
	@InjectView(R.id.consult_evaluate_remark)
	private EditText remarkEdit;

	@InjectExtra("consultId")
	private String consultId;

	public static Intent createIntent(Activity activity, String consultId) {
		Intent intent = new IntentBuilder(activity,
				ConsultEvaluateActivity.class).build();
		intent.putExtra("consultId", consultId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setupTitleBar();
	}

	/**
	 * Builds the custom bar with a back icon, the title and a right-hand submit label. The icon is
	 * also set as the home icon with the home button enabled.
	 */
	protected void setupTitleBar() {
		com.actionbarsherlock.app.ActionBar actionbar = getSupportActionBar();
		ActionBarUtil.setupCustomBar(this, actionbar,
				getResources().getDrawable(R.drawable.ic_back), "患者评价", "提交", null);
		actionbar.setHomeButtonEnabled(true);
		actionbar.setIcon(R.drawable.ic_back);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.actionbar_next_step) {
			// The cast drops the fraction, so a rating of 3.5 is sent as 3.
			new FetchValueTask(this, consultId, (int) ratingBar.getRating(),
					remarkEdit.getText().toString(),
					new EvaluateSubmitCallback(this)).execute();
		} else if (id == R.id.actionbar_home_btn) {
			// Hides the keyboard using the decor view's window token before finishing, so it does
			// not stay open over the previous screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			finish();
		}
	}

	/**
	 * Applies the same keyboard hiding to the hardware back key before the default back handling
	 * runs.
	 */
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(), 0);
		}
		super.onBackPressed();
	}
}
