/*
 * Builds the order delete message: getInfo writes the shared parameters, customer and order ids, a
 * state and a message type, and returns the JSON as a one-element array; the function tag and the
 * message type both come from the FUNCTION_ORDER_DELETE table entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDeleteRequest extends CommonRequestParams implements IGetInfo {
    public String orderId;//交易流水号
    public String customerId;//客户编号

    public String getSubFunctionTag() {
        return UmsConstant.FunctionTagTable.FUNCTION_ORDER_DELETE.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.FUNCTION_ORDER_DELETE.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("customerId", customerId);
            root.put("orderId", orderId);
            // state is always "DEL". msgType is the FunctionTagTable code, the same value
            // getSubFunctionTag returns.
            root.put("state", "DEL");
            root.put("msgType", getSubFunctionTag());
        } catch (JSONException e) {
            // The array below is built after the catch, so a failed put still returns the keys
            // added before it.
            LogUtil.log("IRequestOrderDelete getInfo JSONException = "+e.toString());
        }
        return new String[]{root.toString()};
    }
}
