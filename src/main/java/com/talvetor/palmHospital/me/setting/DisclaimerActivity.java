/*
 * Shows the disclaimer string resource, parsed as HTML, under an action bar with a back control
 * and the disclaimer title. A click on the action bar home button finishes the activity.
 */
package com.talvetor.palmHospital.me.setting;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_disclaimer)
public class DisclaimerActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.disclaimer)
	TextView disclaimerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();

		// Html.fromHtml turns any tags in the resource into spans, so the string can carry simple
		// formatting markup.
		Spanned spannedText = Html.fromHtml(getString(R.string.setting_disclaimer));
		disclaimerText.setText(spannedText);
	}

	public void setupActionBar() {
		ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(),
				R.string.setting_disclaimer_title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_home_btn) {
			finish();
		}
	}
}
