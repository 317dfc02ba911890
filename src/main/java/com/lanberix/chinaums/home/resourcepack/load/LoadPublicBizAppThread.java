/*
 * Opens a public business app chosen on the home screen. callPublicBizApp branches on type. Type
 * "08" either starts an Activity named by androidClassName, or launches an installed external app
 * by package and entry class with user and merchant extras, and offers the downloaded APK for
 * install when that app is missing. Every other type opens in WebViewCommon, after a local pack of
 * type "02" or "07" passes an MD5 check and its entry file exists. When a check fails, the app is
 * cleaned through AppListControl and a resource_data_notsafe toast is shown instead of opening
 * anything.
 */
package com.lanberix.chinaums.home.resourcepack.load;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

import java.io.File;

import org.json.JSONException;

public class LoadPublicBizAppThread {

    private AppListControl mAppListControl;
    private static final String TAG = LoadPublicBizAppThread.class
            .getSimpleName();
    public static String baseBizUrl;

    public LoadPublicBizAppThread() {
        mAppListControl = AppListControl.getInstance();
    }

    public void callPublicBizApp(final Activity activity,
                                 final PublicBizApp publicBizApp) {

        if (publicBizApp.getBizType().equals("08")) {// 处理宣传类公用应用

            // A non-empty class name is loaded by reflection and started with bizCode and
            // openBizCode extras, after a "<bizCode>_launch" event is logged; an unknown class
            // name only prints a stack trace, and nothing opens.
            if (!TextUtils.isEmpty(publicBizApp.getAndroidClassName())) {

                try {
                    Class<?> myclass = Class.forName(publicBizApp
                            .getAndroidClassName());
                    Intent intent = new Intent(activity, myclass);
                    intent.putExtra("bizCode", publicBizApp.getBizCode());
                    intent.putExtra("openBizCode",
                            publicBizApp.getOpenBizCode());
                    Common.onEvent(activity, publicBizApp.getBizCode()
                            + "_launch", null);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // The static flag is raised on both the install path and the launch path below.
                BasicActivity.isRunBackground = true;

                String mPackageName = publicBizApp.getBizPackage();
                String mEntryClassName = publicBizApp.getBizEntry();

                // A version code of 0 or less is treated as not installed.
                int versionCode = BizAppUtil.getApplicationVersionCode2(activity, mPackageName);
                String bizName = publicBizApp.getBizName();
                if (versionCode <= 0) { // 未安装
                    // 如果事先已经下载,但未安装,则提示安装
                    publicBizApp.setBizAppVerStatus("down");

                    Toast.makeText(
                            activity,
                            bizName + activity.getResources().getString(R.string.not_install),
                            Toast.LENGTH_SHORT).show();

                    // This is the same external-directory path where DownLoadPublicBizAppSubThread
                    // saves type "08" APKs, so a finished download is offered for install; without
                    // the file only the toast appears.
                    String fn = FileIoTool.getExternalDir()
                            + publicBizApp.getBizCode() + ".apk";
                    File ff = new File(fn); // 已经下载
                    if (ff.exists()) {
                        BizAppUtil.installApk(activity, fn); // 开始安装
                    }
                } else {

                    String info = activity.getResources()
                            .getString(R.string.unionpay_lead_to);
                    Toast.makeText(activity, info + bizName, Toast.LENGTH_SHORT)
                            .show();

                    // 跳转到业务包中的首页
                    Bundle params = null;
                    Intent intent;
                        if (publicBizApp != null) {
                            params = new Bundle();

                            if (!TextUtils.isEmpty(publicBizApp.getMerchantId())) {
                                params.putString("merchantId",
                                        publicBizApp.getMerchantId());
                            }
                            if (!TextUtils.isEmpty(publicBizApp
                                    .getMerchantUserId())) {
                                // The "#cpuser.id#" placeholder is replaced with
                                // UserInfo.USER_NAME; for example "m_#cpuser.id#" for user u1
                                // becomes "m_u1".
                                String merchantUserId = publicBizApp
                                        .getMerchantUserId().replace(
                                                "#cpuser.id#",
                                                UserInfo.USER_NAME);
                                params.putString("merchantUserId",
                                        merchantUserId);
                            }

                            if (!TextUtils.isEmpty(publicBizApp
                                    .getMerchantSign())) {
                                params.putString("sign",
                                        publicBizApp.getMerchantSign());
                            }

                            // mobile is always sent, but the identity and session extras below are
                            // skipped for BIZ-NATIONAL-F2FPAY, which gets only the merchant fields
                            // and mobile.
                            params.putString("mobile", UserInfo.MOBILE);

                            if (!publicBizApp.getBizCode().equals(
                                    "BIZ-NATIONAL-F2FPAY")) {
                                params.putString("payPackageName",
                                        activity.getPackageName());
                                params.putString("name", UserInfo.REALNAME);
                                params.putString("userID", UserInfo.USER_NAME);
                                params.putString("token", UserInfo.SessionID);
                                params.putString("authSrc",
                                        publicBizApp.getAuthSrc());
                                if (!TextUtils.isEmpty(publicBizApp
                                        .getSourceAppToken())) {
                                    params.putString("sourceAppToken",
                                            publicBizApp.getSourceAppToken()); // 来源token
                                }
                                // sourceAppSysId falls back to "10031" when the app supplies none.
                                params.putString("sourceAppSysId",
                                        !TextUtils.isEmpty(publicBizApp.getSourceAppSysId())?publicBizApp.getSourceAppSysId():"10031");
                            }
                        }

                        // The -ENTER statistic is sent and the event prefix is stored globally
                        // before the external activity starts.
                        Common.sendDataStatistics(activity,
                                publicBizApp.getEventIdPrefix(), "-ENTER");
                        Common.bizAppEventIdPrefix = publicBizApp
                                .getEventIdPrefix();

                        // Both branches start an explicit Intent for mEntryClassName in
                        // mPackageName, carrying the collected extras.
                        if (publicBizApp.getBizCode().equals(
                                "BIZ-NATIONAL-F2FPAY")) {
                            intent = new Intent();
                            ComponentName cn = new ComponentName(mPackageName,
                                    mEntryClassName);
                            if (params != null)
                                intent.putExtras(params);
                            intent.setComponent(cn);
                            activity.startActivity(intent);
                        } else {
                            intent = new Intent();
                            ComponentName cn = new ComponentName(mPackageName,
                                    mEntryClassName);
                            if (params != null)
                                intent.putExtras(params);
                            intent.setComponent(cn);
                            activity.startActivity(intent);
                        }
                }
            }
        } else {

            // The parent path of the resource URL is the folder that checkAllBizFileMD5 verifies.
            String bizFolder = UrlUtil.getParentPath(publicBizApp
                    .getBizResUrl());// 删除最后一级目录

            // Only types "02" and "07" are MD5-checked; a failure cleans the app, shows a toast
            // and returns without opening.
            if ((publicBizApp.getBizType().equals("02")
                    || publicBizApp.getBizType().equals("07"))
                    && !mAppListControl.checkAllBizFileMD5(
                    publicBizApp.getBizCode(), bizFolder)) { // 校验资源文件
            	mAppListControl.cleanPublicBizApp(publicBizApp);
                Toast.makeText(
                        activity,
                        activity.getResources().getString(
                                R.string.resource_data_notsafe),
                        Toast.LENGTH_SHORT).show();
                Log.d(TAG, "callPublicBizApp资源包有更新");
                return;
            }
            Intent intent = new Intent();
            // For other types nothing from the resource URL reaches WebViewCommon; only the branch
            // below adds bizResurl.
            String options = publicBizApp.getBizResUrl();
            // BIZ-LOCAL-ADVICE_DETAIL gets the same local-file handling as types 02 and 07, even
            // though it skipped the MD5 check above.
            if (publicBizApp.getBizType().equals("02") || publicBizApp.getBizType().equals("07")
                    || publicBizApp.getBizCode()
                    .equals("BIZ-LOCAL-ADVICE_DETAIL")) {
                options = FileIoTool.resolvePath(activity, options);
                String temp = options.replace("file://", "/");
                File fn = new File(temp);
                if (!fn.exists() || fn.length() == 0) {
                	mAppListControl.cleanPublicBizApp(publicBizApp);
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(
                                    R.string.resource_data_notsafe),
                            Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "callPublicBizApp localfile不存在 资源包有更新");
                    return;
                }
                options = options.substring(0,
                        options.lastIndexOf("/") + 1) + "index.op";
                int i = options.lastIndexOf("/");
                baseBizUrl = "file://" + options.substring(0, i + 1);

                intent.putExtra("bizResurl", options);
            }
            Common.sendDataStatistics(activity,
                    publicBizApp.getEventIdPrefix(), "-ENTER");
            Common.bizAppEventIdPrefix = publicBizApp.getEventIdPrefix();

            // The app object itself is passed only for types 02 and 07.
            if (publicBizApp.getBizType().equals("02") || publicBizApp.getBizType().equals("07")) {
                intent.putExtra("publicBizApp", publicBizApp);
            }
            // The static WebViewCommon.funID is reset before every launch, so no earlier value
            // reaches the new page.
            WebViewCommon.funID = null;

            intent.setClass(activity, WebViewCommon.class);
            activity.startActivity(intent);
        }
    }
}
