// Stand-in for the WeChat SDK's API factory under its shrunk name com.tencent.a.b.g.c
// (WXAPIFactory; the WeChat SDK is not served). It hands out the billing stand-in below.
package com.tencent.a.b.g;

import android.content.Context;

public class c {

	/** WXAPIFactory.createWXAPI(context, appId). */
	public static a a(Context context, String appId) {
		return new a(context, appId);
	}
}
