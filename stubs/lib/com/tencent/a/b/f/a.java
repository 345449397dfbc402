// Stand-in for the WeChat SDK's pay request under its shrunk name com.tencent.a.b.f.a (PayReq; the
// WeChat SDK is not served). Only the fields the app fills.
package com.tencent.a.b.f;

public class a {
	/** appId */
	public String c;
	/** partnerId */
	public String d;
	/** prepayId */
	public String e;
	/** nonceStr */
	public String f;
	/** timeStamp */
	public String g;
	/** packageValue */
	public String h;
	/** sign */
	public String i;
}
