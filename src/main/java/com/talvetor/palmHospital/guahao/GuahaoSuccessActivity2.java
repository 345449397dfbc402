/*
 * Shows a submitted order's success screen: onCreate wires two lists, sets the title and loads the
 * order by orderNo through OrderDetailTask, whose result goes to orderCallback. fillPatientInfo
 * turns the order into masked patient rows in orderInfoData, fillOrderInfo turns it into
 * appointment rows in patientInfoData, and showMaskedPhone writes the phone hint. Each fill method
 * clears its list before adding, so repeated calls replace rows rather than stacking them. Each
 * row is a map with a "key" label and a "value" text.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.tasks.OrderDetailTask;
import com.talvetor.palmHospital.view.NoScrollListView;
import com.talvetor.server.entity.AppointmentOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_guahaosuccess2)
public class GuahaoSuccessActivity2 extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.textView2)
    TextView phoneHintView;

    @InjectView(R.id.textView3)
    TextView noticeView;

    @InjectView(R.id.ok)
    Button okButton;

    @InjectView(R.id.orderInfoListView)
    NoScrollListView orderInfoList;

    @InjectView(R.id.patientInfoListView)
    NoScrollListView patientInfoList;

    @InjectExtra("orderNo")
    String orderNo;

    /**
     * patientAdapter wraps orderInfoData (patient rows) and is set on patientInfoList;
     * orderAdapter wraps patientInfoData (appointment rows) and is set on orderInfoList.
     */
    SuccessInfoAdapter patientAdapter;
    SuccessInfoAdapter orderAdapter;

    ArrayList<HashMap<String, String>> orderInfoData = new ArrayList();

    ArrayList<HashMap<String, String>> patientInfoData = new ArrayList();

    /**
     * Created at field initialisation, before onCreate, and each holds this activity.
     */
    ResultCallback<Integer> statusCallback = new SmsSendResultCallback(this);
    ResultCallback<AppointmentOrder> orderCallback = new AppointmentOrderCallback2(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLists();
        showDefaultTitle();

        // Runs after setupLists so the adapters already exist when the result arrives and the fill
        // methods can notify them.
        new OrderDetailTask(this, this.orderNo, this.orderCallback).execute();
    }

    private void setupLists() {
        this.patientAdapter = new SuccessInfoAdapter(this, this.orderInfoData);
        this.orderAdapter = new SuccessInfoAdapter(this, this.patientInfoData);

        this.patientInfoList.setAdapter(this.patientAdapter);
        this.orderInfoList.setAdapter(this.orderAdapter);

        // The resend listener sits on orderInfoList, the list that shows the appointment rows from
        // fillOrderInfo.
        this.orderInfoList.setOnItemClickListener(new ResendMsgItemClickListener(this));

        this.okButton.setOnClickListener(new GuahaoSuccessClickListener(this));
    }

    /**
     * Clears activities above an existing HomeActivity and reuses it; this screen is not finished
     * here.
     */
    final void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    void showMaskedPhone(AppointmentOrder result) {
        String phone = result.getMobile().trim();
        // Only 11-character numbers are masked, keeping the first 3 and last 4, e.g. "13812345678"
        // becomes "138****5678"; any other length leaves the hint text untouched.
        if (phone.trim().length() == 11) {
            String prePhone = phone.substring(0, 3);
            String postPhone = phone.substring(7, 11);
            phone = prePhone + "****" + postPhone;

            this.phoneHintView.setText(getString(R.string.guahaosuccess_phone_hint, new Object[]{phone}));
        }
    }

    /**
     * Maps card type 7 or 3 to a label; any other key gives the empty string, not null.
     */
    private String cardTypeLabel(int key) {
        String label = "";
        switch (key) {
            case 7:
                label = "健康卡";
                break;
            case 3:
                label = "自费卡";
        }
        return label;
    }

    void fillPatientInfo(AppointmentOrder entity) {
        HashMap map1 = new HashMap();
        map1.put("key", "患者姓名：");
        map1.put("value", entity.getPatientName());

        HashMap map2 = new HashMap();
        map2.put("key", "身份证号： ");
        String cardNo = entity.getIdCard();
        // Keeps the first 4 and last 6 characters and stars the rest, e.g. 18 characters give 8
        // stars. Values of 10 characters or fewer are shown as they are.
        if (cardNo.length() > 10) {
            String str1 = cardNo.substring(4, cardNo.length() - 6);
            String str2 = "";
            for (int i = 0; i < str1.length(); i++) {
                str2 = str2 + "*";
            }
            cardNo = cardNo.substring(0, 4) + str2 + cardNo.substring(cardNo.length() - 6);
        }
        map2.put("value", cardNo);

        HashMap map3 = new HashMap();
        map3.put("key", "手机号： ");
        String phone = entity.getMobile();
        // Keeps 3 characters at each end, e.g. 11 characters give 5 stars; numbers of 7 characters
        // or fewer are shown unmasked.
        if (phone.length() > 7) {
            String str3 = phone.substring(3, phone.length() - 3);
            String str4 = "";
            for (int i = 0; i < str3.length(); i++) {
                str4 = str4 + "*";
            }
            phone = phone.substring(0, 3) + str4 + phone.substring(phone.length() - 3);
        }
        map3.put("value", phone);

        HashMap map4 = null;
        // Order type 1 adds one row. Type 2 with a non-empty address adds a card row. Any other
        // case adds no fourth row.
        if (entity.getOrderType() == 1) {
            map4 = new HashMap();
            map4.put("key", "就诊类型： ");
            map4.put("value", entity.getVisitType());
        } else if ((entity.getOrderType() == 2) && (entity.getCardNo() != null) && (!"".equals(entity.getCardNo()))) {
            // Because cardTypeLabel returns "" for unknown types, those take the else branch and
            // show the raw card number without a label.
            String hospitalName = cardTypeLabel(entity.getCardType());
            if ((hospitalName != null) && (!"".equals(hospitalName))) {
                map4 = new HashMap();
                map4.put("key", "就诊卡号： ");
                // maskCardNo changes only type 7 numbers, so a type 3 card keeps its full number
                // and just gains the label.
                String cardStr = maskCardNo(entity.getCardType(), entity.getCardNo());
                map4.put("value", cardStr + "  [" + hospitalName + "]");
            } else {
                map4 = new HashMap();
                map4.put("key", "就诊卡号： ");
                map4.put("value", entity.getCardNo());
            }

        }

        orderInfoData.clear();

        orderInfoData.add(map1);
        orderInfoData.add(map2);
        orderInfoData.add(map3);
        if (map4 != null) {
            orderInfoData.add(map4);
        }

        // The null check guards calls made before setupLists; from onCreate's task the adapter is
        // already set.
        if (this.patientAdapter != null)
            this.patientAdapter.notifyDataSetChanged();
    }

    /**
     * For type 7 with at least 10 characters, keeps the first 4 and last 6 around four stars, e.g.
     * 18 characters become 14, so the middle length is not kept. All other inputs come back
     * unchanged.
     */
    private String maskCardNo(int key, String value) {
        String result = value;
        if ((key == 7) && (value.length() >= 10))
            result = value.substring(0, 4) + "****" + value.substring(value.length() - 6, value.length());
        return result;
    }

    final void fillOrderInfo(AppointmentOrder order) {
        HashMap map1 = new HashMap();

        // Formats with the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date2 = format.format(order.getAppointDate());
        map1.put("key", "就诊日期： ");
        // The value is HTML with a line-break tag and font-colour tags rather than plain text.
        map1.put("value", date2 + "<br> <font color='#999999'>(具体时间以短信为准</font>" + " <font color='#73BD4D'> 补发短信</font><font color='#999999'>)</font>");

        HashMap map2 = new HashMap();
        map2.put("key", "就诊医院： ");
        map2.put("value", order.getHospitalName());

        HashMap map3 = new HashMap();
        map3.put("key", "科室医生： ");
        map3.put("value", order.getDeptName() + " " + order.getDoctorName());

        HashMap map4 = new HashMap();
        map4.put("key", "门诊类型： ");
        map4.put("value", order.getClinicType() + "");

        HashMap map5 = new HashMap();
        map5.put("key", "挂号费用： ");
        // clinicFee is in hundredths, e.g. 450 gives "4.5". Double's toString drops the trailing zero.
        map5.put("value", getString(R.string.clinic_order_fee, new Object[]{Double.valueOf(order.getClinicFee() / 100.0D) + ""}));

        // Unlike fillPatientInfo, all five rows are always added.
        this.patientInfoData.clear();

        this.patientInfoData.add(map1);
        this.patientInfoData.add(map2);
        this.patientInfoData.add(map3);
        this.patientInfoData.add(map4);
        this.patientInfoData.add(map5);

        if (this.orderAdapter != null)
            this.orderAdapter.notifyDataSetChanged();
    }

    protected void showDefaultTitle()
    {
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "订单成功");
    }

    /**
     * A null or empty message keeps the current title.
     */
    protected void showTitle(String msg) {
        if ((msg != null) && (!"".equals(msg)))
            ActionBarUtil.setupBackTitle(this, getSupportActionBar(), msg);
    }

    /**
     * Only the action-bar home id is handled, by finishing this screen.
     */
    public void onClick(View arg0)
    {
        switch (arg0.getId()) {
            case R.id.actionbar_home_btn:
                finish();
        }
    }
}
