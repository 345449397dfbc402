/*
 * Collects a new contact's name, ID card, mobile and relation, and checks them in a fixed order.
 * Only then does it create the contact with AddContactTask. On success, PerfectContactAddCallback
 * calls sendVerifyCode, which sends a code to the number saved by save() and hands the contact id
 * to ContactCodeCallback. openVerify starts the verify screen with that number and id. Any result
 * from the verify screen closes this activity with RESULT_OK. The mobile field is shared state:
 * save() must run before sendVerifyCode and openVerify.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IdCardUtils;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidationUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.SubmitTask;
import com.talvetor.palmHospital.view.OptionListPopup;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.ContactRelation;
import com.talvetor.server.entity.Gender;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 添加就诊人：填写姓名、身份证号、手机号并选择关系（ContactNameAdapter 弹出列表），校验后提交
 * （addContact）；添加成功后给该手机号发验证码，进入 ContactVerifyActivity 验证。
 */
@ContentView(R.layout.perfect_contact_activity)
public class PerfectContactActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult uses this request code to recognise the return from the verify screen.
     */
    static final int REQUEST_VERIFY = 1;

    @InjectView(R.id.et_contact_name)
    private EditText nameInput;
    @InjectView(R.id.et_contact_id_card)
    private EditText idCardInput;
    @InjectView(R.id.et_contact_mobile)
    private EditText mobileInput;
    @InjectView(R.id.tv_contact_relation)
    private TextView relationView;

    /**
     * Loaded in onCreate; gives both the popup rows and the bound selectRelation uses to tell a
     * relation from the cancel row.
     */
    private String[] relations;
    /**
     * 所选关系在 R.array.contact_relations 中的位置，即关系代码；-1 为未选。
     */
    int relation = -1;
    /**
     * Replaced on each tap of the relation view; selectRelation dismisses whichever popup was
     * created last.
     */
    OptionListPopup relationPopup;
    /**
     * The number from the last save that passed every check; sendVerifyCode and openVerify read
     * it.
     */
    private String mobile;

    public static Intent createIntent(Context context) {
        return new Intent(context, PerfectContactActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "添加就诊人");
        relations = getResources().getStringArray(R.array.contact_relations);
    }

    private void showRelationPopup() {
        relationPopup = new OptionListPopup(this, new ContactNameAdapter(this, this, true, relations));
        relationPopup.getListView().setOnItemClickListener(new RelationItemClickListener(this));
    }

    /**
     * 最后一行是取消，只关闭弹出列表。
     */
    void selectRelation(int position) {
        // A position at or past the array length is the cancel row. For example, with 5 relations,
        // position 5 keeps the old choice and only closes the list.
        if (position < relations.length) {
            relation = position;
            relationView.setText(relations[position]);
        }
        relationPopup.dismiss();
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        String idCard = idCardInput.getText().toString().trim();
        String phone = mobileInput.getText().toString().trim();
        // Only the first failing check is reported: a filled name with an empty ID card shows only
        // the card message, even if the phone is bad too.
        if (name.length() <= 0) {
            ToastUtils.showToast(this, getString(R.string.contact_name_notnull));
        } else if (idCard.length() <= 0) {
            ToastUtils.showToast(this, getString(R.string.contact_cardid_notnull));
        } else if (!ValidationUtils.isIdCard(idCard)) {
            ToastUtils.showToast(this, getString(R.string.contact_cardid_format_error));
        } else if (phone.length() <= 0) {
            ToastUtils.showToast(this, getString(R.string.contact_phonenum_notnull));
        } else if (!ValidationUtils.isMobile(phone)) {
            ToastUtils.showToast(this, getString(R.string.contact_phonenum_format_error));
        } else if (relation < 0) {
            ToastUtils.showToast(this, getString(R.string.contact_relation_notnull));
        } else {
            ContactEntity contact = new ContactEntity();
            contact.setName(name);
            contact.setCardNo(idCard);
            contact.setMobile(phone);
            // The position in R.array.contact_relations is used directly as the relation code.
            contact.setRelation(ContactRelation.fromCode(relation));
            // Gender is not asked for; it is worked out from the ID card number.
            contact.setGender(Gender.fromCode(IdCardUtils.getGenderFromIdCard(idCard)));
            // Stored only now, after validation, so the later code-sending and verify steps use
            // the number that was actually submitted.
            mobile = phone;
            new AddContactTask(this, contact, new PerfectContactAddCallback(this)).execute();
        }
    }

    /**
     * 给就诊人的手机发验证码（类型同 ContactVerifyActivity 重发时所用）。
     */
    void sendVerifyCode(Long contactId) {
        // The code goes to the stored mobile; the contact id travels in ContactCodeCallback for
        // the next step.
        new SubmitTask(this, mobile, ContactVerifyActivity.CODE_TYPE, "示例医院",
                new ContactCodeCallback(this, contactId)).execute();
    }

    void openVerify(Long contactId) {
        // The verify screen takes the id as a string, so the Long is converted, e.g. 42 becomes
        // "42".
        startActivityForResult(ContactVerifyActivity.createIntent(this, mobile, String.valueOf(contactId)),
                REQUEST_VERIFY);
    }

    /**
     * 就诊人此时已添加，验证完成与否都回到列表刷新。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, is treated the same because the contact already
        // exists.
        if (requestCode == REQUEST_VERIFY) {
            // RESULT_OK tells the caller to reload its list.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.tv_contact_relation:
                showRelationPopup();
                break;
            case R.id.btn_contact_save:
                save();
                break;
        }
    }
}
