/*
 * Runs the health-card payment screen: onCreate sets the title and requests the order by orderNo
 * via OrderDetailTask into orderCallback. showOrder then fills the views and only then attaches
 * the card-picker and pay listeners. A chosen card comes back through onActivityResult with
 * request code 123 and is stored in cardNo.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.OrderDetailTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.AppointmentOrder;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_jkkpayment)
public class JkkPaymentActivity extends BaseActivity implements View.OnClickListener
{

  @Inject
  Application application;

  @InjectView(R.id.root)
  View rootView;

  @InjectView(R.id.clinicTitle)
  TextView clinicTitleView;

  @InjectView(R.id.clinicFeeRight)
  TextView clinicFeeView;

  @InjectView(R.id.ptname)
  TextView patientNameView;

  @InjectView(R.id.ptidentifyNo)
  TextView identifyNoView;

  @InjectView(R.id.ptPhone)
  TextView phoneView;

  @InjectView(R.id.ptjkkNo)
  TextView healthCardView;

  @InjectView(R.id.pay)
  Button payButton;

  @InjectExtra("orderNo")
  String orderNo;

  /**
   * Null until onActivityResult receives a card, and replaced by each later pick.
   */
  String cardNo;

  @Inject
  ServerApi stub;
  AppointmentOrder order;
  ResultCallback<Integer> paymentCallback;
  ResultCallback<AppointmentOrder> orderCallback;

  public JkkPaymentActivity()
  {
    this.paymentCallback = new PaymentResultCallback(this);

    this.orderCallback = new AppointmentOrderCallback3(this);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setupTitleBar();

    new OrderDetailTask(this, this.orderNo, this.orderCallback).execute();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Other request codes are ignored; a null intent keeps the previous cardNo and only shows a
    // toast.
    if (requestCode == 123) {
      if (data != null) {
        String mCardNo = data.getStringExtra("cardNo");
        this.healthCardView.setText("健康卡号：" + mCardNo);

        this.cardNo = mCardNo;
      } else {
        ToastUtils.showToast(this, "健康卡未获取到");
      }
    }
  }

  /**
   * The click listeners are attached here, so until the order has loaded this class gives the card
   * row and pay button no handler.
   */
  void showOrder(AppointmentOrder mOrder)
  {
    // The root is shown only once the order has loaded.
    this.rootView.setVisibility(View.VISIBLE);

    String docId = mOrder.getHospitalName();
    // The title joins hospital name, patient name and create time with underscores.
    String clinicTitleText = docId + "_" + 
      mOrder.getPatientName() + "_" + mOrder.getCreateTime();

    this.clinicTitleView.setText(clinicTitleText);
    // clinicFee is in hundredths, e.g. 1250 gives "12.5".
    String fee = mOrder.getClinicFee() / 100.0D + "";

    this.clinicFeeView.setText(getString(R.string.clinic_order_fee, new Object[] { fee }));

    this.patientNameView.setText("姓名：" + mOrder.getPatientName());
    this.identifyNoView.setText("身份证号：" + mOrder.getIdCard());
    this.phoneView.setText("手机号:" + mOrder.getMobile());
    // Resets the card text on each call even if a card was already chosen; cardNo itself is not
    // cleared.
    this.healthCardView.setText("健康卡号：请选择");

    this.healthCardView.setOnClickListener(new SelectContactClickListener(this));

    this.payButton.setOnClickListener(new SubmitOrderClickListener(this));
  }

  protected void setupTitleBar() {
    ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "健康卡支付");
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
