/*
 * Builds the body for the FUNCTION_GET_SECRETKEY request. The constructor fixes the SMS code, op,
 * mobile, SSID and rand values, while imei and imsi are public fields set separately. getInfo puts
 * all seven after the common params and returns a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * SecretKeyRequest
 */
public class SecretKeyRequest extends CommonRequestParams implements IGetInfo {
	
	private String smsCode;
	
    private String op;
    
    private String mobile;
    private String ssid;
    /**
     * Set these before calling getInfo; a null value leaves the key out of the body.
     */
    public String imsi;
    public String imei;
    
    private String rand;

    public SecretKeyRequest(String smsCode,String op,String mobile,String ssid,String rand) {
        super();
        this.smsCode = smsCode;
        this.op = op;
        this.mobile = mobile;
        this.ssid = ssid;
        this.rand = rand;
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.FUNCTION_GET_SECRETKEY.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("op", op);
            root.put("mobile", mobile);
            root.put("smsCode", smsCode);
            root.put("ssid", ssid);
            root.put("imei", imei);
            root.put("imsi", imsi);
            root.put("rand", rand);
        } catch(Exception e) {
        }
        return new String[]{root.toString()};

    }
}
