/*
 * Builds the body that carries signData together with the sourceData it is checked against, under
 * message type 71000033. getInfo runs the superclass addJson on a new JSONObject first and then
 * puts the three body keys, so a header key with the same name would be replaced.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 个人付款码验签
 */
public class RequestMyQRCodeVerifySign extends CommonHeaderData implements
        IGetInfo {
    /**报文类型*/
    public String msgType ="71000033";
    /**签名数据*/
    public String signData;
    /**待验签数据*/
    public String sourceData;

    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }
    @Override
    public String getFunctionTag() {
        // Uses the same MYQRCODE_SIGNATURE tag as the signing request, so only msgType tells the
        // two apart in the body.
        return UmsConstant.FunctionTagTable.MYQRCODE_SIGNATURE.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addJson(root);
        try {
            root.put("msgType", msgType);
            root.put("signData", signData);
            root.put("sourceData", sourceData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String []s= new String[1];
        s[0]=root.toString();
        return s;
    }
}
