/*
 * Shows one appointment or registration order, looked up by the orderNo extra, and offers the
 * follow-up actions its state allows. The first onCreateOptionsMenu starts OrderDetailTask with
 * orderCallback. bindOrder records the status and type codes, fills each detail row, hides blank
 * rows, masks the ID, phone and health-card numbers, and then rebuilds the title and menu. Once
 * the order field is set, each menu rebuild goes through updateBottomButtons. It picks the bottom
 * button, tip and cancel item from orderType (1 appointment, 2 registration) and orderStatus (1
 * unpaid, 2 awaiting visit, 3, 4 or 10 finished). Row taps open related screens, and the resend
 * link and cancel dialog hand off to a task or dialog listeners.
 */
package com.talvetor.palmHospital.me.myorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctorDepartment.DeptListActivity;
import com.talvetor.palmHospital.doctors.DoctHomeActivity;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.palmHospital.guahao.PayTypeSelectForGuahaoActivity2;
import com.talvetor.palmHospital.tasks.OrderDetailTask;
import com.talvetor.palmHospital.tasks.ResendSmsTask;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.Department;

import java.text.SimpleDateFormat;
import java.util.Date;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * RoboGuice sets this layout and fills the annotated views and the orderNo extra, so they are
 * ready once super.onCreate has run.
 */
@ContentView(R.layout.activity_myorder_detail)
public class MyOrderInfoDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The same order number is sent with the detail request, the SMS resend request and the
     * payment screen.
     */
    @InjectExtra("orderNo") String orderNo;

    @InjectView(R.id.order_state2) TextView orderStateView;

    @InjectView(R.id.hosp_name_layout) LinearLayout hospNameLayout;
    @InjectView(R.id.hosp_name) TextView hospNameView;

    @InjectView(R.id.dept_name_layout) LinearLayout deptNameLayout;
    @InjectView(R.id.dept_name) TextView deptNameView;

    @InjectView(R.id.doct_name_layout) LinearLayout doctNameLayout;
    @InjectView(R.id.doct_name) TextView doctNameView;

    @InjectView(R.id.clinic_type_layout) LinearLayout clinicTypeLayout;
    @InjectView(R.id.clinic_type) TextView clinicTypeView;

    @InjectView(R.id.clinic_fee) TextView clinicFeeView;

    @InjectView(R.id.clinic_time) TextView clinicTimeView;
    @InjectView(R.id.clinic_send_msg) TextView clinicSendMsgView;

    @InjectView(R.id.clinic_no_layout) LinearLayout clinicNoLayout;
    @InjectView(R.id.clinic_no) TextView clinicNoView;

    @InjectView(R.id.patient_name_layout) LinearLayout patientNameLayout;
    @InjectView(R.id.patient_name) TextView patientNameView;

    @InjectView(R.id.identify_card_no_layout) LinearLayout identifyCardNoLayout;
    @InjectView(R.id.identify_card_no) TextView identifyCardNoView;

    @InjectView(R.id.phone_no_layout) LinearLayout phoneNoLayout;
    @InjectView(R.id.phone_no) TextView phoneNoView;

    @InjectView(R.id.jzk_no_layout) LinearLayout jzkNoLayout;
    @InjectView(R.id.jzk_no) TextView jzkNoView;

    @InjectView(R.id.visit_type_layout) LinearLayout visitTypeLayout;
    @InjectView(R.id.visit_type) TextView visitTypeView;

    @InjectView(R.id.guahaowang_no)TextView guahaoNoView;

    @InjectView(R.id.hospital_no)TextView hospitalNoView;

    @InjectView(R.id.order_create_time)TextView orderCreateTimeView;

    @InjectView(R.id.bottom_layout)LinearLayout bottomLayout;
    @InjectView(R.id.button_and_tip_layout)LinearLayout buttonAndTipLayout;
    @InjectView(R.id.buttontip_layout)LinearLayout buttonTipLayout;
    @InjectView(R.id.buttontip2) TextView buttonTipView;
    @InjectView(R.id.pay) Button payButton;
    @InjectView(R.id.tip_layout) LinearLayout tipLayout;
    @InjectView(R.id.tip) TextView tipView;
    @Inject
    protected Application application;

    /**
     * onCreateOptionsMenu treats null as "not loaded yet": it starts another detail request and
     * builds no buttons.
     */
    AppointmentOrder order;
    /**
     * Reset to false each time buttons are laid out for status 2, which makes the resend link
     * clickable again.
     */
    boolean smsSent = false;
    /**
     * Both stay -1 until bindOrder runs. With -1, setupActionBar shows the generic title and
     * updateBottomButtons only shows the empty bottom area.
     */
    int orderStatus = -1;
    int orderType = -1;
    com.actionbarsherlock.view.Menu actionBarMenu;
    /**
     * Built once per activity, each with this activity.
     */
    ResultCallback<AppointmentOrder> orderCallback = new OrderDetailCallback(this);
    ResultCallback<Integer> resendCallback = new ResendCallback(this);
    ResultCallback<String> messageCallback = new CancelCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the generic title now; bindOrder calls this again once orderType is known.
        setupActionBar();
    }

    /**
     * The resend link is live only for status 2 (awaiting visit) and only before a resend.
     * Example: status 2 with smsSent false shows a clickable link in the order-state colour;
     * smsSent true greys it out and disables it. Any other status blanks the link.
     */
    public void refreshSmsButton() {
        if (orderStatus == 2) {
            if (smsSent) {
                clinicSendMsgView.setText(" 已补发短信");
                clinicSendMsgView.setClickable(false);
                clinicSendMsgView.setTextColor(getResources().getColor(R.color.gray_1_color));
            } else {
                clinicSendMsgView.setText("补发短信");
                clinicSendMsgView.setClickable(true);
                clinicSendMsgView.setTextColor(getResources().getColor(R.color.order_state_color));
            }
        } else {
            clinicSendMsgView.setText("");
            clinicSendMsgView.setClickable(false);
            clinicSendMsgView.setTextColor(getResources().getColor(R.color.gray_1_color));
        }
    }

    /**
     * Type 1 hides the clinic-number and card rows, type 2 hides the visit-type row, and other
     * values hide nothing. bindOrder only ever sets rows to GONE and never back to VISIBLE, so a
     * row hidden here stays hidden even if the order has a value for it.
     */
    public void hideRowsForOrderType(int orderType) {
        switch (orderType) {
            case 1:
                clinicNoLayout.setVisibility(View.GONE);
                jzkNoLayout.setVisibility(View.GONE);
                break;
            case 2:
                visitTypeLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * True for null, empty or whitespace-only text; for example "  " counts as blank.
     */
    public boolean isBlank(String result) {

        if (result == null || "".equals(result.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 3：自费卡 7：健康卡
     */
    private String getCardTypeName(int queueNo) {
        String cardTypeName = "";
        switch (queueNo) {
            case 3:
                cardTypeName = "自费卡";
                break;
            case 7:
                cardTypeName = "健康卡";
                break;
        }
        return cardTypeName;
    }

    public void bindOrder(AppointmentOrder order) {

        // These must be set before refreshSmsButton, hideRowsForOrderType and setupActionBar run
        // below, because all three read the fields.
        this.orderStatus = order.getAction();
        this.orderType = order.getOrderType(); // 1-预约，2-挂号

        hospNameLayout.setOnClickListener(this);
        deptNameLayout.setOnClickListener(this);
        doctNameLayout.setOnClickListener(this);
        clinicSendMsgView.setOnClickListener(this);

        // 设置订单状态
        String orderState = order.getOrderStatus();
        // A missing status text becomes the "unknown" label. Statuses 3, 4 and 10 then override
        // any server text with the "completed" label.
        orderState = orderState == null || "".equals(orderState) ? "未知" : orderState;

        if (orderStatus == 3 || orderStatus == 4 || orderStatus == 10) {
            orderState = "已完成";
        }

        orderStateView.setText(orderState);
        // 设置医院名称
        hospNameView.setText(order.getHospitalName());

        // 设置科室
        String departmentName = order.getDeptName();
        if (isBlank(departmentName)) {
            deptNameLayout.setVisibility(View.GONE);
        } else {
            deptNameView.setText(departmentName);
        }

        // 设置医生名称
        String doctName = order.getDoctorName();
        if (isBlank(doctName)) {
            doctNameLayout.setVisibility(View.GONE);
        } else {
            doctNameView.setText(doctName);
        }

        // 设置诊疗类别
        String category = order.getClinicType();
        if (isBlank(category)) {
            clinicTypeLayout.setVisibility(View.GONE);
        } else {
            clinicTypeView.setText(category);
        }

        // 设置诊疗费用
        int clinicFee = order.getClinicFee();
        // The fee is held in hundredths. For example, 1250 becomes "12.5" and 1200 becomes "12.0"
        // inside the clinic_order_fee string.
        clinicFeeView.setText(getResources().getString(R.string.clinic_order_fee, clinicFee / 100.0 + ""));

        hideRowsForOrderType(orderType);

        // 设置就诊时间
        Date clinicDate = order.getAppointDate();
        String timeRange = order.getClinicTime();
        String year = "";
        // If the date is null, format throws. The date part is then left empty and only the time
        // range follows the two spaces.
        try {
            year = new SimpleDateFormat("yyyy-MM-dd").format(clinicDate);
        } catch (Exception e) {
        }
        clinicTimeView.setText(year + "  " + timeRange);

        refreshSmsButton();

        String clinicNo = order.getWaitSerialNo();
        if (isBlank(clinicNo)) {
            clinicNoLayout.setVisibility(View.GONE);
        } else {
            clinicNoView.setText(clinicNo);
        }

        String name = order.getPatientName();
        if (isBlank(name)) {
            patientNameLayout.setVisibility(View.GONE);
        } else {
            patientNameView.setText(name);
        }

        String idCardNo = order.getIdCard();
        if (isBlank(idCardNo)) {
            identifyCardNoLayout.setVisibility(View.GONE);
        } else {
            // Keeps the first 4 and last 6 characters and stars out the rest. An 18-character
            // number becomes 4 characters, 8 stars and 6 characters. Numbers of 10 characters or
            // fewer are shown unchanged.
            if (idCardNo.length() > 10) {
                String str = idCardNo.substring(4, idCardNo.length() - 6);
                String newStr = "";
                for (int i = 0; i < str.length(); i++) {
                    newStr += "*";
                }
                idCardNo = idCardNo.substring(0, 4) + newStr + idCardNo.substring(idCardNo.length() - 6);

            }
            identifyCardNoView.setText(idCardNo);
        }

        String phoneNo = order.getMobile();
        if (isBlank(phoneNo)) {
            phoneNoLayout.setVisibility(View.GONE);
        } else {
            // Keeps the first 3 and last 4 digits. An 11-digit number becomes 3 digits, 4 stars
            // and 4 digits. Numbers of 7 or fewer digits are shown unchanged.
            if (phoneNo.length() > 7) {
                String str = phoneNo.substring(3, phoneNo.length() - 4);
                String newStr = "";
                for (int i = 0; i < str.length(); i++) {
                    newStr += "*";
                }
                phoneNo = phoneNo.substring(0, 3) + newStr + phoneNo.substring(phoneNo.length() - 4);

            }
            phoneNoView.setText(phoneNo);
        }

        String jzkNo = order.getCardNo();
        if (isBlank(jzkNo)) {
            jzkNoLayout.setVisibility(View.GONE);
        } else {
            // The plain number is set first. It is replaced only for card type 3 or 7, by the
            // masked number followed by the type name in brackets.
            jzkNoView.setText(jzkNo);
            String cardType = getCardTypeName(order.getCardType());
            if (cardType != null && !"".equals(cardType)) {
                String value = maskCardNo(order.getCardType(), jzkNo);
                jzkNoView.setText(value + "  [" + cardType + "]");
            }
        }

        String takeNo = order.getVisitType();
        if (isBlank(takeNo)) {
            visitTypeLayout.setVisibility(View.GONE);
        } else {
            visitTypeView.setText(takeNo);
        }

         String guahaoNo = order.getOrderNo();
         if(isBlank(guahaoNo)) {
             guahaoNoView.setVisibility(View.GONE);
         }else {
             guahaoNoView.setText("挂号网订单号："+guahaoNo);
         }

         String hospitalNo = order.getClinicName();
        // Unlike the other rows, this uses a plain null-or-empty test, so a whitespace-only value
        // is still shown.
        if(hospitalNo==null||"".equals(hospitalNo)){
            hospitalNoView.setVisibility(View.GONE);
        }else {
            hospitalNoView.setText("医院订单号："+hospitalNo);
        }

         String createTime = order.getCreateTime();
         if(isBlank(createTime)){
             orderCreateTimeView.setVisibility(View.GONE);
         }else {
             orderCreateTimeView.setText("下单时间："+createTime);
         }

        // 展示底部布局，及可能有的悬浮在布局之上的提示
        setupActionBar();
        // setupActionBar runs again because orderType is now known, and the title changes from
        // "订单详情" to the appointment or registration title. The menu shown in the action bar was
        // prepared while still empty, so it is built again: onCreateOptionsMenu then lays out the
        // bottom buttons and the cancel item for this order.
        supportInvalidateOptionsMenu();


    }

    /**
     * Only type 7 numbers of at least 10 characters are changed. The result is the first 4
     * characters, a fixed 4 stars and the last 6, whatever the middle length. A 16-character
     * number becomes 14 characters. Every other input is returned as given.
     */
    private String maskCardNo(int cardType , String source){
        if(cardType == 7){
            if(source.length()>=10){
                int endpos=source.length()-6;
                int startpos=4;
                int targetpos=source.length();
                String  head=source.substring(0,startpos);
                String  target=source.substring(endpos,targetpos);
                String  star="****";
                source =(head+star+target);
            }
        }
        return source;
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        // The detail request is started from here, after the menu exists. Once the order is bound,
        // the menu is built again and updateBottomButtons adds or adjusts the cancel item.
        actionBarMenu = menu;
        // Each menu rebuild while the order is still null starts another detail request.
        if (order == null) {
            new OrderDetailTask(this, orderNo, orderCallback).execute();
        } else {
            updateBottomButtons(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Example: orderType 1 gives the appointment title, 2 the registration title, and -1 or any
     * other value keeps the generic "order details" title.
     */
    public void setupActionBar() {
        String title = "订单详情";
        if (orderType == 1) {
            title = "预约单详情";
        } else if (orderType == 2) {
            title = "挂号单详情";
        }
        com.actionbarsherlock.app.ActionBar actionbar = ActionBarUtil.setupCenteredTitle(this, getActionBarView(), title);
        actionbar.setHomeButtonEnabled(true);
        actionbar.setIcon(R.drawable.ic_back);
    }

    /**
     * Shows the bottom area and then fills it according to type and status. With a type other than
     * 1 or 2, the area is shown but its contents are left as they were.
     */
    public void updateBottomButtons(com.actionbarsherlock.view.Menu menu) {
        bottomLayout.setVisibility(View.VISIBLE);
        switch (orderType) {
            case 1: //预约
                switch (orderStatus) {
                    // Unpaid appointment: adds the cancel item, shows the fee tip and pay button,
                    // and the button goes to FirstActionClickListener.
                    case 1: {
                        // Item id 1 is handled in onOptionsItemSelected(item) and opens the cancel dialog.
                        menu.add(Menu.FIRST, 1, Menu.FIRST, "取消预约").setShowAsAction(2);
                        // 待付款
                        tipLayout.setVisibility(View.GONE);
                        buttonAndTipLayout.setVisibility(View.VISIBLE);
                        buttonTipView.setText(getResources().getString(R.string.clinic_order_fee, order.getClinicFee() / 100.0 + ""));
                        payButton.setBackgroundResource(R.drawable.common_green_long_btn_selector);
                        payButton.setOnClickListener(new FirstActionClickListener(this));
                        break;
                    }
                    case 2: // 待就诊
                        // 如果时间段是健康卡支付的时间段则不支持取消订单
                        if ("jkkpay".equals(order.getPayType())) {
                            tipLayout.setVisibility(View.VISIBLE);
                            buttonAndTipLayout.setVisibility(View.GONE);
                            tipView.setText("健康卡支付的订单如要取消预约请至医院预约服务窗口");
                        } else {
                            tipLayout.setVisibility(View.GONE);
                            buttonAndTipLayout.setVisibility(View.VISIBLE);
                            buttonTipLayout.setVisibility(View.GONE);
                            payButton.setBackgroundResource(R.drawable.common_red_long_btn_selector);
                            payButton.setText("取消预约");
                            payButton.setOnClickListener(new SecondActionClickListener(this));
                        }
                        // Laying the buttons out again clears the resent state, so every menu
                        // rebuild makes the resend link live once more.
                        smsSent = false;
                        refreshSmsButton();
                        break;
                    case 3:
                    case 4:
                    case 10: // 前往复诊
                        tipLayout.setVisibility(View.GONE);
                        buttonAndTipLayout.setVisibility(View.VISIBLE);
                        buttonTipLayout.setVisibility(View.GONE);
                        // Removes the cancel item, if any, since a finished order cannot be
                        // cancelled. The guard skips menus with nothing visible.
                        if (menu != null && menu.hasVisibleItems()) {
                            menu.removeGroup(Menu.FIRST);
                        }
                        payButton.setBackgroundResource(R.drawable.common_green_long_btn_selector);
                        payButton.setText("复诊预约");
                        payButton.setOnClickListener(new ThirdActionClickListener(this));
                        break;
                    // For unknown statuses the bottom area is hidden and any cancel item is
                    // removed.
                    default:
                        bottomLayout.setVisibility(View.GONE);
                        if (menu != null && menu.hasVisibleItems()) {
                            menu.removeGroup(Menu.FIRST);
                        }
                        break;
                }
                break;
            case 2: // 挂号
                switch (orderStatus) {
                    // Unpaid registration: a cancel item with id 2, the fee tip, and a pay button
                    // handled by FourthActionClickListener.
                    case 1: // 去支付
                        // Item id 2 is handled in onOptionsItemSelected(item) and opens the same cancel dialog as id
                        // 1.
                        menu.add(Menu.FIRST, 2, Menu.FIRST, "取消挂号").setShowAsAction(2);
                        tipLayout.setVisibility(View.GONE);
                        buttonAndTipLayout.setVisibility(View.VISIBLE);
                        // 待付款
                        buttonTipView.setText(getResources().getString(R.string.clinic_order_fee,
                                order.getClinicFee() / 100.0 + ""));
                        payButton.setBackgroundResource(R.drawable.common_green_long_btn_selector);
                        payButton.setOnClickListener(new FourthActionClickListener(this));
                        break;
                    // A registration awaiting its visit has no button and no cancel item, only a
                    // tip to cancel at the hospital window.
                    case 2: // 待就诊
                        tipLayout.setVisibility(View.VISIBLE);
                        buttonAndTipLayout.setVisibility(View.GONE);
                        tipView.setText("如要取消挂号请至医院预约服务窗口处理");

                        smsSent = false;
                        refreshSmsButton();
                        break;
                    case 3: // 三，四，十都是就诊结束
                    case 4:
                    case 10: // 前往复诊和再次挂号
                        // Finished registration: the button offers a follow-up registration
                        // through FifthActionClickListener, and any cancel item is removed.
                        tipLayout.setVisibility(View.GONE);
                        buttonAndTipLayout.setVisibility(View.VISIBLE);
                        buttonTipLayout.setVisibility(View.GONE);
                        payButton.setBackgroundResource(R.drawable.common_green_long_btn_selector);
                        payButton.setText("复诊挂号");
                        payButton.setOnClickListener(new FifthActionClickListener(
                                this));
                        if (menu != null && menu.hasVisibleItems()) {
                            menu.removeGroup(Menu.FIRST);
                        }
                        break;
                    default:
                        bottomLayout.setVisibility(View.GONE);
                        if (menu != null && menu.hasVisibleItems()) {
                            menu.removeGroup(Menu.FIRST);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                this.finish();
                break;
            case R.id.actionbar_next_step:
                showCancelDialog();
                break;
            case R.id.hosp_name_layout:
                openDeptList();
                break;
            case R.id.dept_name_layout:
                openDoctList();
                break;
            case R.id.doct_name_layout:
                // The doctor-home type code follows the order type: 0 for appointments, 1 for
                // registrations, and 3 for anything else, including -1 before binding.
                switch (orderType) {
                    case 1:
                        openDoctHome(0);
                        break;
                    case 2:
                        openDoctHome(1);
                        break;
                    default:
                        openDoctHome(3);
                        break;
                }
                break;
            case R.id.clinic_send_msg:
                resendSms();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case 1: // 取消预约
                showCancelDialog();
                break;
            case 2: // 取消挂号
                showCancelDialog();
                break;
            case android.R.id.home:
                // Home reports RESULT_OK before closing, the same as onBackPressed.
                this.setResult(Activity.RESULT_OK);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the order field, so this only works after the order is loaded.
     */
    public void openPayTypeSelect() {
        Intent intent = new Intent(this, PayTypeSelectForGuahaoActivity2.class);
        intent.putExtra("orderNo", orderNo);
        // The fee is passed in the same hundredths units as getClinicFee, not divided by 100. This
        // needs the order to be loaded already.
        intent.putExtra("clinicFee", order.getClinicFee());
        intent.putExtra("canBack", true);
        startActivity(intent);
    }

    /**
     * The message warns that each account may cancel only a limited number of times, and that
     * going over the limit blocks booking for the rest of the month. Confirming goes to
     * CancelConfirmListener, and dismissing goes to DismissListener.
     */
    public void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String msg = "每个账号订单取消次数有限，超过上限当月无法再享受预约挂号服务，请确认是否取消？";
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new CancelConfirmListener(this));
        builder.setNegativeButton("取消", new DismissListener(this));
        builder.create().show();
    }

    public void openDeptList() {
        Intent intent = null;

        // Registration orders open the department list with true; appointments and unknown types
        // use false.
        switch (orderType) {
            case 1: //预约
                intent = DeptListActivity.createIntent(this, false);
                break;
            case 2: //挂号
                intent = DeptListActivity.createIntent(this, true);
                break;
            default:
                intent = DeptListActivity.createIntent(this, false);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a Department from the order's id and name, so the order must already be loaded. The
     * flag is true for types 1 and 2 and false otherwise, and orderType is passed on as is.
     */
    public void openDoctList() {
        Department department = new Department();
        department.setDeptId(order.getDeptId());
        department.setDeptName(order.getDeptName());
        boolean isGuahaoLevel3;

        switch (orderType) {
            case 1:
            case 2:
                isGuahaoLevel3 = true;
                break;
            default:
                isGuahaoLevel3 = false;
        }

        startActivity(DoctListActivity2.createIntent(this, department, orderType, isGuahaoLevel3));
    }

    public void openDoctHome(int doctType) {
        // Reads the doctor and department ids from the loaded order.
        startActivity(DoctHomeActivity.createIntent(this, order.getDoctorId(), order.getDeptId(),
                doctType));
    }

    public void resendSms() {
        // The result goes to resendCallback; this method does not change smsSent itself.
        new ResendSmsTask(this, orderNo, resendCallback).execute();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
