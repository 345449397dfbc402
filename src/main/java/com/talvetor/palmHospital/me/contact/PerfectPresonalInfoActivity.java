package com.talvetor.palmHospital.me.contact;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.me.PersonalInfoLoadTask;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 完善个人信息: the account holder's real name and ID card number, sent with the profile update.
 * Returns RESULT_OK once the server has taken them.
 */
@ContentView(R.layout.activity_perfect_personal_info)
public class PerfectPresonalInfoActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.perfect_info_name)
	EditText nameEdit;

	@InjectView(R.id.perfect_info_idcard)
	EditText idCardEdit;

	@Inject
	Application application;

	public static Intent createIntent(Context context) {
		return new Intent(context, PerfectPresonalInfoActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarUtil.setupBackTitle(this, getSupportActionBar(), getString(R.string.perfect_info_title));

		PersonalInfo info = ((PalmHospitalApplication) application).getPersonalInfo();
		nameEdit.setText(info.getUserName());
		idCardEdit.setText(info.getIdentityCard());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.perfect_info_submit:
			submit();
			break;
		}
	}

	private void submit() {
		// A copy, so the cached profile changes only once the server has taken the update.
		PersonalInfo current = ((PalmHospitalApplication) application).getPersonalInfo();
		PersonalInfo info = new PersonalInfo();
		info.setMobile(current.getMobile());
		info.setSex(current.getSex());
		info.setUserName(nameEdit.getText().toString().trim());
		info.setIdentityCard(idCardEdit.getText().toString().trim());
		new PersonalInfoLoadTask(this, info, null, new PerfectInfoCallback()).execute();
	}

	/**
	 * The task has already cached the returned profile in the application.
	 */
	class PerfectInfoCallback implements ResultCallback<PersonalInfo> {
		@Override
		public void onSuccess(PersonalInfo result) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
