/*
 * Lets the user choose how to pay for a registration order and starts that payment. onCreate shows
 * the fee from the clinicFee extra, sets the title and loads the hospital's pay types in the
 * background; PayTypeLoadCallback reports back through handlePayTypesLoaded. On confirm,
 * submitPayment dispatches on selectedPayType to the WeChat, Alipay or jkkpay route. Back
 * navigation goes through handleBack, which depends on the canBack extra.
 */
package com.talvetor.palmHospital.guahao;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.wxapi.WeixinAppConfig;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderActivity;
import com.talvetor.palmHospital.tasks.LoadPayTypesTask;
import com.talvetor.palmHospital.view.NoScrollListView;
import com.talvetor.palmHospital.view.PayTypeAdapter;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.WeixinPayParamEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_paytype_select2)
public class PayTypeSelectForGuahaoActivity2 extends BaseActivity implements
        View.OnClickListener {

    @Inject
    Application application;

    @InjectView(R.id.txtClinicFee)
    TextView clinicFeeText;
    @InjectView(R.id.paytypeListView)
    NoScrollListView payTypeListView;
    @InjectView(R.id.confirm)
    Button confirmButton;
    /**
     * The fee is in cents and is shown divided by 100.
     */
    @InjectExtra("clinicFee")
    protected int clinicFee;
    @InjectExtra("orderNo")
    protected String orderNo;
    /**
     * When false, back goes to the home screen instead of the previous page.
     */
    @InjectExtra("canBack")
    protected boolean canBack;

    ResultCallback<List<String>> payTypeCallback = new PayTypeLoadCallback(this);
    PayTypeAdapter payTypeAdapter;
    /**
     * Sent as the request type with the pay-type, Alipay and WeChat parameter requests.
     */
    int requestType = 0;
    /**
     * Empty until a pay type is chosen, and submitPayment treats empty as nothing selected.
     */
    String selectedPayType = "";
    List<String> payTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFeeView();
        setupTitleBar();
        loadPayTypes();
    }

    private void setupFeeView() {
        String fee = "未知";
        try {
            // 1250 cents becomes "12.5".
            fee = String.valueOf(clinicFee / 100.0d);
        } catch (Exception ignored) {
        }

        String message = String.format(
                getResources().getString(R.string.guahao_fee), fee);
        // The coloured span starts one character before the fee and ends just after it, so the
        // format string must place at least one character before the fee. With "12.5" at index 6,
        // the span covers 5 to 10.
        int start = message.indexOf(fee) - 1;
        int end = start + fee.length() + 1;
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources()
                .getColor(R.color.order_state_color));
        builder.setSpan(span, start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        clinicFeeText.setText(builder);
        confirmButton.setOnClickListener(new PayTypeSubmitClickListener(this));
    }

    private void setupTitleBar() {
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "支付方式");
    }

    private void loadPayTypes() {
        payTypes = new ArrayList<String>();
        payTypeAdapter = new PayTypeAdapter(this, payTypes);
        payTypeListView.setAdapter(payTypeAdapter);
        payTypeListView
                .setOnItemClickListener(new PayTypeItemClickListener(this));

        // The injected Application must be a PalmHospitalApplication, or this cast fails.
        String hospitalId = ((PalmHospitalApplication) application).getHospitalDetail().getHospitalId();
        LoadPayTypesTask task = new LoadPayTypesTask(this, hospitalId, requestType, payTypeCallback);
        task.execute();
    }

    /**
     * Static bridge that lets a helper class reach the private onPayTypesLoaded.
     */
    static void handlePayTypesLoaded(PayTypeSelectForGuahaoActivity2 activity, List<String> types) {
        activity.onPayTypesLoaded(types);
    }

    private void onPayTypesLoaded(List<String> types) {
        // Null or empty results leave the current selection unchanged.
        if (types == null || types.size() <= 0) {
            return;
        }
        // Alipay is preselected when the server offers it; no other type is ever selected
        // automatically here.
        for (String type : types) {
            if ("alipay".equals(type)) {
                selectedPayType = type;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the action bar home button is handled, and it acts like the back key.
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                handleBack();
                break;
        }

    }

    /**
     * When canBack is true, only this page closes; when false, goHome clears back to the home
     * screen.
     */
    protected void handleBack() {
        if (this.canBack) {
            finish();
        } else {
            goHome();
        }
    }

    /**
     * create payment and submit
     */
    protected void submitPayment() {
        SubmitOrderResult orderResult = new SubmitOrderResult();
        orderResult.setOrderNo(orderNo);
        if ("wxpay".equals(selectedPayType)) {
            // Comparing this value with the fixed threshold decides between requesting prepay
            // parameters and showing the not-installed dialog.
            boolean installed = com.tencent.a.b.g.c.a(PayTypeSelectForGuahaoActivity2.this, WeixinAppConfig.appId).a() >= 0x22000001;
            if (installed) {
                requestWeixinPrepay(orderResult);
            } else {
                showWeixinNotInstalledDialog();
            }
        } else if ("alipay".equals(selectedPayType)) {
            payWithAlipay(orderResult);
        } else if ("jkkpay".equals(selectedPayType)) {
            payWithJkk(orderResult);
        } else {
            // An empty selection and an unknown type get different toasts.
            if (("").equals(selectedPayType)) {
                ToastUtils.showToast(this, "请选择一种支付方式！");
            } else {
                ToastUtils.showToast(this, "暂不支持的支付方式,请重新选择！");
            }

        }
    }

    protected void showWeixinNotInstalledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您的手机未安装微信或安装版本过低，请安装最新版本后再来支付,或选择其他支付方式");
        builder.setPositiveButton("确认", new PayTypeDialogDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void requestWeixinPrepay(SubmitOrderResult orderResult) {
        WeixinPayParamTask task = new WeixinPayParamTask(this,
                orderResult.getOrderNo(), requestType, 3, new WeixinPayParamCallback(this));
        task.execute();
    }

    /**
     * Static bridge that lets a helper class hand the WeChat parameters to the private
     * sendWeixinPayRequest.
     */
    static void handleWeixinPayParams(PayTypeSelectForGuahaoActivity2 activity, WeixinPayParamEntity weixinEntity) {
        activity.sendWeixinPayRequest(weixinEntity);
    }

    private void sendWeixinPayRequest(WeixinPayParamEntity weixinEntity) {
        com.tencent.a.b.g.a wxapi = com.tencent.a.b.g.c.a(this, weixinEntity.getAppId());
        wxapi.a(weixinEntity.getAppId());
        // Every field set on this request is copied from the server-supplied weixinEntity, and
        // none is computed here.
        com.tencent.a.b.f.a payReq = new com.tencent.a.b.f.a();
        payReq.c = weixinEntity.getAppId();
        payReq.d = weixinEntity.getPartnerId();
        payReq.e = weixinEntity.getPrepayId();
        payReq.h = weixinEntity.getPackageValue();
        payReq.f = weixinEntity.getNonceStr();
        payReq.g = weixinEntity.getTimeStamp();
        payReq.i = weixinEntity.getSign();
        wxapi.a(payReq);
    }

    private void payWithJkk(SubmitOrderResult orderResult) {
        Intent intent = new Intent(this, JkkPaymentActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    private void payWithAlipay(SubmitOrderResult orderResult) {
        com.alipay.android.a.a alipayTask = new com.alipay.android.a.a(PayTypeSelectForGuahaoActivity2.this,
                orderResult.getOrderNo(), requestType, new AlipayResultListener(this));
        alipayTask.execute();
    }

    /**
     * 跳转到挂号成功页面
     */
    protected void gotoSuccessPage() {
        // Opens the success page for orderNo without closing this page.
        Intent intent = new Intent(this, GuahaoSuccessActivity2.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    /**
     * Starts home with CLEAR_TOP and SINGLE_TOP, then starts the order list on top of it, so back
     * from the list returns home.
     */
    protected void backToHome() {
        ((PalmHospitalApplication) application).getRetryCount();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // goto order page.
        Intent orderActivity = MyOrderActivity.createIntent(this);
        startActivity(orderActivity);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a home screen already in the task and closes the pages
     * above it, this one included.
     */
    final void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key reaches default handling; back is routed to
        // handleBack.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBack();

        }
        return true;
    }
}
