package com.lanberix.chinaums.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信分享的初始化：记下应用上下文，注册时检查微信客户端是否已安装
 */
public class WechatInit {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static Context appContext;

	public static boolean registered;

	public static void initWechat(final Activity context) {
		appContext = context.getApplicationContext();
	}

	/** 微信客户端已安装时注册成功 */
	public static boolean registerWechat(final Activity context) {
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
			registered = true;
		} catch (PackageManager.NameNotFoundException e) {
			registered = false;
		}
		return registered;
	}
}
