/*
 * Handles the auto-login reply for a BasicActivity. updateUi reads a length-prefixed body from the
 * ByteBuffer, parses it as login info, copies each parsed field into the static UserInfo fields,
 * and then picks the next step from the secret-key state and the mobile number. updateMessage and
 * handleErrorData both show a toast and call dealAfterAutoLoginFail. updateUi reuses
 * handleErrorData when data is null or when parsing returns null. An exception thrown inside
 * updateUi is caught and only logged; it is not routed to handleErrorData.
 */
package com.welbera.chinaums.common.ui;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.ResponseLoginInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Handles the auto-login response. On a parsed ResponseLoginInfo it copies it into UserInfo and chooses
 * the next step.
 */
class AutoLoginUpdater implements IUpdateData2 {
    /**
     * The activity whose toast, certificate and navigation methods these callbacks drive. It is
     * set once, in the constructor.
     */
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

    @Override
    public void updateUi(Object data) {
        try {
            if (data != null) {
                // The cast assumes the caller passes a ByteBuffer. A ClassCastException here lands
                // in the outer catch, so it is only logged and no failure callback runs.
                byte[] body = ByteUtils.readLengthPrefixed((ByteBuffer) data);
                String textJson = null;
                try {
                    // If decoding fails, textJson stays null and is still handed to the parser.
                    textJson = new String(body, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    LogUtil.log("Exception = " + e1.getMessage());
                }
                LogUtil.log("textJson =" + textJson);
                // A null result means the text was not accepted as login info, and control takes
                // the failure branch at the end.
                ResponseLoginInfo info = ResponseParser.parseLoginInfo(textJson);
                if (info != null) {
                    LogUtil.log("登陆成功！");
                    EventReporter.onEvent(activity, "login_success");
                    // These assignments overwrite the shared static UserInfo fields one by one, so
                    // code elsewhere reads these values after this handler runs. A new
                    // ResponseLoginInfo field reaches UserInfo only if it is also copied here.
                    UserInfo.SSID = info.ssid;
                    UserInfo.MOBILE = info.mobile;
                    UserInfo.CURRENT_DATE = info.currentDate;
                    UserInfo.LAST_LOGIN_INFO = info.lastLoginInfo;
                    UserInfo.USER_NAME = info.userName;
                    UserInfo.LOGINNAME = info.loginName;
                    UserInfo.NAMELOGINSTAT = info.nameLoginStat;
                    UserInfo.EMAILLOGINSTAT = info.emailLoginStat;
                    UserInfo.MOBILELOGINSTAT = info.mobileLoginStat;
                    UserInfo.MOBILEVALIDSTAT = info.mobileValidStat;
                    UserInfo.EMAILVALIDSTAT = info.emailValidStat;
                    UserInfo.ACCOUNTNO = info.accountNo;
                    UserInfo.ACCOUNTSTAT = info.accountStat;
                    UserInfo.GENDER = info.gender;
                    UserInfo.STATECODE = info.stateCode;
                    UserInfo.STATE = info.state;
                    UserInfo.PROVINCECODE = info.provinceCode;
                    UserInfo.PROVINCE = info.province;
                    UserInfo.CITYCODE = info.cityCode;
                    UserInfo.CITY = info.city;
                    UserInfo.DISTRICTCODE = info.districtCode;
                    UserInfo.DISTRICT = info.district;
                    UserInfo.DEPARTNO = info.departNo;
                    UserInfo.REGIP = info.regIp;
                    UserInfo.NICKNAME = info.nickname;
                    UserInfo.USERTYPE = info.userType;
                    UserInfo.USERSTAT = info.userStat;
                    UserInfo.IDENTITYVALIDSTAT = info.identityValidStat;
                    UserInfo.USERSOURCE = info.userSource;
                    UserInfo.FAILCOUNT = info.failCount;
                    UserInfo.LSTFAILTIME = info.lstFailTime;
                    UserInfo.LSTSUCCIP = info.lstSuccIp;
                    UserInfo.LSTFAILIP = info.lstFailIp;
                    UserInfo.LOGINGREETING = info.loginGreeting;
                    UserInfo.ZIP = info.zip;
                    UserInfo.ADDRESS = info.address;
                    UserInfo.BORNDATE = info.bornDate;
                    UserInfo.REGTIME = info.regTime;
                    UserInfo.ACTIVETIME = info.activeTime;
                    UserInfo.CERTTYPE = info.certType;
                    UserInfo.REALNAME = info.realName;
                    UserInfo.DCTYPE = info.dcType;
                    UserInfo.BANKID = info.bankId;
                    UserInfo.BANKNAME = info.bankName;
                    UserInfo.CARDNO = info.cardNo;
                    UserInfo.RESPCODE = info.respcode;
                    UserInfo.RESPMSG = info.respmsg;
                    UserInfo.CERTNO = info.certNo;
                    UserInfo.ISQUESEXIST = info.isQuesExist;
                    // EMAIL is the only field not taken from the response. It comes from the email
                    // stored in preferences for this activity.
                    UserInfo.EMAIL = PreferenceStore.getInstance().getEmail(activity);
                    LogUtil.log("UserInfo.EMAIL=====>" + UserInfo.EMAIL);

                    // The constants sit on the left so a null SecretKeyState is simply treated as
                    // no match. The branch order matters: a SECRETKEYPAST or SECRETKEYNOSERCH
                    // state drops the certificate and calls loginTo even when a mobile number is
                    // present. Otherwise a non-empty MOBILE fetches the certificate, and a null or
                    // empty MOBILE drops it and calls loginTo. Example: a state matching neither
                    // constant with MOBILE set leads to getCertificate only.
                    if (ResponseLoginInfo.SECRETKEYPAST.equals(info.SecretKeyState) ||
                            ResponseLoginInfo.SECRETKEYNOSERCH.equals(info.SecretKeyState)) {
                        activity.deleteCertificate();
                        activity.loginTo();
                    } else if (UserInfo.MOBILE != null && !UserInfo.MOBILE.equals("")) {
                        activity.getCertificate();
                    } else {
                        activity.deleteCertificate();
                        activity.loginTo();
                    }
                } else {
                    // handleErrorData shows the toast and runs the auto-login failure step, the
                    // same as the server-error path.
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
