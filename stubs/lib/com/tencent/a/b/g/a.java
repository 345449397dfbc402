// Stand-in for the WeChat SDK's API object under its shrunk name com.tencent.a.b.g.a (IWXAPI; the
// WeChat SDK is not served). WeChat Pay is a billing service: this stand-in never pays. It reports
// a WeChat that supports payment, and answers every pay request the way WeChat does when the user
// cancels: it opens "<package>.wxapi.WXPayEntryActivity" with result code -2 (ERR_USER_CANCEL).
package com.tencent.a.b.g;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class a {
	/** The version WeChat reports; equals the SDK's PAY_SUPPORTED_SDK_INT. */
	private static final int SUPPORTED_API = 0x22000001;
	private static final int ERR_USER_CANCEL = -2;

	private final Context context;
	private String appId;

	a(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** getWXAppSupportAPI(). */
	public int a() {
		return SUPPORTED_API;
	}

	/** registerApp(appId). */
	public boolean a(String appId) {
		this.appId = appId;
		return true;
	}

	/** sendReq(req): the pay request is answered "cancelled by the user". */
	public boolean a(com.tencent.a.b.f.a req) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(),
				context.getPackageName() + ".wxapi.WXPayEntryActivity"));
		intent.putExtra("_wxapi_command_type", 5);
		intent.putExtra("_wxapi_baseresp_errcode", ERR_USER_CANCEL);
		intent.putExtra("_wxapi_baseresp_errstr", "用户取消");
		intent.putExtra("_wxapi_payresp_prepayid", req.e);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}
}
