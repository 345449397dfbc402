/*
 * Lets the user pick which contact's reports to look up before phone verification. onCreate sets
 * up the action bar and loads contacts through GetContactsTask with a PatientContactCallback. The
 * select button opens ContactPicker, and its onContactSelected callback stores the chosen id and
 * shows the name. The check-code button opens ReportCheckCodeActivity only when both name and id
 * are set; otherwise it reopens the picker.
 */
package com.talvetor.palmHospital.me.report;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.StringUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.personalCenter.ContactPicker;
import com.talvetor.palmHospital.personalCenter.OnContactSelectListener;
import com.talvetor.palmHospital.tasks.GetContactsTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_report_choose_people)
public class ReportChoosePeopleActivity extends BaseActivity implements
		View.OnClickListener, OnContactSelectListener {

	@InjectView(R.id.patientNameTxt)
	TextView patientNameText;

	@InjectView(R.id.patientPhoneTxt)
	TextView patientPhoneText;

	/**
	 * Both stay null until a contact is selected, and are only passed on once set.
	 */
	String patientName;
	String patientId;

	@Inject
	protected ServerApi mStub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActionBar();
		loadContacts();
	}

	protected void initActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		ActionBarUtil.setupCustomBar(
				this,
				actionBar,
				getResources()
						.getDrawable(
								com.talvetor.palm.wuhantongji.R.drawable.ic_back),
				"查报告单", null, null);
		// Enables the home button and sets the icon to the same back drawable used in the custom
		// bar.
		actionBar.setHomeButtonEnabled(true);
		actionBar
				.setIcon(com.talvetor.palm.wuhantongji.R.drawable.ic_back);
	}

	private void loadContacts() {
		// This load shows progress but suppresses error toasts.
		new GetContactsTask(this, new PatientContactCallback(this))
				.setShowErrorToast(false).setShowProgress(true).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;

		case R.id.patientSelectBtn:
			chooseContact();
			break;
		case R.id.report_verify_checkCode:
			// If either value is still null, the picker opens again instead of moving on.
			if (this.patientName == null || this.patientId == null) {
				chooseContact();
				break;
			}
			// Uses the factory without a card number, so the next screen gets an empty card extra.
			startActivity(ReportCheckCodeActivity.createIntent(this,
					this.patientName, this.patientId));
			break;
		default:
			break;
		}
	}

	private void chooseContact() {
		// This activity is passed as the listener that receives onContactSelected.
		new ContactPicker(this, mStub, true, this).show();
	}

	@Override
	public void onContactSelected(ContactEntity entity, boolean isEdit,
			String contentId) {
		// Only a non-null entity with isEdit true is taken. The id is stored even when the name is
		// empty, in which case patientName stays unset and check-code reopens the picker.
		if (entity != null && isEdit) {
			this.patientId = entity.getId();
			// The contact's name is what gets displayed and stored in patientName.
			showPatientName(entity.getName());
		}
	}

	private void showPatientName(String username) {
		// An empty name leaves both patientName and the label unchanged.
		if (!StringUtils.isEmpty(username)) {
			this.patientName = username;
			// The view is looked up again, and the null check skips the styling if it is not
			// found.
			patientNameText = (TextView) findViewById(R.id.patientNameTxt);
			if (patientNameText != null) {
				String tip = getString(R.string.take_order_people);
				int tipLength = tip.length();
				SpannableString sp = new SpannableString(tip + username);
				// Only the prefix, from 0 to tipLength, gets the action-bar colour; for a
				// 5-character tip, characters 0 to 4 are coloured and the name keeps the default
				// colour.
				sp.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.action_bar_bg)), 0, tipLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				patientNameText.setText(sp);
			}
		}

	}

}
