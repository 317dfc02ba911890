/*
 * Builds the JSON body for an order information query, adding the order id, a bank card number
 * flag, an optional message type and the current user as customer, routed by GET_ORDERINFO.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

public class GetOrderInfoRequest extends CommonRequestParams implements IGetCommonInfo {

    // ------------------------------------报文字段-----------------------------------//

    /**
     * 订单号
     */
    public String orderId;

    /**
     * Defaults to "0"; a caller sets another value before getBody to change what the request
     * sends.
     */
    public String needBankCardNo = "0";

    /**
     * Has no default, so the msgType key is left out of the body unless a caller assigns it.
     */
    public String msgType;

    @Override
    public String getBody() {
        JSONObject jsonObject = new JSONObject();

        addCommonParams(jsonObject);

        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("needBankCardNo", needBankCardNo);
            jsonObject.put("msgType", msgType);
            // customerId comes from UserInfo.USER_NAME when the body is built, not from a
            // field on this request.
            jsonObject.put("customerId", UserInfo.USER_NAME);
        } catch (Exception e) {
        }

        return jsonObject.toString();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.GET_ORDERINFO.getFunctionTag();
    }
}
