/*
 * Queries the binding between a shopping cart box and a card, using TransCommonHeaderData as its
 * header. getInfo puts Version, UserCode and BoxSid first, then lets the inherited header, with
 * TransCode and VersionType, be added afterward, returning the text as a plain string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询收银购物车硬件和卡的绑定关系
 */
public class RequsetQueryBoxAndCardBind extends TransCommonHeaderData implements IGetCommonInfo {

    /**
     * Capitalized names match the JSON keys getInfo writes.
     */
    public String UserCode;
    public String Version;
    public String BoxSid;

    /**
     * 底层处理业务的名称
     */
    public String getFunctionName() {
        return null;

    }

    /**
     * 该接口的标识值
     */
    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.BOX_CARD_BIND_QUERY.getFunctionTag();
    }

    /**
     * 指定该接口请求报文的JSON格式
     */
    @Override
    public String getInfo() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Version", this.Version);
            jsonObject.put("UserCode", this.UserCode);
            jsonObject.put("BoxSid", this.BoxSid);
            // Called last, so header keys are written after the body ones and replace any key of
            // the same name.
            addJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
