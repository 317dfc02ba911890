/*
 * Opens a business app chosen on the home screen. Type "08" apps are separate installed packages:
 * if one is missing, an APK already in the external directory is handed to the installer;
 * otherwise the package's component is started with a payment bundle. All other types open in
 * WebViewCommon. For types "02" and "07", the local package is verified and located first, and its
 * folder is stored in the static baseBizUrl.
 */
package com.lanberix.chinaums.home.resourcepack.sync;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.bizarea.PayParamBuilder;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import java.io.File;

import org.json.JSONException;
import com.lanberix.chinaums.R;

public class BizAppLauncher {
	private static final String logTag = BizAppLauncher.class.getSimpleName();
	public static String baseBizUrl;
	private ResourceManager controller;

	public BizAppLauncher() {	
		controller = ResourceManager.getInstance();
	}

	public void launchBizApp(Activity activity, BizApp bizApp) {
		if (bizApp.getType().equals("08")) {
			BasicActivity.isRunBackground = true;
			String packageName = bizApp.getNote();
			// For type "08", the note field holds the package name and the update-time field holds
			// the class to open.
			String openClassName = bizApp.getUpdateTime();
			int versoinCode = BizAppUtils.getVersionCode(activity, packageName);
			String appName = bizApp.getName();
			// A version code of zero or less counts as not installed. The status becomes "down",
			// and installation is offered only if the code's .apk exists in the external
			// directory.
			if (versoinCode <= 0) {
				bizApp.setStatus("down");
				Toast.makeText(activity,appName + activity.getResources().getString(R.string.biz_error_is_not_install), Toast.LENGTH_SHORT).show();
				String apkPath = FileIoTool.getExternalDir()
						+ bizApp.getBizCode() + ".apk";
				File file = new File(apkPath);
				if(file.exists()){
					BizAppUtils.installApk(activity, apkPath);
				}
			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.biz_error_is_starting)
								+ appName, Toast.LENGTH_SHORT).show();
				try {
					Bundle bundle = PayParamBuilder.buildPayBundle(activity,
							bizApp);

					LogUtil.log("跳转前参数：" + DialogUtil.bundleToString(bundle));
					Common.sendDataStatistics(activity, bizApp.getMd5(), "-ENTER");
					Common.bizAppEventIdPrefix = bizApp.getMd5();
					// Only this code starts the component expecting a result; the others start it
					// plainly. A JSONException while building the bundle skips the launch
					// entirely, after statistics may not yet have been sent.
					if (bizApp.getBizCode().equals("BIZ-NATIONAL-F2FPAY")) {
						BizAppUtils.startComponentForResult(activity,
								packageName, openClassName, bundle);
					} else {
						BizAppUtils.startComponent(activity, packageName,
								openClassName, bundle);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} else {

			// 1.获取当前业务资源包信息
			String resurl = UrlUtil.getParentPath(bizApp.getResUrl());
			// 2.判断本地资源包是否有更新
			if (bizApp.getType().equals("02") && !controller.checkAllFilesMd5(bizApp.getBizCode(),resurl)) {
				// 2.1 本地文件被更新，清除本地文件
				controller.cleanUserApp(bizApp,false);
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.main_update_biz),
						Toast.LENGTH_SHORT).show();
				Log.d(logTag, "callPublicBizApp资源包有更新");
			}else{
				Intent intent = new Intent();
				String appResurl = bizApp.getResUrl();
				if(bizApp.getType().equals("02") || bizApp.getType().equals("07")){
					// localFilePath turns the resolved location into a plain filesystem path for
					// the existence check below.
					String localPath = FileIoTool.resolvePath(activity, appResurl);
					String localFilePath = localPath.replace("file://", "/");
					
					// The local entry supplies the download URL used to fill default parameters. A
					// JSONException while building extras is ignored and the launch continues.
					BizApp localBiz = controller.getBizAppFromLocal(bizApp.getBizCode()); //取下载地址
					String BizExtraDynamic = PayParamBuilder.fillDefaultParams(localBiz,localBiz.getDownloadUrl());
					// Extra parameters are built when the filled defaults are non-empty, or always
					// for the four listed codes.
					if(!UrlUtil.isNullString(BizExtraDynamic) || "BIZ-LOCAL-SH-FFT".equals(bizApp.getBizCode()) || "BIZ-NATIONAL-SHOUTUDI".equals(bizApp.getBizCode()) ||"BIZ-NATIONAL-BILL-V2".equals(bizApp.getBizCode()) ||"BIZ-NATIONAL-RENRITEC".equals(bizApp.getBizCode())){
						try {
							//调用接口 传递参数
							PayParamBuilder.buildExtraParams(bizApp,BizExtraDynamic);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
                    File file = new File(localFilePath);
                    // A missing or zero-length local file is treated like an outdated package: it
                    // is cleaned, a toast is shown and the launch is abandoned.
                    if(!file.exists() || file.length()==0){
                        controller.cleanUserApp(bizApp,false);
                        Toast.makeText(
								activity,
								activity.getResources().getString(R.string.main_update_biz),
								Toast.LENGTH_SHORT).show();
                        Log.d(logTag, "callPublicBizApp localfile不存在 "
                                + "资源包有更新");
                        return;
                    }
					StringBuffer buff = new StringBuffer();
					// Keeps the directory part, including its trailing slash, and appends
					// index.op; e.g. a path ending /BizApp/ABC/ABC.dl gives one ending
					// /BizApp/ABC/index.op.
					buff.append(localPath.substring(0, localPath.lastIndexOf("/") + 1));
					buff.append("index.op");
					intent.putExtra("bizResurl", buff.toString());
					// baseBizUrl is static and set only for types "02" and "07", so other types
					// leave the value from an earlier launch.
					baseBizUrl = "file://" + localPath.substring(0, localPath.lastIndexOf("/") + 1);
				}
				LogUtil.log("baseBizUrl= " + baseBizUrl);
				Common.sendDataStatistics(activity, bizApp.getMd5(), "-ENTER");
				Common.bizAppEventIdPrefix = bizApp.getMd5();
				if(bizApp.getType().equals("02") 
						|| bizApp.getType().equals("07")){
					// Only types "02" and "07" pass the app itself to the web view; other types
					// get an intent with no extras.
					intent.putExtra("publicBizApp", bizApp);
				}
				WebViewCommon.funID = null;
				intent.setClass(activity, WebViewCommon.class);
				activity.startActivity(intent);
			}
		}
	}


}
