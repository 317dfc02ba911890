package com.welbera.chinaums.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.welbera.bizarea.PayParamBuilder;
import cn.welbera.util.BizAppUtil;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务应用入口：检查业务状态（资源包下载/第三方应用安装，ComBizAppStatus）和权限（登录、账户状态，
 * ComBizAppPermission）后打开业务（WebViewCommon、开放平台页面或本地界面）。
 */
public class ComBizAppManager extends BasicActivity {

	private static final int CHECK_STATUS = 1001;

	/** 最近点击的业务，检查过程中由ComBizAppStatus和ComBizAppPermission读取；打开或放弃后清空 */
	public static PublicBizApp latestPressedBizApp;

	public static void skipToBizApp(Context context, String bizCode) {
		skipToBizApp(context, bizCode, null);
	}

	public static void skipToBizApp(Context context, String bizCode, String params) {
		PublicBizApp app = AppListControl.getInstance().getPublicBizApp(bizCode);
		if (app == null) {
			Toast.makeText(context, context.getString(R.string.bizapp_not_exist), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!TextUtils.isEmpty(params)) {
			app.setBizExtraParams(params);
		}
		latestPressedBizApp = app;
		Intent intent = new Intent(context, ComBizAppManager.class);
		intent.putExtra("BizCode", bizCode);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 打开自动登录期间点击、尚未打开的业务 */
	public static void skipToLatestApp(Context context) {
		if (latestPressedBizApp != null) {
			skipToBizApp(context, latestPressedBizApp.getBizCode());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String bizCode = getIntent().getStringExtra("BizCode");
		PublicBizApp app = AppListControl.getInstance().getPublicBizApp(bizCode);
		if (app == null) {
			Toast.makeText(this, getString(R.string.bizapp_not_exist), Toast.LENGTH_SHORT).show();
			latestPressedBizApp = null;
			finish();
			return;
		}
		if (latestPressedBizApp == null || !bizCode.equals(latestPressedBizApp.getBizCode())) {
			latestPressedBizApp = app;
		}
		String bizType = app.getBizType();
		if (PublicBizApp.TYPE_WEBAPP.equals(bizType) || PublicBizApp.TYPE_REMOTEWEB.equals(bizType)
				|| PublicBizApp.TYPE_THIRDAPP.equals(bizType)) {
			Intent intent = new Intent(this, ComBizAppStatus.class);
			intent.putExtra("bizCode", bizCode);
			startActivityForResult(intent, CHECK_STATUS);
		} else {
			checkPermission();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHECK_STATUS) {
			if (resultCode == RESULT_OK) {
				checkPermission();
			} else {
				latestPressedBizApp = null;
				finish();
			}
		}
	}

	private void checkPermission() {
		ComBizAppPermission.skipToCheckPermission(this, getNeedAccountState(latestPressedBizApp),
				new IBizAppPermissionCallback() {
					@Override
					public void handleSuccess() {
						openBizApp(latestPressedBizApp);
						latestPressedBizApp = null;
						finish();
					}

					@Override
					public void handleCancel() {
						latestPressedBizApp = null;
						finish();
					}
				});
	}

	/** 业务参数bizParams中的needAccountState（1..5），没有时为null，只检查登录 */
	static String getNeedAccountState(PublicBizApp app) {
		String bizParams = app.getBizParams();
		if (TextUtils.isEmpty(bizParams)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(bizParams);
			return json.has("needAccountState") ? json.getString("needAccountState") : null;
		} catch (JSONException e) {
			return null;
		}
	}

	/** 带着合并了附加参数、替换了占位值（账单号等，PayParamBuilder）的bizParams打开业务，之后恢复业务原有的bizParams */
	private void openBizApp(PublicBizApp app) {
		String bizParams = app.getBizParams();
		String params = BizAppUtil.mergeExtraParams(app, bizParams, app.getBizExtraParams());
		BizApp bizApp = new BizApp();
		bizApp.setBizCode(app.getBizCode());
		bizApp.setExtra(app.getSourceAppToken());
		bizApp.setParam(app.getSourceAppSysId());
		try {
			params = PayParamBuilder.buildExtraParams(bizApp, params);
		} catch (JSONException e) {
			de.akquinet.android.androlog.Log.d("APP", "", e);
		}
		app.setBizParams(params);
		app.loadBizApp(this, app);
		app.setBizParams(bizParams);
	}
}
