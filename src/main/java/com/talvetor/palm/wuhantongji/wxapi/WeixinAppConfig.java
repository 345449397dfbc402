package com.talvetor.palm.wuhantongji.wxapi;

/**
 * The app's WeChat Open Platform settings.
 */
public class WeixinAppConfig {

	/**
	 * The app id registered with WeChat. The real id is not in the source tree; this one matches
	 * the app id the hospital server stand-in hands out with its pay parameters.
	 */
	public static String appId = "wx0000000000000000";
}
