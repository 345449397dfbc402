package com.talvetor.palm.wuhantongji.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderActivity;

/**
 * The screen WeChat opens with the result of a pay request (by WeChat's rule it is
 * "<app package>.wxapi.WXPayEntryActivity"). The result code comes in the extra
 * "_wxapi_baseresp_errcode": 0 paid, -2 cancelled by the user, anything else failed. It tells the
 * user and offers the order list, like the Alipay result dialog does.
 */
public class WXPayEntryActivity extends Activity {

	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int errCode = getIntent().getIntExtra(EXTRA_ERR_CODE, -1);
		int message;
		if (errCode == 0) {
			message = R.string.wxpay_result_success;
		} else if (errCode == -2) {
			message = R.string.wxpay_result_cancelled;
		} else {
			message = R.string.wxpay_result_failed;
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.tishi)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.btn_view, new ViewOrdersListener())
				.setNegativeButton(R.string.btn_back, new CloseListener())
				.create().show();
	}

	/**
	 * Home with clear-top, then the order list on top of it.
	 */
	class ViewOrdersListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent home = new Intent(WXPayEntryActivity.this, HomeActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(home);
			startActivity(MyOrderActivity.createIntent(WXPayEntryActivity.this));
			finish();
		}
	}

	/**
	 * Back to the screen that asked for the payment.
	 */
	class CloseListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			finish();
		}
	}
}
