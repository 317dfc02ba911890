/*
 * Builds the request body for signing personal payment-code data. getInfo passes a new JSONObject
 * to addJson, which only delegates to the superclass, then puts msgType and signData. It returns
 * the JSON text as the only element of a one-element array, and getFunctionTag supplies the
 * MYQRCODE_SIGNATURE tag for the call.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 个人付款码签名
 */
public class RequestMyQRCodeSignature extends CommonHeaderData implements
        IGetInfo {
    /**报文类型*/
    public String msgType ="71000032";
    /**签名数据*/
    public String signData;

    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }
    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.MYQRCODE_SIGNATURE.getFunctionTag();
    }
    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addJson(root);
        try {
            root.put("msgType", msgType);
            root.put("signData", signData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Serialization happens after the try, so the string is returned even when a put fails and
        // only the stack trace is printed.
        String []s= new String[1];
        s[0]=root.toString();
        return s;
    }
}
