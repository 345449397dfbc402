/*
 * Shows the hospital introduction on an About screen. onCreate reads the introduction from the
 * hospital detail held by PalmHospitalApplication, strips newlines, tabs and carriage returns,
 * renders the result as HTML in the first text view and hides the other two. The action bar gets a
 * back icon and the about title, and a click on its home button finishes the activity.
 */
package com.talvetor.palmHospital.me.setting;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.about_us_activity)
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.textview1)
	private TextView textView1;

	@InjectView(R.id.textview2)
	private TextView textView2;

	@InjectView(R.id.textview3)
	private TextView textView3;

	/**
	 * onCreate casts this to PalmHospitalApplication, so any other Application type would throw
	 * ClassCastException.
	 */
	@Inject
	Application application;

	public static Intent createIntent(Context context) {
		return new Intent(context, AboutUsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActionBar();

		String subString = ((PalmHospitalApplication) application)
				.getHospitalDetail().getIntroduction();
		System.out.println(subString);
		// Html.fromHtml would turn these characters into spaces. Removing them joins the text, so
		// only tags such as <br> break lines; for example, "a\nb" renders as "ab".
		subString = subString.replace("\n", "");
		subString = subString.replace("\t", "");
		subString = subString.replace("\r", "");
		System.out.println(subString);
		textView1.setText(Html.fromHtml(subString));
		textView2.setVisibility(View.GONE);
		textView3.setVisibility(View.GONE);
	}

	private void setupActionBar() {
		Drawable drawable = getResources().getDrawable(R.drawable.ic_back);

		ActionBarUtil.setupCustomBar(this, getSupportActionBar(), drawable,
				getString(R.string.actionbar_about), "", null);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.actionbar_home_btn:
			finish();
			break;

		default:
			break;
		}

	}
}
