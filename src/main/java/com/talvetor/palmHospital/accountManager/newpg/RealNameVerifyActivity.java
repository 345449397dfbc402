/*
 * Real-name verification screen: it shows the account with its middle characters masked, collects
 * a Chinese name and an ID card number, checks them with the account as the phone, and submits
 * them through a PersonalInfoLoadTask. fromPageType from the intent decides the action-bar labels
 * and where goBack leads; RegisterPwdSetActivity passes 1. submitVerification stores the name and
 * card number in fields that buildContact reads later, so buildContact needs a submission to have
 * run first.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidationUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.PersonalInfoLoadTask;
import com.talvetor.palmHospital.me.contact.ContactAddListener;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.ContactRelation;
import com.talvetor.server.entity.Gender;
import com.talvetor.server.entity.PersonalInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_realnameverify)
public class RealNameVerifyActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.realname_account_name)
    private EditText accountNameEdit;
    @InjectView(R.id.realname_identifycard)
    private EditText identifyCardEdit;
    @InjectView(R.id.realname_account)
    private TextView accountText;
    @InjectExtra("fromPageType")
    private int fromPageType;
    @InjectExtra("account")
    private String account;
    /**
     * Set only by submitVerification and read by buildContact; both stay null until the first
     * submit.
     */
    private String cardId, realName;
    //list call back
    ResultCallback<List<ContactEntity>> contactListCallback = new RealNameContactCallback(this);
    ContactAddListener contactCallback = new RealNameContactAddCallback(this);

    public static Intent createIntent(Activity activity, String account, int fromPageType) {
        Intent intent = new Intent(activity, RealNameVerifyActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("fromPageType", fromPageType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        showMaskedAccount();
    }


    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();

        Drawable back = getResources().getDrawable(R.drawable.ic_back);
        // The defaults apply to any fromPageType other than 1 to 4: a plain title and no submit or
        // skip label.
        String title = "实名认证", next = "", jump = "";
        switch (fromPageType) {
            case 1:
                title = "账号实名认证";
                next = "提交";
                jump = "以后再填";
                break;
            case 2:
            case 4:
                title = "账号实名认证";
                next = "提交";
                jump = "取消";
                break;
            case 3:
                title = "实名认证";
                next = "提交";
                jump = "";
                break;
        }
        com.actionbarsherlock.app.ActionBar bar = ActionBarUtil.setupCustomBar(this, actionBar, back, title, next, null);
        // a skip button replaces the home button
        if (!"".equals(jump)) {
            TextView skipView = (TextView) bar.getCustomView().findViewById(R.id.actionbar_home_btn2);
            skipView.setVisibility(View.VISIBLE);
            skipView.setText(jump);
            bar.getCustomView().findViewById(R.id.actionbar_home_btn).setVisibility(View.GONE);
        }
    }

    private void showMaskedAccount() {
        if (account != null) {
            StringBuffer sb = new StringBuffer();
            // An account of seven characters or fewer leaves the buffer empty, so the text is
            // cleared rather than showing the raw account. For an eleven-digit account, indexes 3
            // to 6 become stars: 12345678901 shows as 123****8901.
            if (account.length() > 7) {
                for (int i = 0; i < account.length(); i++) {
                    if (i > 2 && i < 7) {
                        sb.append("*");
                    } else {
                        sb.append(account.charAt(i));
                    }
                }
            }
            accountText.setText(sb.toString());
        }
    }

    /*判断身份证号前17位所对应的数是奇数还是偶数，如果是奇数，性别为男，偶数则为女*/

    final ContactEntity buildContact() {
        ContactEntity contact = new ContactEntity();

        // cardId must hold at least 17 characters with a digit at index 16, or this line throws.
        int sexInt = Integer.parseInt(cardId.substring(16, 17));
        if (sexInt % 2 != 0) {
            contact.setGender(Gender.MALE);
        } else {
            contact.setGender(Gender.FEMALE);
        }
        // Characters 6 to 13 are parsed below as yyyyMMdd.
        String birthday = cardId.substring(6, 14);

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = sdf.parse(birthday);
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            int year = gc.get(Calendar.YEAR);
            String age = new SimpleDateFormat("yyyy").format(new Date());
            // The age is the current year minus the birth year only, so a birthday still to come
            // this year makes it one year too high. If parsing fails the age is left unset and the
            // contact is still returned.
            contact.setAge("" + (Integer.parseInt(age) - year));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        contact.setName(realName);
        contact.setCardNo(cardId);
        contact.setMobile(account);// 手机号
        contact.setType(1);
        // relation 0: the account holder himself
        contact.setRelation(ContactRelation.fromCode(0));

        return contact;
    }

    private void submitVerification() {
        realName = accountNameEdit.getText().toString().trim();
        // The phone checks below test the account from the intent, not any typed field.
        String phone = account;
        cardId = identifyCardEdit.getText().toString().trim();

        // Checks run in order and stop at the first failure: name empty, name not Chinese, card
        // empty, card format, account empty, account format.
        if (realName.length() <= 0) {
            ToastUtils.showToast(this, getResources().getString(R.string.person_center_name_nunull));
        } else if (!ValidationUtils.isChinese(realName)) {
            ToastUtils.showToast(this, getResources().getString(R.string.person_center_name_chinese));
        } else if (cardId.length() <= 0) {
            ToastUtils.showToast(this, getResources().getString(R.string.person_center_cardid_notnull));
        } else if (!ValidationUtils.isIdCard(cardId)) {
            ToastUtils.showToast(this, getResources().getString(R.string.person_center_cardid_format_error));
        } else if (phone.length() <= 0) {
            ToastUtils.showToast(this, getResources().getString(R.string.person_center_phonenum_notnull));
        } else if (!ValidationUtils.isMobile(phone)) {
            ToastUtils.showToast(this, getResources().getString(R.string.person_center_phonenum_format_error));
        } else {
            // Only the name and card number go into PersonalInfo; the null argument and
            // RealNameVerifyCallback are handed to the task as they are.
            PersonalInfo info = new PersonalInfo();
            info.setUserName(realName);
            info.setIdentityCard(cardId);
            new PersonalInfoLoadTask(RealNameVerifyActivity.this,
                    info, null, new RealNameVerifyCallback(this)).execute();
        }
    }

    final void goBack() {
        switch (fromPageType) {
            case 1:
                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP closes the activities above an existing HomeActivity before it is
                // shown, and this screen also finishes itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                // Every other type, including a cancel from the skip button, returns RESULT_OK to
                // the caller.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
            case R.id.actionbar_home_btn2:
                goBack();
                break;
            case R.id.actionbar_next_step:
            case R.id.submit:
                submitVerification();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through goBack and consumed; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops so it does not stay over the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
