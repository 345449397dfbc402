/*
 * Screen where the user confirms whose reports to query. onCreate sets up the action bar and loads
 * contacts through GetContactsTask with a ContactCallback. A click on the verify control checks
 * the typed name, ID card, visit card and captcha, and a passing check opens
 * ReportCheckCodeActivity. name and idCard are package-visible so they can be set from outside
 * this class, and the typed values are compared against them. contactId changes only when a
 * contact is chosen from the dialog.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.personalCenter.OnContactSelectListener;
import com.talvetor.palmHospital.tasks.GetContactsTask;
import com.talvetor.palmHospital.view.AuthCodeView;
import com.talvetor.palmHospital.view.LimitEditText;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_report_choose_people_2)
public class ReportChoosePeopleActivity2 extends BaseActivity implements View.OnClickListener, OnContactSelectListener {
    @InjectView(R.id.et_name)
    private LimitEditText nameInput;
    @InjectView(R.id.et_id_card)
    private EditText idCardInput;
    @InjectView(R.id.et_see_doctor_card)
    private EditText seeDoctorCardInput;
    @InjectView(R.id.et_auth_code)
    private EditText authCodeInput;
    @InjectView(R.id.auth_code_view)
    private AuthCodeView authCodeView;

    @Inject
    protected ServerApi mStub;

    /**
     * Expected values for the typed name and ID card; verifyAndNext treats them as missing until
     * they are set.
     */
    String name;
    String idCard;
    private String seeDoctorCardNo;
    private String authCode;
    /**
     * Empty until onContactSelected receives a dialog choice, and passed unchanged to the next
     * screen.
     */
    private String contactId = "";

    public static Intent newIntent(Activity context) {
        return new Intent(context, ReportChoosePeopleActivity2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        loadContacts();
    }

    private void loadContacts() {
        GetContactsTask task = new GetContactsTask(this, new ContactCallback(this));
        // Errors are not toasted, while a progress indicator is shown during the load.
        task.setShowErrorToast(false)
                .setShowProgress(true)
                .execute();
    }

    protected void initActionBar() {
        com.actionbarsherlock.app.ActionBar actionBaR = getActionBarCompat();
        ActionBarUtil.setupCustomBar(this, actionBaR,
                getResources().getDrawable(R.drawable.ic_back), "查报告单", null, null);
        actionBaR.setHomeButtonEnabled(true);
        actionBaR.setIcon(R.drawable.ic_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks are dispatched by view id; any other id is ignored.
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.report_verify_checkCode:
                verifyAndNext();
                break;
            default:
                break;
        }
    }

    private void verifyAndNext() {
        String inputName = nameInput.getText().toString().trim();
        String inputIdCard = idCardInput.getText().toString().trim();
        seeDoctorCardNo = seeDoctorCardInput.getText().toString().trim();
        authCode = authCodeInput.getText().toString().trim();
        // The captcha is checked up front, before the emptiness and match checks decide which
        // message, if any, is shown.
        boolean checkResult = authCodeView.checkCode(authCode);
        // Checks run in order and only the first failure is reported: missing data, then a
        // mismatch with the expected name or ID card, then a wrong captcha. The emptiness test
        // reads the name and idCard fields, not the typed text. Example: expected values set, all
        // inputs filled, typed name different: the mismatch toast is shown.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(seeDoctorCardNo)
                || TextUtils.isEmpty(authCode)) {
            ToastUtils.showCustomToast(this, "请填写完整信息");
        } else if (!(TextUtils.equals(inputName, name) && TextUtils.equals(inputIdCard, idCard))) {
            ToastUtils.showCustomToast(this, "当前用户信息不匹配，请重新填写");
        } else if (!checkResult) {
            ToastUtils.showCustomToast(this, "验证码有误，请重新填写");
        } else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(seeDoctorCardNo)
                && !TextUtils.isEmpty(authCode) && checkResult) {
            // The expected name, not the typed one, is passed on; at this point the two are equal.
            Intent intent = ReportCheckCodeActivity.createIntentWithDoctorCard(this, name, contactId, seeDoctorCardNo);
            startActivity(intent);
        }
    }

    @Override
    public void onContactSelected(ContactEntity contact, boolean fromDialog, String defaultCardNo) {
        // A null contact and a selection not made from the dialog both leave contactId unchanged.
        if (contact == null) {
            return;
        }
        if (fromDialog) {
            contactId = contact.getId();
        }
    }
}
