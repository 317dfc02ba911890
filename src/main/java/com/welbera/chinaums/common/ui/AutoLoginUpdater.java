package com.welbera.chinaums.common.ui;

import com.analytics.agent.AnalyticsHelper;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.cons.GlobalState;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.LoginInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Handles the auto-login response. On a parsed LoginInfo it copies it into GlobalState and chooses
 * the next step.
 */
class AutoLoginUpdater implements IUpdateData2 {
    final BasicActivity activity;

    AutoLoginUpdater(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateMessage(String msg, String status) {
        activity.showToast(msg);
        activity.dealAfterAutoLoginFail();
    }

    @Override
    public void handleErrorData(String errorMsg) {
        activity.showToast(errorMsg);
        activity.dealAfterAutoLoginFail();
    }

    /**
     * data must be a ByteBuffer holding a length-prefixed body. Any exception is only logged, and
     * dealAfterAutoLoginFail is not called for it.
     */
    @Override
    public void updateUi(Object data) {
        try {
            if (data != null) {
                byte[] body = ByteUtils.readLengthPrefixed((ByteBuffer) data);
                String textJson1 = null;
                try {
                    // If decoding fails, textJson1 stays null and is still handed to the parser.
                    textJson1 = new String(body, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    LogUtil.log("Exception = " + e1.getMessage());
                }
                LogUtil.log("textJson =" + textJson1);
                LoginInfo info = ResponseParser.parseLoginInfo(textJson1);
                if (info != null) {
                    LogUtil.log("登陆成功！");
                    AnalyticsHelper.recordEvent(activity, "login_success");
                    GlobalState.sessionTicket = info.sessionTicket;
                    GlobalState.lastMessage = info.lastMessage;
                    GlobalState.encryptKey = info.encryptKey;
                    GlobalState.accessMode = info.accessMode;
                    GlobalState.statusCode = info.statusCode;
                    GlobalState.ticketId = info.ticketId;
                    GlobalState.deviceToken = info.deviceToken;
                    GlobalState.userToken = info.userToken;
                    GlobalState.nonceValue = info.nonceValue;
                    GlobalState.timestampValue = info.timestampValue;
                    GlobalState.traceNo = info.traceNo;
                    GlobalState.batchNo = info.batchNo;
                    GlobalState.mainAccount = info.mainAccount;
                    GlobalState.subAccount = info.subAccount;
                    GlobalState.merchantName = info.merchantName;
                    GlobalState.terminalNo = info.terminalNo;
                    GlobalState.regionCode = info.regionCode;
                    GlobalState.addressLine = info.addressLine;
                    GlobalState.postalCode = info.postalCode;
                    GlobalState.emailAddress = info.emailAddress;
                    GlobalState.nickname = info.nickname;
                    GlobalState.userName = info.userName;
                    GlobalState.userId = info.userId;
                    GlobalState.phoneNumber = info.phoneNumber;
                    GlobalState.deviceId = info.deviceId;
                    GlobalState.cityName = info.cityName;
                    GlobalState.cityCode = info.cityCode;
                    GlobalState.provinceName = info.provinceName;
                    GlobalState.sessionKey = info.sessionKey;
                    GlobalState.loginName = info.loginName;
                    GlobalState.realName = info.realName;
                    GlobalState.idCard = info.idCard;
                    GlobalState.bankCardNo = info.bankCardNo;
                    GlobalState.bankName = info.bankName;
                    GlobalState.orderNo = info.orderNo;
                    GlobalState.payPassword = info.payPassword;
                    GlobalState.smsCode = info.smsCode;
                    GlobalState.captchaCode = info.captchaCode;
                    GlobalState.signData = info.signData;
                    GlobalState.publicKeyText = info.publicKeyText;
                    GlobalState.channelId = info.channelId;
                    GlobalState.appVersion = info.appVersion;
                    GlobalState.osVersion = info.osVersion;
                    GlobalState.deviceModel = info.deviceModel;
                    GlobalState.networkType = info.networkType;
                    GlobalState.lastLoginTime = info.lastLoginTime;
                    GlobalState.balance = info.balance;
                    GlobalState.currency = info.currency;
                    GlobalState.merchantNo = info.merchantNo;
                    // Comes from stored preferences, not from the response.
                    GlobalState.refreshToken = PreferenceStore.getInstance().getEmail(activity);
                    LogUtil.log("UserInfo.EMAIL=====>" + GlobalState.refreshToken);

                    // A success or retry code deletes the certificate and logs in. Otherwise a
                    // non-empty lastMessage, just copied from the response, fetches a certificate.
                    // Anything else also deletes and logs in.
                    if (LoginInfo.CODE_SUCCESS.equals(info.resultCode) ||
                            LoginInfo.CODE_RETRY.equals(info.resultCode)) {
                        activity.deleteCertificate();
                        activity.LoginTo();
                    } else if (GlobalState.lastMessage != null && !GlobalState.lastMessage.equals("")) {
                        activity.getCertificate();
                    } else {
                        activity.deleteCertificate();
                        activity.LoginTo();
                    }
                } else {
                    // The parser returned null, so the fields above keep their earlier values.
                    handleErrorData("登录失败!");
                }
            } else {
                handleErrorData("登录失败!");
            }
        } catch (Exception ex) {
            LogUtil.log("Load dataFunction Exception = " + ex.toString());
        }
    }
}
