/*
 * Collects user feedback and submits it. The form has content, phone and email fields, and the
 * on-screen confirm button and the action bar's next-step button both run the same validation
 * chain. Only input that passes every check starts a FeedbackSubmitTask. A failed check shows a
 * toast and leaves the screen open. The action bar home button and the home menu item both close
 * the screen.
 */
package com.talvetor.palmHospital.me.setting;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidationUtils;
import com.talvetor.palm.wuhantongji.R;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedbackContent;
    private EditText feedbackPhone;
    private EditText feedbackEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews sets the layout, so it must run before the feedback_sure lookup below, which
        // would otherwise return null.
        initViews();
        setupActionBar();
        findViewById(R.id.feedback_sure).setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.personal_setting_activity_feedback);

        feedbackContent = (EditText) findViewById(R.id.feedback_content);
        feedbackPhone = (EditText) findViewById(R.id.feedback_phone);
        feedbackEmail = (EditText) findViewById(R.id.feedback_email);
    }

    private void setupActionBar() {
        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.ic_back);
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(), drawable, "意见反馈", "提交", null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.feedback_sure:
            case R.id.actionbar_next_step:
                // All three inputs are trimmed first, so content made only of whitespace counts as
                // empty.
                String content = feedbackContent.getText().toString().trim();
                String phoneNum = feedbackPhone.getText().toString().trim();
                String email = feedbackEmail.getText().toString().trim();
                Resources r = getResources();

                // The checks run in order and only the first failure is reported. Content is
                // required and may be at most 1000 characters. Phone is optional but must be valid
                // if given. Email is required and must be valid. For example, 1001 characters of
                // content fail the second check even if the email is also bad.
                if (content.length() <= 0) {
                    ToastUtils.showToast(this, r.getString(R.string.person_center_back_info));
                } else if (content.length() > 1000) {

                    ToastUtils.showToast(this,
                            r.getString(R.string.person_center_back_info_toolength));
                } else if (phoneNum.length() > 0 && !ValidationUtils.isPhoneNumber(phoneNum)) {

                    ToastUtils.showToast(this,
                            r.getString(R.string.person_center_back_phonenum_error));

                } else if ((email.length()) <= 0) {

                    ToastUtils.showToast(this,
                            r.getString(R.string.person_center_back_email_empty));

                } else if (!ValidationUtils.isEmail(email)) {

                    ToastUtils.showToast(this,
                            r.getString(R.string.person_center_back_email_error));

                    // Only the invalid-email branch moves focus, here to the email field.
                    feedbackEmail.requestFocus();

                } else {

                    // This activity is passed twice: once as the screen the task finishes on
                    // success, and once as the host for its progress display.
                    new FeedbackSubmitTask(this, this, content, phoneNum, email).execute();
                }
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, including ones this method does not handle.
        return true;
    }

}
