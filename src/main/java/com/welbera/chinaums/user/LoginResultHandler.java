package com.welbera.chinaums.user;

import android.app.AlertDialog;
import android.view.View;

import com.analytics.agent.AnalyticsHelper;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.cons.GlobalState;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.LoginInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class LoginResultHandler implements IUpdateData2 {
    final ActivityLogin activity;


    LoginResultHandler(ActivityLogin outerInstance) {
        activity = outerInstance;
    }


    @Override
    public void updateMessage(String message, String retCode) {
        if (activity.checkLockMode != null && activity.checkLockMode.equals("enter")) {
            activity.initViews();
            activity.fillSavedAccount();
        }

        if (!"999_1034".equals(retCode)) {
            if (activity.passwordInput != null) {
                // 登录密码错误后清空密码输入框
                activity.passwordInput.setText("");
            }


            if (ActivityLogin.loginFailCounts.get(activity.account) == null) {
                ActivityLogin.loginFailCounts.put(activity.account, 1);
            } else {
                ActivityLogin.loginFailCounts.put(activity.account, ActivityLogin.loginFailCounts.get(activity.account) + 1);
            }

            if (ActivityLogin.loginFailCounts.get(activity.account) == 3) {
                if (activity.captchaLayout != null) {
                    activity.captchaLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        if (activity.captchaInput != null) {// 清空校验码
            activity.captchaInput.setText("");
        }

        // 刷新验证码
        activity.requestCaptcha();

        activity.showDialog(message);
        AnalyticsHelper.trackEvent(activity, "login_failed");
    }

    @Override
    public void handleErrorData(String message) {
        if (activity.checkLockMode != null && activity.checkLockMode.equals("enter")) {
            activity.initViews();
            activity.fillSavedAccount();
        }

        if (activity.passwordInput != null) {
            // 登录密码错误后清空密码输入框
            activity.passwordInput.setText("");
        }

        if (activity.captchaInput != null) {// 清空校验码
            activity.captchaInput.setText("");
        }

        // 刷新验证码
        activity.requestCaptcha();

        activity.showDialog(message);
        AnalyticsHelper.trackEvent(activity, "login_failed");
    }


    @Override
    public void updateUi(Object obj) {

        try {
            if (obj != null) {
                byte[] bText = null;
                String textJson = null;
                bText = ByteUtils.readLengthPrefixed((ByteBuffer) obj);

                try {
                    textJson = new String(bText, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.log("Exception = " + e.getMessage());
                }

                LoginInfo loginInfo = ResponseParser.parseLoginInfo(textJson);
                if (loginInfo != null) {
                    LogUtil.log("登陆成功！");
                    AnalyticsHelper.trackEvent(activity, "login_success");
                } else {
                    handleErrorData("登录失败!");
                    AnalyticsHelper.trackEvent(activity, "login_failed");
                    activity.captchaInput.setText("");
                    activity.requestCaptcha();
                }

                CommonUtil.dismissLoading();
                // 存入数据

                if (activity.checkLockMode != null) {
                    GlobalState.refreshToken = activity.account;
                } else {
                    GlobalState.refreshToken = this.activity.accountInput.getText().toString();
                }
                LogUtil.log("UserInfo.EMAIL=" + GlobalState.refreshToken);

                GlobalState.sessionTicket = loginInfo.sessionTicket;

                GlobalState.lastMessage = loginInfo.lastMessage;
                LogUtil.log("UserInfo.MOBILE=" + GlobalState.lastMessage);

                GlobalState.encryptKey = loginInfo.encryptKey;
                LogUtil.log("UserInfo.CURRENT_DATE=" + GlobalState.encryptKey);

                GlobalState.accessMode = loginInfo.accessMode;
                LogUtil.log("UserInfo.LAST_LOGIN_INFO=" + GlobalState.accessMode);

                GlobalState.statusCode = loginInfo.statusCode;
                LogUtil.log("UserInfo.USER_NAME=" + GlobalState.statusCode);

                GlobalState.ticketId = loginInfo.ticketId;
                GlobalState.deviceToken = loginInfo.deviceToken;
                GlobalState.userToken = loginInfo.userToken;
                GlobalState.nonceValue = loginInfo.nonceValue;
                GlobalState.timestampValue = loginInfo.timestampValue;
                GlobalState.traceNo = loginInfo.traceNo;
                GlobalState.batchNo = loginInfo.batchNo;
                GlobalState.mainAccount = loginInfo.mainAccount;
                GlobalState.subAccount = loginInfo.subAccount;
                GlobalState.merchantName = loginInfo.merchantName;
                GlobalState.terminalNo = loginInfo.terminalNo;
                GlobalState.regionCode = loginInfo.regionCode;
                GlobalState.addressLine = loginInfo.addressLine;
                GlobalState.postalCode = loginInfo.postalCode;
                GlobalState.emailAddress = loginInfo.emailAddress;
                GlobalState.nickname = loginInfo.nickname;
                GlobalState.userName = loginInfo.userName;
                GlobalState.userId = loginInfo.userId;
                GlobalState.phoneNumber = loginInfo.phoneNumber;
                GlobalState.deviceId = loginInfo.deviceId;
                GlobalState.cityName = loginInfo.cityName;
                GlobalState.cityCode = loginInfo.cityCode;
                GlobalState.provinceName = loginInfo.provinceName;
                GlobalState.sessionKey = loginInfo.sessionKey;
                GlobalState.loginName = loginInfo.loginName;
                GlobalState.realName = loginInfo.realName;
                GlobalState.idCard = loginInfo.idCard;
                GlobalState.bankCardNo = loginInfo.bankCardNo;
                GlobalState.bankName = loginInfo.bankName;
                GlobalState.orderNo = loginInfo.orderNo;
                GlobalState.payPassword = loginInfo.payPassword;
                GlobalState.smsCode = loginInfo.smsCode;
                GlobalState.loginExtra = loginInfo.loginExtra;
                GlobalState.signData = loginInfo.signData;
                GlobalState.publicKeyText = loginInfo.publicKeyText;
                GlobalState.channelId = loginInfo.channelId;
                GlobalState.appVersion = loginInfo.appVersion;
                GlobalState.osVersion = loginInfo.osVersion;
                GlobalState.deviceModel = loginInfo.deviceModel;
                GlobalState.networkType = loginInfo.networkType;
                GlobalState.lastLoginTime = loginInfo.lastLoginTime;
                GlobalState.balance = loginInfo.balance;
                GlobalState.currency = loginInfo.currency;
                GlobalState.merchantNo = loginInfo.merchantNo;

                activity.saveLoginState();
                // 去除失败次数记录
                ActivityLogin.loginFailCounts.remove(activity.account);

                if (activity.checkLockMode == null) {
                    activity.saveAccount();
                }

                if (LoginInfo.STATUS_PRIMARY.equals(loginInfo.loginState)
                        || LoginInfo.STATUS_SECONDARY.equals(loginInfo.loginState)) {
                    activity.proceedWithoutMobile();
                    activity.completeLogin();
                }
                else {
                    if (GlobalState.lastMessage != null && !GlobalState.lastMessage.equals("")) {
                        activity.proceedWithMobile();
                    } else {
                        activity.proceedWithoutMobile();
                        activity.completeLogin();
                    }
                }

            } else {
                AnalyticsHelper.trackEvent(activity, "login_failed");
                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("提示").setMessage("登录失败，请重试！")
                        .setPositiveButton("确定", new LoginRetryDialogListener(this))
                        .show();
            }
        } catch (Exception e) {
            LogUtil.log("Load dataFunction Exception = " + e.toString());
        }
    }
}
