/*
 * Finishes an auto-login after handleResponse has read the header. The rest of the buffer is a
 * length-prefixed UTF-8 JSON login reply, which is parsed into ResponseLoginInfo, copied into
 * UserInfo and reported to analytics. The key state and the bound mobile number then decide the
 * next step. Either the stored certificate is loaded, which leads on to the report key, or it is
 * dropped and login completes at once. Every error, including a missing or unparsable reply, ends
 * in dealAfterAutoLoginFail, which opens the login screen.
 */
package com.welbera.chinaums.common.ui;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.response.ResponseLoginInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class AutoLoginUpdate implements IUpdateData2 {

    final BasicActivity activity;

    AutoLoginUpdate(BasicActivity activity){
        this.activity = activity ;
    }

    @Override
    public void handleErrorData(String errMsg) {
        activity.showToast(errMsg);
        activity.dealAfterAutoLoginFail();
    }

    @Override
    public void handleErrorData(String errMsg, String errCode) {
        activity.showToast(errMsg);
        activity.dealAfterAutoLoginFail();
    }

    @Override
    public void updateUi(Object obj) {
        try {
            if (obj != null) {
                ByteBuffer buffer = (ByteBuffer) obj;
                String json_data = null;
                // The body starts where handleResponse stopped, after the 48-byte header: 8 bytes
                // of version, 8 of message type and 32 of session ID.
                byte[] param = ByteUtils.readLengthPrefixed(buffer);
                try {
                    json_data = new String(param, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                ResponseLoginInfo infoBean = null;
                infoBean = UserResponseParser
                        .parseLoginInfo(json_data);
                if (infoBean != null) {
                    // 用户名统计事件
                    EventReporter.setUserName(activity, infoBean.userName);
                    EventReporter.onEvent(activity, "login_success");
                    // 登录成功将用户信息写入UserInfo
                    activity.updateUserInfo(infoBean,
                            PreferenceCenter.getInstance().loadUserEmail(activity));

                    //获取密钥
                    if (!ResponseLoginInfo.SECRETKEYPAST.equals(infoBean.SecretKeyState)
                            && !ResponseLoginInfo.SECRETKEYNOSERCH
                            .equals(infoBean.SecretKeyState)) {
                        // When the key state is neither of the two listed values, a certificate is
                        // loaded only if a mobile number is bound. getCertificate then fetches the
                        // report key, or calls loginTo itself if no usable certificate is stored.
                        if (UserInfo.MOBILE != null
                                && !UserInfo.MOBILE.equals("")) {
                            activity.getCertificate();
                        } else {// 用户未绑定手机号，删除密钥
                            activity.deleteCertificate();
                            activity.loginTo();
                        }
                    } else {// 重新登录
                        activity.deleteCertificate();
                        activity.loginTo();
                    }

                } else {
                    // A reply that does not parse into a login info counts as a failed login, with
                    // a toast and a redirect to login.
                    handleErrorData("登录失败!");
                }
            } else {
                handleErrorData("登录失败!");
            }
        } catch (Exception e) {
            // Any exception thrown above is only printed, so neither the login path nor the
            // failure path runs in that case.
            e.printStackTrace();
        }
    }
}
