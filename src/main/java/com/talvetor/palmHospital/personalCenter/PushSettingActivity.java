/*
 * A settings screen with one checkbox. onCreate sets the box from NotificationHelper.isPushEnabled
 * before it attaches the listener. Each toggle after that writes the new state to the
 * NotificationHelper settings preferences under KEY_PUSH_ENABLED.
 */
package com.talvetor.palmHospital.personalCenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.push.stub.notify.NotificationHelper;

/**
 * Push on/off. The choice is kept on the device under the key the push notifications read
 * (NotificationHelper.KEY_PUSH_ENABLED, default on); while it is off no push notification is
 * posted.
 */
public class PushSettingActivity extends PushAwareActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_setting_activity_push);
		ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.push_setting_title);
		CheckBox pushSwitch = (CheckBox) findViewById(R.id.push_switch);
		// The box is checked before the listener is attached, so setting the initial state is not
		// written back as if the user had toggled it.
		pushSwitch.setChecked(NotificationHelper.isPushEnabled(this));
		pushSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit() writes the preference synchronously before it returns, unlike apply().
		getSharedPreferences(NotificationHelper.SETTINGS_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(NotificationHelper.KEY_PUSH_ENABLED, isChecked).commit();
	}

	@Override
	public void onClick(View v) {
		// The action bar's home button closes the screen.
		if (v.getId() == R.id.actionbar_home_btn) {
			finish();
		}
	}
}
