/*
 * Builds the login request. getInfo writes the inherited header, then the ssid, the login key from
 * the eMail field, the password or gesture code, the verification code, IMEI, IMSI and loginTag.
 * Common.addRiskJson then adds its entries, and the JSON is returned in a one-element array under
 * the USER_LOGIN tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

/**
 * <b>用户登录</b><br>
 */
public class RequestLoginInfo extends CommonHeaderData implements IGetInfo {
    /** 登录标识 */
    public String loginTag;
    /** 用户密码登录 */
    public String USER_PWD_LOGIN = "USER_PWD_LOGIN";
    /** 手势密码登录 */
    public String GESTURES_PWD_LOGIN = "GESTURES_PWD_LOGIN";

    public String ssid;
    /** 登录密钥 */
    public String eMail;
    /** 密码 */
    public String password;
    public String cusCode;
    /** 验证码 */
    public String extraCode;
    public String version;
    /**
     * 移动设备提交
     */
    public String deviceType;
    public String IMEI;
    public String IMSI;

    public RequestLoginInfo() {
        deviceType = "ANDROID";
    }

    /**
     * 设备信息 报文加入公共部分
     */
    @Override
    public void addJson(JSONObject json) {
        // 公共部分
        super.addJson(json);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.USER_LOGIN.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject sData = new JSONObject();
        addJson(sData);

        try {
            sData.put("ssid", this.ssid);
            // The eMail field is sent as loginKey, and loginKeyType always goes out as an empty
            // string.
            sData.put("loginKey", this.eMail);
            sData.put("loginKeyType", "");
            // 用户密码登陆的时候密码为原密码，手势密码登陆的时候为转换后的校验码
            sData.put("pass", this.password);
            sData.put("vCode", this.extraCode);
            sData.put("imei", this.IMEI);
            sData.put("imsi", this.IMSI);
            // 用户/手势 标识
            sData.put("loginTag", this.loginTag);
            // Risk data is added last, so any key it writes replaces a same-named key set above.
            Common.addRiskJson(sData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{sData.toString()};
    }
}
