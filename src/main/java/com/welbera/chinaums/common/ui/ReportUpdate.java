/*
 * Last step of key setup after getReportKey. The JSON "key" field of the body is decoded and
 * RSA-decrypted with UserInfo.PRIVATE_KEY into UserInfo.KEY_DESEDE_REPORT, which
 * parseEncryptedJson later uses. If decryption fails, the stored certificate is cleared and a
 * dialog that cannot be cancelled leads to ClearSessionClickListener. On success, gesture state
 * and PINFLAG decide whether to open the gesture create screen, finish the screen or move on.
 * loginTo runs at the end except for the login screen and the path that returns early.
 */
package com.welbera.chinaums.common.ui;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.android.lockpattern.LockPatternActivity;
import com.chinaums.android.lockpattern.util.LockPatternSettings;
import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.WelcomActivity;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.ActivityLogin;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

class ReportUpdate implements IUpdateData {

    final BasicActivity activity;

    ReportUpdate(BasicActivity activity){
        this.activity = activity ;
    }


    @Override
    public void handleErrorData(String errMsg) {
        activity.showToast(errMsg);
        // A failed report key request ends the auto-login like any other failure, with a redirect
        // to login.
        activity.dealAfterAutoLoginFail();
    }

    @Override
    public void updateUi(Object obj) {
        ByteBuffer buffer = (ByteBuffer) obj;
        String desede_report_key_use_cert_string = null;
        byte[] param = ByteUtils.readLengthPrefixed(buffer);
        try {
            desede_report_key_use_cert_string = new String(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JSONObject jsonContent = null;
        try {
            jsonContent = new JSONObject(
                    desede_report_key_use_cert_string);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        byte[] desede_report_key_use_cert = CryptoFacade.decodeString(JsonHelper.getHtmlText(jsonContent,
                        "key"));

        // A missing key returns without any message and without a login step.
        if (desede_report_key_use_cert == null
                || desede_report_key_use_cert.length <= 0) {
            return;
        }
        byte[] desede_report = null;
        try {

            desede_report = CryptoFacade.rsaDecrypt(desede_report_key_use_cert,
                            UserInfo.PRIVATE_KEY);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An RSA failure or empty result means the stored private key cannot be used. The
        // certificate is cleared, so checkPrivateKey finds none and asks for a new one next time.
        if (desede_report == null || desede_report.length <= 0) {
            DatabaseUtil.updateCertificate(activity, UserInfo.SSID, null);
            new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
                    .setMessage("本地签名密钥异常，请重新登陆。")
                    .setCancelable(false).setPositiveButton("确定", new ClearSessionClickListener(this)).show();
            return;
        } else {
            // From here on, parseEncryptedJson can decrypt replies with this key.
            UserInfo.KEY_DESEDE_REPORT = desede_report;

            Context context = activity.getApplicationContext();
            String gestureSwitchResult = DatabaseUtil
                    .queryGuestureSwitchBySsid(context, UserInfo.SSID);
            String gesturePwd = DatabaseUtil.queryGuestureBySsid(context,
                    UserInfo.SSID);

            // 判断当前用户是否已经存在手势密码， 如果不存在则进入手势密码设置流程
            if (TextUtils.isEmpty(gesturePwd)
                    && TextUtils.isEmpty(gestureSwitchResult)) {
                // 当PINFLAG字段为1时 需要设置手势密码 其他情况下直接登录
                if (UserInfo.PINFLAG.equals("1")) {
                    // With no gesture and no switch stored and PINFLAG "1", the saved pattern is
                    // reset and the create screen opens with request code 1.
                    // BasicActivity.onActivityResult handles that result, and loginTo still runs
                    // below.
                    LockPatternSettings.Pattern.reset(context);
                    Intent intent = new Intent(
                            "LockPatternActivity.create_pattern", null, context,
                            LockPatternActivity.class);
                    intent.putExtra(
                            "LockPatternActivity.activity_from_flag",
                            "ActivityGetSecretKey");
                    de.akquinet.android.androlog.Log.d(
                            "LockPattern Control",
                            "ActivityGetSecretKey reportUi startActivityForResult LockPatternActivity.ACTION_CREATE_PATTERN");
                    activity.startActivityForResult(intent,
                            1);
                } else {
                    // Without PINFLAG "1", only getMfrom 4 goes to ContentTab. The screen then
                    // finishes and returns before loginTo.
                    MyApplication application = MyApplication.getInstance(activity);

                    switch (application.getMfrom()) {
                        case 4:
                            // 返回首页ContentTab
                            Intent intent = new Intent();
                            intent.setClass(activity, ContentTab.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            break;
                        default:
                            break;
                    }

                    activity.finish();
                    return;
                }
            } else if (activity.isActivityLogin) {
                // The login screen just finishes; isActivityLogin also keeps loginTo from running
                // below.
                activity.finish();
            } else {
                // Other screens either mark a notification launch, so that its biz code opens
                // after unlocking, or let ActivityLogin.skipToActivity choose the next screen.
                if (WelcomActivity.mBizCode != null
                        && !TextUtils
                        .isEmpty(WelcomActivity.mBizCode)) {
                    // 从通知bar消息跳转启动应用
                    WelcomActivity.isFromNotificationLaunchApp = true;
                } else {

                    ActivityLogin.skipToActivity(activity);
                }
            }
        }

        // Reached after the gesture create start and the non-login paths; skipped for the login
        // screen.
        if (!activity.isActivityLogin) {
            activity.loginTo();
        }
	}
}
