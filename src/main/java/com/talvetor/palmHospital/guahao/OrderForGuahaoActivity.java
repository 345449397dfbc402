/*
 * Builds and submits a hospital booking form for one doctor's shift, for either a registration
 * (type 1) or an appointment (type 2). On creation it loads the user's contacts; once a patient is
 * chosen, it loads that patient's order configuration with CreateOrderTask, then fills the shared
 * orderEntity and builds form rows in visitTypeConfigLayout. Pickers and child activities send
 * their picks back through onActivityResult or onContactSelected, and each handler writes both the
 * label and the matching code into orderEntity. Submission first validates the patient and the
 * form rows, then either sends the order directly for type 2 or opens GetCheckCodeActivity for
 * type 1.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ErrorMessageUtil;
import com.talvetor.common.util.IdCardUtils;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.personalCenter.ContactPicker;
import com.talvetor.palmHospital.personalCenter.OnContactSelectListener;
import com.talvetor.palmHospital.tasks.GetContactsTask;
import com.talvetor.palmHospital.tasks.LoadPayTypesTask;
import com.talvetor.palmHospital.tasks.CreateOrderTask;
import com.talvetor.palmHospital.tasks.SubmitOrderTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.NameValues;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderInfo.PlayChannel;
import com.talvetor.server.entity.OrderInfo.RequiredConfig;
import com.talvetor.server.entity.OrderInfo.RequiredEntry;
import com.talvetor.server.entity.OrderInfo.TimeSection;
import com.talvetor.server.entity.PayTypeResult;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubmitOrderResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_appointment_info)
public class OrderForGuahaoActivity extends BaseActivity implements
		View.OnClickListener, OnContactSelectListener {
	private final int choiceZero = 0;
	private final int choiceOne = 1;
	private final int choiceTwo = 2;
	private final int choiceThree = 3;
	private final int choiceFour = 4;
	private final int choiceFive = 5;
	private final int choiceSix = 6;
	private final int choiceSeven = 7;

	/**
	 * Holds the dynamic form rows; each row's tag (0 for a text row, 1 for a select row) tells
	 * validateForm how to read it.
	 */
	@InjectView(R.id.visitTypeConfigLayout)
	private LinearLayout visitTypeConfigLayout;

	@Inject
	protected Application application;
	@Inject
	protected ServerApi mStub;

	/**
	 * The extras are injected under the keys that createIntent writes, so those key strings must
	 * stay in step with createIntent.
	 */
	@InjectExtra("orderType")
	int orderType;

	@InjectExtra("shiftTable")
	protected ShiftTable shiftTable;

	@InjectExtra("doctorDetail")
	protected DoctorDetailEntity doctorDetail;

	/**
	 * extraId is a position, used as the index into both the hospital-id and doctor-id arrays of
	 * doctorDetail.
	 */
	@InjectExtra("id")
	protected int extraId;

	@InjectView(R.id.hosp_name)
	private TextView hospitalNameTxt;
	@InjectView(R.id.expertNameTxt)
	private TextView expertNameTxt;

	@InjectView(R.id.clinicTimeTxt)
	private TextView clinicTimeTxt;

	@InjectView(R.id.clinicTypeTxt)
	private TextView clinicTypeTxt;

	@InjectView(R.id.clinicFeeTxt)
	private TextView clinicFeeTxt;

	@InjectView(R.id.timeSectionSelectBtn)
	private View timeSectionSelectBtn;
	@InjectView(R.id.patientSelectBtn)
	private View patientSelectBtn;
	@InjectView(R.id.payChannelSelectBtn)
	View payChannelSelectBtn;

	@InjectView(R.id.visitTypeSelectBtn)
	private View visitTypeSelectBtn;

	@InjectView(R.id.timeSectionTxt)
	private TextView timeSectionTxt;
	@InjectView(R.id.patientNameTxt)
	TextView patientNameTxt;
	@InjectView(R.id.payChannelSelectTxt)
	TextView payChannelSelectTxt;
	@InjectView(R.id.visitTypeTxt)
	private TextView visitTypeTxt;

	/**
	 * Set by onOrderInfoLoaded; it stays null until the first CreateOrderTask returns, and
	 * validateBasicInfo refuses to submit while it is null.
	 */
	protected OrderInfo orderInfo;

	/**
	 * The patient currently chosen; loadOrderInfo dereferences it, so it must be set before that
	 * call.
	 */
	protected ContactEntity contactEntity;

	private ContactEntity defaultContact;
	protected String mobile = "";

	private TextView orderTipText;
	/**
	 * One entity is reused for the whole screen; each picker overwrites only its own fields, and
	 * it is passed unchanged to submission.
	 */
	protected OrderSubmitEntity orderEntity = new OrderSubmitEntity();
	private String cardNo = "";
	/**
	 * Stays -1 until a card is picked; validateForm maps only 0 and 1 to a submitted card type.
	 */
	private int cardType = -1;
	protected int selectedIndex = -1;

	/**
	 * 选项列表对话框
	 */
	ItemPickerPopup optionDialog;

	public static Intent createIntent(Activity activity, ShiftTable shiftTable,
			DoctorDetailEntity doctorDetail, int orederType, int id) {
		Intent i = new IntentBuilder(activity, OrderForGuahaoActivity.class)
				.build();
		i.putExtra("shiftTable", shiftTable);
		i.putExtra("doctorDetail", doctorDetail);
		i.putExtra("orderType", orederType);
		i.putExtra("id", id);
		return i;
	}

	/**
	 * The contact list is requested last, after the views are bound and the action bar title is
	 * set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();
		setupActionBar();
		loadOrderForm();
	}

	/**
	 * Looks up the select buttons again, and keeps the order tip view, which has no injected
	 * field.
	 */
	private void bindViews() {
		visitTypeSelectBtn = findViewById(R.id.visitTypeSelectBtn);
		payChannelSelectBtn = findViewById(R.id.payChannelSelectBtn);
		patientSelectBtn = findViewById(R.id.patientSelectBtn);
		timeSectionSelectBtn = findViewById(R.id.timeSectionSelectBtn);
		orderTipText = (TextView) findViewById(R.id.orderTipTxt);

	}

	protected void setupActionBar() {
		com.actionbarsherlock.app.ActionBar ab = getSupportActionBar();
		String tmp = getString(R.string.title_order_info);// 默认为预约
		// Type 1 gets the registration title; type 2 and any other value keep the default
		// appointment title.
		switch (orderType) {
		case 1:// 挂号
			tmp = getString(R.string.order_info);
			break;
		case 2:// 预约
			tmp = getString(R.string.title_order_info);
			break;
		default:
			break;
		}
		// The right-hand action bar button reads "提交" (submit); its click reaches onClick as
		// actionbar_next_step.
		ActionBarUtil.setupCustomBar(this, ab,
				getResources().getDrawable(R.drawable.ic_back), tmp, "提交",
				null);
		ab.setHomeButtonEnabled(true);
		ab.setIcon(R.drawable.ic_back);
	}

	void showOrderInfo(OrderInfo info) {
		hospitalNameTxt.setText(info.getHospName());
		expertNameTxt.setText(shiftTable.getDeptName() + " " + doctorDetail.getExpertName());
		clinicTimeTxt.setText(formatDate(shiftTable.getShiftDate()) + " "
				+ shiftTable.getApm());
		clinicTypeTxt.setText(shiftTable.getClinicType());
		// The fee is held in cents, so a fee of 1500 is shown as "￥15.0" followed by the currency
		// unit.
		clinicFeeTxt.setText("￥" + info.getClinicFee() / 100.0 + getString(R.string.yuan));
	}

	/**
	 * A new formatter is made on each call, with the zero-padded pattern year-month-day.
	 */
	private String formatDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * Two ids lead to submitOrder, the in-page button and the action bar button, so both run the
	 * same checks.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timeSectionSelectBtn:
			showTimeSectionPicker();
			break;
		case R.id.patientSelectBtn:
			selectPatient();
			break;
		case R.id.payChannelSelectBtn:
			selectPayChannel();
			break;
		case R.id.visitTypeSelectBtn:
			showVisitTypePicker();
			break;
		case R.id.cardTypeSelectBtn:
			openCardSelect();
			break;
		case R.id.appointmentBtn:
			submitOrder();
			break;
		case R.id.actionbar_next_step:// ActionBar提交按钮
			submitOrder();
			break;
		case R.id.actionbar_home_btn:// ActionBar返回按钮
			finish();
			break;
		}
	}

	/**
	 * 显示时间段选择对话框
	 */
	private void showTimeSectionPicker() {
		List<TimeSection> timeSections = orderInfo.getTimeSections();
		List<String> options = new ArrayList<String>();
		for (TimeSection timeSection : timeSections) {
			options.add(timeSection.getTimeSection());
		}
		// The picker only opens when there are at least two sections; with zero or one, the tap
		// does nothing.
		if (options.size() >= 2) {
			OrderItemClickListener listener = new OrderItemClickListener(this,
					options);
			optionDialog = new ItemPickerPopup(this, options, listener);
			optionDialog.show();
		}
	}

	/**
	 * 显示转诊类型List的对话框
	 */
	private void showVisitTypePicker() {
		List<RequiredConfig> timeSections = orderInfo.getRequiredConfigs();
		List<String> options = new ArrayList<String>();
		for (RequiredConfig visitType : timeSections) {
			options.add(visitType.getVisitTypeName());
		}
		// As with time sections, a choice is only offered when two or more visit types exist.
		if (options.size() >= 2) {
			OrderItemClickListener2 listener = new OrderItemClickListener2(this,
					options);
			optionDialog = new ItemPickerPopup(this, options, listener);
			optionDialog.show();
		}
	}

	/**
	 * 打开就诊卡选择页面
	 */
	private void openCardSelect() {
		// Request code 5 sends the result to handleCardResult; the list passed in is always empty.
		startActivityForResult(PatientCardSelectActivity2.createIntent(OrderForGuahaoActivity.this, contactEntity,
				new ArrayList<JiuZhenKaEntity>(),cardNo), 5);
	}

	private void selectPatient() {
		new ContactPicker(OrderForGuahaoActivity.this, mStub, true, this)
				.show();
	}

	/**
	 * The progress indicator is shown, but error toasts are turned off while the contacts load.
	 */
	private void loadOrderForm() {
		GetContactsTask task = new GetContactsTask(this, new ContactListCallback(this));
		task.setShowErrorToast(false).setShowProgress(true).execute();
	}

	/**
	 * 选择支付方式
	 */
	private void selectPayChannel() {

		// The option screen takes a map from a title to its options; here there is one title, the
		// pay-type prompt.
		HashMap<String, List<String>> titledOptions = new HashMap<String, List<String>>();
		List<PlayChannel> timeSections = orderInfo.getPlayChannels();
		List<String> options = new ArrayList<String>();
		for (PlayChannel channel : timeSections) {
			options.add(channel.getName());
		}
		// Request code 4 sends the pick back to handlePayChannelResult, which maps the chosen name
		// to a code.
		titledOptions.put(getString(R.string.select_pay_type), options);
		startActivityForResult(
				OrderOptionSelectActivity.createIntent(this, titledOptions),
				4);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		default:
		}
		return true;
	}

	/**
	 * Only RESULT_OK is handled; a cancelled or failed result is ignored, even for codes that
	 * would otherwise go to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				handleTimeSectionResult(data);
				break;
			case 1:
				handleContactResult(data);
				break;
			case 2:
				handleVisitTypeResult(data);
				break;
			case 3:
				handleFormResult(data);
				break;
			case 4:
				handlePayChannelResult(data);
				break;
			case 5:
				handleCardResult(data);
				break;
			// Codes 6 and 7 both reopen the contact picker.
			case 6:
				selectPatient();
				break;
			case 7:
				selectPatient();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	private void handleCardResult(Intent data) {
		if (data != null) {
			String selectedCardNo = data.getStringExtra("cardNo");
			// Defaults to -1 when the extra is missing, which validateForm treats as no card type.
			cardType = data.getIntExtra("cardType", -1);
			// The text is written as the label "就诊卡：" plus the number, so validateForm can split
			// it on the full-width colon.
			if (selectedCardNo != null) {
				((TextView) findViewById(R.id.tipTxt)).setText(Html
						.fromHtml("<font color='#00B2A5'>&nbsp;&nbsp;就诊卡："
								+ "</font>" + selectedCardNo));
			}
		}
	}

	/**
	 * 选择时间后更新UI
	 * 
	 * @param data
	 */
	void handleTimeSectionResult(Intent data) {
		// Returns without change when there is no extras bundle, so the earlier time section stays
		// in place.
		if (data == null || data.getExtras() == null) {
			return;
		}
		// The extra holds the display name; the code is found by name in orderInfo, and is "" when
		// nothing matches.
		String value = data.getExtras().getString("data");
		// 更新提交数据
		orderEntity.setTimeSectionId(getTimeSectionCode(value));
		orderEntity.setTimeSection(value);
		// 更新显示内容
		timeSectionTxt.setText(timeSectionLabel(value));
	}

	/**
	 * 选择支付方式后更新UI
	 * 
	 * @param data
	 */
	private void handlePayChannelResult(Intent data) {
		// A missing result leaves both the code and the label as they were.
		if (data == null || data.getExtras() == null) {
			return;
		}

		String value = data.getExtras().getString("data");
		orderEntity.setPayChannelCode(getPayChannelCode(value));
		payChannelSelectTxt.setText(payTypeLabel(value));
	}

	private void handleContactResult(Intent data) {
		if (data == null || data.getExtras() == null) {
			return;
		}

		// The key strings here must match those written in onContactSelected, which calls this
		// method with a built intent.
		contactEntity = (ContactEntity) data.getExtras().getSerializable(
				"com.talvetor.palm.generalhospital.extra.CONTACT_ENTITY");
		mobile = data.getExtras().getString("com.talvetor.palm.generalhospital.extra.MOBILE");
		orderEntity.setContact(contactEntity);
		orderEntity.setMobile(mobile);
		// 更新页面
		patientNameTxt = (TextView) findViewById(R.id.patientNameTxt);
		// The name label's prefix is colored for the prefix's length n, and the patient name that
		// follows keeps the default color.
		if (patientNameTxt != null) {
			String str = getString(R.string.take_order_people);
			int n = str.length();
			SpannableString styledText = new SpannableString(str
					+ contactEntity.getName());
			styledText.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.action_bar_bg)), 0, n,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			patientNameTxt.setText(styledText);
		}
		// The order info is loaded per contact (contactEntity.getId() is passed to the task), so
		// choosing a patient always reloads the form.
		loadOrderInfo();
	}

	/**
	 * Any type other than 1 or 2 shows a toast and loads nothing, so orderInfo stays null and
	 * submission is refused.
	 */
	protected void loadOrderInfo() {
		// 加载表单
		if (orderType == 2
				|| orderType == 1) {
			// extraId is used as an index into doctorDetail.getHospitalIds(), so it must lie within that array.
			CreateOrderTask task = new CreateOrderTask(this,
					doctorDetail.getHospitalIds()[extraId], contactEntity.getId(),
					shiftTable.getShiftNo(), orderType, new OrderInfoCallback(this));
			task.setShowErrorToast(false);
			task.execute();
		} else {
			ToastUtils.showToast(this, "订单类型不匹配");
		}
	}

	/**
	 * This runs each time a patient is chosen, so the form rows and the default picks are rebuilt
	 * for the new patient.
	 */
	protected void onOrderInfoLoaded(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
		// 刷新表单数据
		fillOrderEntity();
		// 显示订单信息
		refreshVisitType();
		refreshTimeSection();
		// The order config has no pay channels: they come from the hospital's channel list.
		new LoadPayTypesTask(this, doctorDetail.getHospitalIds()[extraId], 0,
				new PayChannelListCallback(this)).setShowProgress(false).execute();
	}

	/**
	 * All fields that don't depend on user choices are set here; the visit type, time section,
	 * contact and pay channel come from the other handlers.
	 */
	protected void fillOrderEntity() {
		orderEntity.setSourceCode("示例医院");
		// The same extraId must index both doctorDetail.getHospitalIds() and doctorDetail.getDoctorIds().
		orderEntity.setHospitalId(doctorDetail.getHospitalIds()[extraId]);
		orderEntity.setExpertId(doctorDetail.getDoctorIds()[extraId]);
		orderEntity.setHospDeptId(orderInfo.getHospDeptId());
		orderEntity.setShiftCaseId(shiftTable.getShiftNo());
		// The code check (GetCheckCodeActivity) keys its code on hospital and shift, for the user.
		orderEntity.setOrderPrefix(doctorDetail.getHospitalIds()[extraId]);
		orderEntity.setOrderSuffix(shiftTable.getShiftNo());
		// The application is cast to PalmHospitalApplication, so the injected Application must be
		// that class.
		orderEntity.setUser(((PalmHospitalApplication) application).getPersonalInfo());

		// The extras are reset to an empty list here; validateForm fills them again on submit.
		ArrayList<NameValues> formFieldList = new ArrayList<NameValues>();
		orderEntity.setExtras(formFieldList);
	}

	/**
	 * The code is looked up again for the rebuild, and an unmatched name gives "".
	 */
	void handleVisitTypeResult(Intent data) {
		if (data == null || data.getExtras() == null) {
			return;
		}

		// The name shown in the picker is saved as the visit type name, and its code as the id.
		String value = data.getExtras().getString("data");
		orderEntity.setVisitTypeId(getVisitTypeCode(value));
		orderEntity.setVisitTypeName(value);
		visitTypeTxt.setText(visitTypeLabel(value));
		// 重建表单
		rebuildFormForCode(getVisitTypeCode(value));
	}

	/**
	 * findViewById returns the first matching view only, so when there are several rows, only the
	 * first tipTxt and form_text_value are updated.
	 */
	private void handleFormResult(Intent data) {
		if (data == null || data.getExtras() == null) {
			return;
		}

		String value = data.getExtras().getString("data");
		TextView tipTxt = (TextView) visitTypeConfigLayout
				.findViewById(R.id.tipTxt);
		if (tipTxt != null) {
			tipTxt.setText(value);
		}
		// 赋值
		String value2 = "";
		TextView valueTxt = (TextView) visitTypeConfigLayout
				.findViewById(R.id.form_text_value);
		if (valueTxt != null) {
			// A missing "value" extra clears the field rather than leaving the old text.
			value2 = data.getStringExtra("value");
			if (value2 != null) {
				valueTxt.setText(value2);
			} else {
				valueTxt.setText("");
			}
		}
	}

	/**
	 * 根据时间段名字，返回编码
	 */
	private String getTimeSectionCode(String value) {
		// The search is linear and the first match wins, so with duplicate names the first one's
		// id is used; a null or unknown value gives "".
		if (value != null) {
			for (TimeSection timeSection : orderInfo.getTimeSections()) {
				if (value.equals(timeSection.getTimeSection())) {
					return timeSection.getTimeId();
				}
			}
		}
		return "";
	}

	/**
	 * 根据支付名字，返回编码
	 */
	private String getPayChannelCode(String value) {
		// Names are looked up in orderInfo's channel list, and the first match's code is used;
		// otherwise "".
		if (value != null) {
			for (PlayChannel channel : orderInfo.getPlayChannels()) {
				if (value.equals(channel.getName())) {
					return channel.getCode();
				}
			}
		}
		return "";
	}

	/**
	 * 根据类型名称获取编号
	 */
	private String getVisitTypeCode(String value) {
		// The same lookup, first match wins, is used by both the visit type handler and
		// rebuildFormForCode.
		if (value != null) {
			for (RequiredConfig visitType : orderInfo.getRequiredConfigs()) {
				if (value.equals(visitType.getVisitTypeName())) {
					return visitType.getVisitTypeId();
				}
			}
		}
		return "";
	}

	/**
	 * 校验/提交订单
	 */
	private void submitOrder() {
		// proceedToCheck runs only when validation passes, and validation has already written the
		// form extras into orderEntity by then.
		if (validateOrder()) {
			proceedToCheck();
		}
	}

	/**
	 * 预约直接提交订单，挂号进入输入验证码页面
	 */
	protected void proceedToCheck() {

		// Type 2 submits at once through submitCallback; every other type goes to the code-check
		// page with the order data under "m"-prefixed keys.
		if (orderType == 2) {// 预约
			SubmitOrderTask task = new SubmitOrderTask(this, orderEntity,
					submitCallback);
			task.execute();
		} else {// 挂号
			Intent intent = new Intent(this, GetCheckCodeActivity.class);
			intent.putExtra("mOrderInfo", orderInfo);
			intent.putExtra("mOrderSubmitEntity", orderEntity);
			intent.putExtra("mShiftTable", shiftTable);
			intent.putExtra("mDoctorDetail", doctorDetail);
			intent.putExtra("mOrderType", orderType);
			startActivity(intent);
		}

	}

	/**
	 * 提交需要的校验
	 */
	private boolean validateOrder() {
		// The && short-circuits, so validateForm, which rewrites orderEntity's extras, runs only
		// after the basic checks pass.
		return validateBasicInfo() && validateForm();
	}

	/**
	 * 基本信息的校验
	 */
	private boolean validateBasicInfo() {
		if (contactEntity == null) {
			ToastUtils.showToast(this, getString(R.string.pls_select_patient));
			return false;
		}
		if (orderInfo == null) {
			ToastUtils.showToast(this, getString(R.string.form_load_failed));
			return false;
		}
		// 校验性别
		if (orderInfo.getSexLimit() != 3) {
			int sex = orderInfo.getSexLimit();
			int userSex = IdCardUtils.getGenderFromIdCard(orderEntity.getContact()
					.getCardNo());
			if (sex != userSex) {
				ToastUtils
						.showToast(this, getString(R.string.patient_sex_invalid));
				return false;
			}
		}
		// When the age can't be parsed, the catch shows a toast and the method goes on to return
		// true.
		try {
			// 校验年龄
			int userAge = Integer.parseInt(orderEntity.getContact().getAge());
			// Both bounds are inclusive: with limits 0 and 14, an age of 14 passes and 15 fails.
			if (orderInfo.getAgeLowerLimit() > userAge || orderInfo.getAgeTopLimit() < userAge) {
				ToastUtils
						.showToast(this, getString(R.string.patient_age_invalid));
				return false;
			}
		} catch (Exception e) {
			ToastUtils.showToast(this, "获取年龄失败");
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 验证表单数据
	 */
	private boolean validateForm() {
		// Type 2 reads only the first row, the card row; other types read every row by its tag.
		List<NameValues> formFieldList = new ArrayList<NameValues>();
		if (orderType == 2) {
			// When there are no rows, there is nothing to check, and the extras are set to an
			// empty list.
			View v = visitTypeConfigLayout.getChildAt(0);
			if (v == null) {
				orderEntity.setExtras(formFieldList);
				return true;
			}
			TextView tipTxt = (TextView) v.findViewById(R.id.tipTxt);
			String tips = tipTxt.getText().toString();
			// The initial text "    就诊卡：请选择当前就诊卡号" splits into two parts, but the second part
			// contains "就诊卡", so it is refused as empty; after a card is picked, the second part
			// is the card number and passes.
			String[] tip = tips.split("：");
			if (tip.length == 2) {
				String value = tip[1];
				if (value.trim() == null || "".equals(value)
						|| value.contains("就诊卡")) {
					ToastUtils.showToast(this, "就诊卡不能为空");
					return false;
				}
				String tempcardType = "";
				// Card type 0 is sent as "3" and 1 as "7"; any other value, including the initial
				// -1, adds no cardType entry.
				switch (cardType) {
				case 0:
					tempcardType = "3";
					break;
				case 1:
					tempcardType = "7";
					break;
				default:
					break;
				}
				if (tempcardType != null && !"".equals(tempcardType)) {
					NameValues typeValue = new NameValues();// 就诊卡的提交类型
					typeValue.setName("cardType");
					typeValue.setValue(tempcardType);
					formFieldList.add(typeValue);
				}
				NameValues nameValue = new NameValues();// 存储就诊卡号
				nameValue.setName("_jzk_cartNo");
				nameValue.setValue(value);
				formFieldList.add(nameValue);
				orderEntity.setExtras(formFieldList);
			} else {
				ToastUtils.showToast(this, "就诊卡格式错误");
				return false;
			}
		} else {
			// Each row's tag was set in addFormFields: 0 means a text row read from
			// form_text_value, and 1 means a select row read from tipTxt, with its RequiredEntry
			// on the select button.
			final int count = visitTypeConfigLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				final View v = visitTypeConfigLayout.getChildAt(i);
				String value = "";
				TextView valueTxt = null;
				RequiredEntry formField = null;
				// A row whose tag is neither 0 nor 1 leaves valueTxt null and is skipped below.
				switch ((Integer) v.getTag()) {
				case 0:
					valueTxt = (TextView) v.findViewById(R.id.form_text_value);
					formField = (RequiredEntry) valueTxt.getTag();
					value = valueTxt.getText().toString().trim();
					break;
				case 1:
					valueTxt = (TextView) v.findViewById(R.id.tipTxt);
					formField = (RequiredEntry) v.findViewById(
							R.id.cardTypeSelectBtn).getTag();
					value = valueTxt.getText().toString();
					break;
				default:
					break;
				}
				if (valueTxt != null && formField != null) {
					NameValues n = new NameValues();
					// 校验必填字段
					if (formField.isRequired()) {
						if (value.equals("")) {
							ToastUtils
									.showToast(
											this,
											getString(R.string.is_requied,
													formField.getMemo()));
							return false;
						}
						if (!formField.isValid(value)) {
							ToastUtils
									.showToast(
											this,
											getString(R.string.format_incorrect,
													formField.getMemo()));
							return false;
						}
					}
					// Each row adds a pair of the entry's name and the value read, in row order.
					n.setName(formField.getName());
					n.setValue(value);
					formFieldList.add(n);
				}
			}
			// 添加表单数据
			orderEntity.setExtras(formFieldList);
		}

		return true;
	}

	/**
	 * With at least one section, the first is picked by default; with none, the selector is hidden
	 * and orderEntity's time fields are not set here.
	 */
	private void refreshTimeSection() {
		if (orderInfo.getTimeSections().size() > 0) {
			ViewUtils.setViewHidden(timeSectionSelectBtn, false);
			String timeQantum = orderInfo.getTimeSections().get(0).getTimeSection();
			String timeKey = orderInfo.getTimeSections().get(0).getTimeId();
			orderEntity.setTimeSectionId(timeKey);
			orderEntity.setTimeSection(timeQantum);
			timeSectionTxt.setText(timeSectionLabel(timeQantum));
		} else {
			ViewUtils.setViewHidden(timeSectionSelectBtn, true);
			return;
		}
		// Reached only with exactly one section: a "" or "-" label hides the row, and any other
		// label stays shown but can't be changed.
		if (orderInfo.getTimeSections().size() <= 1) {
			String timeQantum = orderInfo.getTimeSections().get(0).getTimeSection();
			final ImageView downArrow = (ImageView) findViewById(R.id.imageView1);
			if ("".equals(timeQantum) || "-".equals(timeQantum)) {
				timeSectionSelectBtn.setVisibility(View.GONE);
			} else {
				downArrow.setVisibility(View.GONE);
				timeSectionSelectBtn.setClickable(false);
			}
		}
	}

	/**
	 * 设置转诊类型的视图
	 */
	private void refreshVisitType() {
		// The rows are built before the selector's visibility is set, so rows appear even when the
		// selector is hidden.
		addFormFields(orderInfo.getRequiredConfigs());
		if (orderInfo.getRequiredConfigs().size() > 0) {
			ViewUtils.setViewHidden(visitTypeSelectBtn, false);
			// With one config there is nothing to choose, so the arrow is hidden and taps are
			// turned off; a blank or null name hides the whole selector.
			if (orderInfo.getRequiredConfigs().size() == 1) {
				visitTypeSelectBtn.setClickable(false);
				visitTypeSelectBtn.findViewById(R.id.imageView3).setVisibility(
						View.GONE);
				RequiredConfig r = orderInfo.getRequiredConfigs().get(0);
				if ("".equals(r.getVisitTypeName()) || r.getVisitTypeName() == null) {
					ViewUtils.setViewHidden(visitTypeSelectBtn, true);
				}
			}
		} else {
			// With no configs, the selector is hidden and its clickable state and arrow are reset
			// for the next load.
			ViewUtils.setViewHidden(visitTypeSelectBtn, true);
			visitTypeSelectBtn.setClickable(true);
			visitTypeSelectBtn.findViewById(R.id.imageView3).setVisibility(
					View.VISIBLE);
			return;
		}
	}

	/**
	 * 添加动态表单项
	 * 
	 * @param requiredConfigList
	 */
	private void addFormFields(List<RequiredConfig> requiredConfigList) {
		if (requiredConfigList == null || requiredConfigList.size() == 0) {
			return;
		}
		// With one config, that config is used. With several, the first one flagged by isSelected() wins,
		// and if none is flagged the first config is used. Each path clears the old rows before
		// building new ones.
		if (requiredConfigList.size() == 1) {
			RequiredConfig config = requiredConfigList.get(0);
			visitTypeTxt.setText(visitTypeLabel(config.getVisitTypeName()));
			orderEntity.setVisitTypeId(config.getVisitTypeId());
			orderEntity.setVisitTypeName(config.getVisitTypeName());
			visitTypeConfigLayout.removeAllViews();
			addFormFields(config);
		} else {
			// 优先使用默认选中的类型，没有则使用第一项
			for (RequiredConfig config : requiredConfigList) {
				if (config.isSelected()) {
					visitTypeTxt.setText(visitTypeLabel(config.getVisitTypeName()));
					orderEntity.setVisitTypeId(config.getVisitTypeId());
					orderEntity.setVisitTypeName(config.getVisitTypeName());
					visitTypeConfigLayout.removeAllViews();
					addFormFields(config);
					return;
				}
			}
			// This check always holds on this branch, because this branch runs only when the list
			// has more than one config.
			if (requiredConfigList.size() > 1) {
				RequiredConfig config = requiredConfigList.get(0);
				visitTypeTxt.setText(visitTypeLabel(config.getVisitTypeName()));
				orderEntity.setVisitTypeId(config.getVisitTypeId());
				orderEntity.setVisitTypeName(config.getVisitTypeName());
				visitTypeConfigLayout.removeAllViews();
				addFormFields(config);
			}
		}
	}

	/**
	 * The prefix string gets the action bar color over its own length; for a 5-character prefix,
	 * the span covers characters 0 to 5.
	 */
	private SpannableString visitTypeLabel(String str) {
		String strVisit = getString(R.string.format_visit_type);
		int n = strVisit.length();
		SpannableString styledText = new SpannableString(strVisit + str);
		styledText.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.action_bar_bg)), 0, n,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}

	/**
	 * This builds the same two-color label as visitTypeLabel, with the time section prefix.
	 */
	private SpannableString timeSectionLabel(String str) {
		String strTimeSection = getString(R.string.format_time_section);
		int n = strTimeSection.length();
		SpannableString styledText = new SpannableString(strTimeSection + str);
		styledText.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.action_bar_bg)), 0, n,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}

	/**
	 * This builds the same two-color label, with the pay type prefix.
	 */
	SpannableString payTypeLabel(String str) {
		String strTimeSection = getString(R.string.format_pay_type);
		int n = strTimeSection.length();
		SpannableString styledText = new SpannableString(strTimeSection + str);
		styledText.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.action_bar_bg)), 0, n,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}

	/**
	 * 根据ID，重建表
	 * 
	 * @param id
	 */
	private void rebuildFormForCode(String id) {
		// Rows are rebuilt only for a matching config; a match with no entries just clears the
		// layout and stops the loop.
		for (final RequiredConfig config : orderInfo.getRequiredConfigs()) {
			if (id == config.getVisitTypeId()) {
				if (config.getEntries().size() != 0) {
					visitTypeConfigLayout.removeAllViews();
					addFormFields(config);
				} else {
					if (visitTypeConfigLayout.getChildCount() > 0) {
						visitTypeConfigLayout.removeAllViews();
					}
					break;
				}
			}
		}
	}

	/**
	 * Type 2 accepts only the card-number entry (type 0 named "_jzk_cartNo") and type-2 select
	 * entries; other types build text rows for type 0 and select rows for type 2. Any other entry
	 * throws IllegalArgumentException, which stops the build.
	 */
	private void addFormFields(final RequiredConfig requiredConfig) {

		if (orderType == 2) {
			for (int i = 0; i < requiredConfig.getEntries().size(); i++) {
				RequiredEntry requiredEntry = requiredConfig.getEntries().get(i);
				if (requiredEntry.getType() == 0
						&& "_jzk_cartNo".equals(requiredEntry.getName())) {
					final LinearLayout formLayout = (LinearLayout) LayoutInflater
							.from(this).inflate(R.layout.visit_type_config_layout,
									null);
					final ViewGroup selectSpinner = (ViewGroup) formLayout
							.findViewById(R.id.cardTypeSelectBtn);
					// Tag 1 marks a select row for validateForm, and the entry is kept on the
					// select button so validation can find it.
					formLayout.setTag(1);
					selectSpinner.setTag(requiredEntry);
					// 把文字的一部分字体加亮
					TextView tipTxt = (TextView) formLayout
							.findViewById(R.id.tipTxt);
					SpannableString ss = new SpannableString(
							"    就诊卡：请选择当前就诊卡号");
					// The span ends at index 8, which covers the four leading spaces and "就诊卡：",
					// so only the label is highlighted.
					ss.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.action_bar_bg)), 0, 8,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tipTxt.setText(ss);
					visitTypeConfigLayout.addView(formLayout);
				} else if (requiredEntry.getType() == 2) {
					final LinearLayout formLayout = (LinearLayout) LayoutInflater
							.from(this).inflate(R.layout.visit_type_config_layout,
									null);
					final ViewGroup selectSpinner = (ViewGroup) formLayout
							.findViewById(R.id.cardTypeSelectBtn);
					formLayout.setTag(1);
					selectSpinner.setTag(requiredEntry);
					TextView tipTxt = (TextView) formLayout
							.findViewById(R.id.tipTxt);
					// The first option's name is shown as the initial value; with no options, the
					// row shows the layout's default text.
					if (requiredEntry.getNameValues().size() > 0) {
						tipTxt.setText(requiredEntry.getNameValues().get(0).getName());
					}
					visitTypeConfigLayout.addView(formLayout);
				} else {
					throw new IllegalArgumentException("form type is illegal");
				}
			}
		} else {
			for (int i = 0; i < requiredConfig.getEntries().size(); i++) {
				RequiredEntry requiredEntry = requiredConfig.getEntries().get(i);
				if (requiredEntry.getType() == 0) {
					LinearLayout formLayout = (LinearLayout) LayoutInflater
							.from(this).inflate(R.layout.form_text, null);
					final TextView valueTxt = (TextView) formLayout
							.findViewById(R.id.form_text_value);
					// Tag 0 marks a text row; the entry is kept on the value view so validateForm
					// can read its name and rules.
					formLayout.setTag(0);
					valueTxt.setTag(requiredEntry);
					// Required fields get the must-input hint appended to their memo text.
					if (requiredEntry.isRequired()) {
						valueTxt.setHint(requiredEntry.getMemo()
								+ getString(R.string.must_input));
					} else {
						valueTxt.setHint(requiredEntry.getMemo());
					}
					// Prefills the field from any entry's options whose ref names this field; ""
					// leaves the field empty.
					String temp = findFormValue(requiredConfig,
							requiredEntry.getName());
					if (!temp.equals("")) {
						valueTxt.setText(temp);
					}
					visitTypeConfigLayout.addView(formLayout);
				} else if (requiredEntry.getType() == 2) {
					LinearLayout formLayout = (LinearLayout) LayoutInflater
							.from(this).inflate(R.layout.visit_type_config_layout,
									null);
					final ViewGroup selectSpinner = (ViewGroup) formLayout
							.findViewById(R.id.cardTypeSelectBtn);
					formLayout.setTag(1);
					selectSpinner.setTag(requiredEntry);

					final TextView valueTxt = (TextView) formLayout
							.findViewById(R.id.tipTxt);
					if (requiredEntry.getNameValues().size() > 0) {
						valueTxt.setText(requiredEntry.getNameValues().get(0).getName());
					}
					visitTypeConfigLayout.addView(formLayout);
				} else {
					throw new IllegalArgumentException("form type is illegal");
				}
			}
		}
	}

	/**
	 * The search runs over all entries of the config, not just the field's own entry, and stops at
	 * the first match.
	 */
	private String findFormValue(RequiredConfig requiredConfig, String field) {
		// The prefilled value is the first NameValues in any entry of this config whose getRef() equals
		// the field name, or "" when none matches.
		for (RequiredEntry formField : requiredConfig.getEntries()) {
			for (NameValues value : formField.getNameValues()) {
				if (value.getRef().equals(field)) {
					return value.getRefValue();
				}
			}
		}
		return "";
	}

	/**
	 * 显示错误信息，需要时引导用户去完善信息
	 * 
	 * @param e
	 */
	public void showError(final Exception e) {
		// The dialog always has a retry button; its other button depends on the message text.
		String message = ErrorMessageUtil.getErrorMessage(e);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(R.string.tishi)
				.setMessage(message)
				.setPositiveButton(R.string.retry, new DismissDialogListener(this));
		// A message containing "完善" offers a button that leads the user to complete their info;
		// any other message offers exit instead.
		if (message.contains("完善")) {
			dialog.setNegativeButton("去完善", new PerfectInfoDialogListener(this));
		} else {
			dialog.setNegativeButton(R.string.exit, new ExitClickListener(this));
		}
		dialog.create().show();
	}

	/**
	 * An unselected or null contact is ignored.
	 */
	@Override
	public void onContactSelected(ContactEntity entity, boolean isSelected,
			String mobile) {
		if (entity != null) {
			// The extras use the same keys handleContactResult reads, so a picked contact takes
			// the same path as an activity result. The mobile number comes from entity.getMobile(), not
			// from the mobile argument.
			Intent intent = new Intent();
			intent.putExtra("com.talvetor.palm.generalhospital.extra.CONTACT_ENTITY", entity);
			intent.putExtra("com.talvetor.palm.generalhospital.extra.MOBILE", entity.getMobile());
			if (isSelected) {
				handleContactResult(intent);
			}
		}
	}

	ResultCallback<PayTypeResult> payTypeCallback = new PayTypeCallback(this);

	/**
	 * Created at construction and passed to SubmitOrderTask for type 2 orders in proceedToCheck.
	 */
	protected ResultCallback<SubmitOrderResult> submitCallback = new OrderSubmitCallback(
			this);

}
