/*
 * Handles the outcome of a login request on ActivityLogin. Server-reported failures arrive through
 * updateMessage and request errors through handleErrorData; both reset the input fields, fetch a
 * fresh verification code, show a dialog and report "login_failed". On success, updateUi parses
 * the response, copies every field into the static UserInfo session and clears the failure
 * counter. It then either fetches a certificate or deletes the stored one and calls loginTo. The
 * static ActivityLogin.passwordTryCount map, keyed by strEmail, is shared by all ActivityLogin
 * instances.
 */
package com.welbera.chinaums.user;

import android.app.AlertDialog;
import android.view.View;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.ResponseLoginInfo;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class LoginResultHandler implements IUpdateData2 {
    final ActivityLogin activity;


    LoginResultHandler(ActivityLogin outerInstance) {
        activity = outerInstance;
    }


    @Override
    public void updateMessage(String message, String retCode) {
        // A checkLock value of "enter" makes the activity rerun initView and initData before the
        // fields are reset.
        if (activity.checkLock != null && activity.checkLock.equals("enter")) {
            activity.initView();
            activity.initData();
        }

        // Every return code except "999_1034" counts as a failed password attempt: the password
        // box is cleared and the per-account counter goes up.
        if (!"999_1034".equals(retCode)) {
            if (activity.editPassword != null) {
                // 登录密码错误后清空密码输入框
                activity.editPassword.setText("");
            }


            // The counter starts at 1 on the first failure for strEmail and is incremented after
            // that, so three failures in a row store 1, 2, then 3.
            if (ActivityLogin.passwordTryCount.get(activity.strEmail) == null) {
                ActivityLogin.passwordTryCount.put(activity.strEmail, 1);
            } else {
                ActivityLogin.passwordTryCount.put(activity.strEmail, ActivityLogin.passwordTryCount.get(activity.strEmail) + 1);
            }

            // The verification-code row is made visible exactly when the count reaches 3. Later
            // failures leave it as it is, and "999_1034" never raises the count.
            if (ActivityLogin.passwordTryCount.get(activity.strEmail) == 3) {
                if (activity.extracodeLayout != null) {
                    activity.extracodeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // The code box is cleared on every failure, including "999_1034", and getVerificationCode
        // then fetches a new image.
        if (activity.editExtraCode != null) {// 清空校验码
            activity.editExtraCode.setText("");
        }

        // 刷新验证码
        activity.getVerificationCode();

        activity.showDialog(message);
        EventReporter.onEvent(activity, "login_failed");
    }

    /**
     * Same reset as updateMessage, but the failure counter is never touched, so request-level
     * errors do not count toward the third-attempt rule.
     */
    @Override
    public void handleErrorData(String message) {
        if (activity.checkLock != null && activity.checkLock.equals("enter")) {
            activity.initView();
            activity.initData();
        }

        if (activity.editPassword != null) {
            // 登录密码错误后清空密码输入框
            activity.editPassword.setText("");
        }

        if (activity.editExtraCode != null) {// 清空校验码
            activity.editExtraCode.setText("");
        }

        // 刷新验证码
        activity.getVerificationCode();

        activity.showDialog(message);
        EventReporter.onEvent(activity, "login_failed");
    }


    @Override
    public void updateUi(Object obj) {

        // Any exception in this method is caught and only logged, so nothing reaches the caller.
        try {
            // A null obj means there is no response body. The user gets a retry dialog whose
            // button clears the code box and fetches a new code.
            if (obj != null) {
                byte[] bText = null;
                String textJson = null;
                bText = ByteUtils.readLengthPrefixed((ByteBuffer) obj);

                try {
                    textJson = new String(bText, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.log("Exception = " + e.getMessage());
                }

                // The payload is decoded as UTF-8 text and handed to
                // UserResponseParser.parseLoginInfo.
                ResponseLoginInfo loginInfo = UserResponseParser.parseLoginInfo(textJson);
                // A null parse result is a failed login: handleErrorData resets the form, the code
                // box is cleared, a code is requested and the loading indicator is dismissed
                // before returning.
                if (loginInfo != null) {
                    LogUtil.log("登陆成功！");
                    EventReporter.onEvent(activity, "login_success");
                } else {
                    handleErrorData("登录失败!");
                    activity.editExtraCode.setText("");
                    activity.getVerificationCode();
                    Common.cancelLoading();
                    return;
                }

                Common.cancelLoading();
                // 存入数据

                if (activity.checkLock != null) {
                    // When checkLock is set, the stored strEmail becomes the account; otherwise
                    // the text typed in accountEdt is taken.
                    UserInfo.EMAIL = activity.strEmail;
                } else {
                    UserInfo.EMAIL = this.activity.accountEdt.getText().toString();
                }
                LogUtil.log("UserInfo.EMAIL=" + UserInfo.EMAIL);

                // The fields below are copied one to one into the static UserInfo session.
                // UserInfo.SSID and UserInfo.MOBILE are read again by the branch at the end and by
                // the secret-key handlers.
                UserInfo.SSID = loginInfo.ssid;

                UserInfo.MOBILE = loginInfo.mobile;
                LogUtil.log("UserInfo.MOBILE=" + UserInfo.MOBILE);

                UserInfo.CURRENT_DATE = loginInfo.currentDate;
                LogUtil.log("UserInfo.CURRENT_DATE=" + UserInfo.CURRENT_DATE);

                UserInfo.LAST_LOGIN_INFO = loginInfo.lastLoginInfo;
                LogUtil.log("UserInfo.LAST_LOGIN_INFO=" + UserInfo.LAST_LOGIN_INFO);

                UserInfo.USER_NAME = loginInfo.userName;
                LogUtil.log("UserInfo.USER_NAME=" + UserInfo.USER_NAME);

                UserInfo.LOGINNAME = loginInfo.loginName;
                UserInfo.NAMELOGINSTAT = loginInfo.nameLoginStat;
                UserInfo.EMAILLOGINSTAT = loginInfo.emailLoginStat;
                UserInfo.MOBILELOGINSTAT = loginInfo.mobileLoginStat;
                UserInfo.MOBILEVALIDSTAT = loginInfo.mobileValidStat;
                UserInfo.EMAILVALIDSTAT = loginInfo.emailValidStat;
                UserInfo.ACCOUNTNO = loginInfo.accountNo;
                UserInfo.ACCOUNTSTAT = loginInfo.accountStat;
                UserInfo.GENDER = loginInfo.gender;
                UserInfo.STATECODE = loginInfo.stateCode;
                UserInfo.STATE = loginInfo.state;
                UserInfo.PROVINCECODE = loginInfo.provinceCode;
                UserInfo.PROVINCE = loginInfo.province;
                UserInfo.CITYCODE = loginInfo.cityCode;
                UserInfo.CITY = loginInfo.city;
                UserInfo.DISTRICTCODE = loginInfo.districtCode;
                UserInfo.DISTRICT = loginInfo.district;
                UserInfo.DEPARTNO = loginInfo.departNo;
                UserInfo.REGIP = loginInfo.regIp;
                UserInfo.NICKNAME = loginInfo.nickname;
                UserInfo.USERTYPE = loginInfo.userType;
                UserInfo.USERSTAT = loginInfo.userStat;
                UserInfo.IDENTITYVALIDSTAT = loginInfo.identityValidStat;
                UserInfo.USERSOURCE = loginInfo.userSource;
                UserInfo.FAILCOUNT = loginInfo.failCount;
                UserInfo.LSTFAILTIME = loginInfo.lstFailTime;
                UserInfo.LSTSUCCIP = loginInfo.lstSuccIp;
                UserInfo.LSTFAILIP = loginInfo.lstFailIp;
                UserInfo.LOGINGREETING = loginInfo.loginGreeting;
                UserInfo.ZIP = loginInfo.zip;
                UserInfo.ADDRESS = loginInfo.address;
                UserInfo.BORNDATE = loginInfo.bornDate;
                UserInfo.REGTIME = loginInfo.regTime;
                UserInfo.ACTIVETIME = loginInfo.activeTime;
                UserInfo.CERTTYPE = loginInfo.certType;
                UserInfo.REALNAME = loginInfo.realName;
                UserInfo.DCTYPE = loginInfo.dcType;
                UserInfo.BANKID = loginInfo.bankId;
                UserInfo.BANKNAME = loginInfo.bankName;
                UserInfo.CARDNO = loginInfo.cardNo;
                UserInfo.RESPCODE = loginInfo.respcode;
                UserInfo.RESPMSG = loginInfo.respmsg;
                UserInfo.CERTNO = loginInfo.certNo;
                UserInfo.ISQUESEXIST = loginInfo.isQuesExist;

                // setAlias runs once the session is filled. Dropping the map entry makes a later
                // failure for this account start counting at 1 again.
                activity.setAlias();
                // 去除失败次数记录
                ActivityLogin.passwordTryCount.remove(activity.strEmail);

                // The password is saved only on the normal path, never when checkLock is set.
                if (activity.checkLock == null) {
                    activity.savePassword();
                }

                // If SecretKeyState is SECRETKEYPAST or SECRETKEYNOSERCH, the stored certificate
                // is deleted and loginTo runs. Otherwise a non-empty mobile number leads to
                // getCertificate, and a null or empty one falls back to delete-then-loginTo.
                if (ResponseLoginInfo.SECRETKEYPAST.equals(loginInfo.SecretKeyState)
                        || ResponseLoginInfo.SECRETKEYNOSERCH.equals(loginInfo.SecretKeyState)) {
                    activity.deleteCertificate();
                    activity.loginTo();
                }
                else {
                    if (UserInfo.MOBILE != null && !UserInfo.MOBILE.equals("")) {
                        activity.getCertificate();
                    } else {
                        activity.deleteCertificate();
                        activity.loginTo();
                    }
                }

            } else {
                EventReporter.onEvent(activity, "login_failed");
                // The OK button is wired to LoginRetryDialogListener, which reaches the activity
                // through this handler.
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
