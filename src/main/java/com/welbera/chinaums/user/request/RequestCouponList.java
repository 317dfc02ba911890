/*
 * Builds the coupon list request: getInfo puts a fixed message type and the static
 * UserInfo.USER_NAME as customerId, lets the inherited header add its keys, and returns the JSON
 * text as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public final class RequestCouponList extends CommonHeaderData implements IGetInfo {

    @Override
    public final void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    @Override
    public final String getFunctionTag() {
        // Routes this message under the COUPON_LIST entry of the function tag table.
        return UmsConstant.FunctionTagTable.COUPON_LIST.getFunctionTag();
    }

    @Override
    public final String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgType", "11000411");//交易码
            jsonObject.put("customerId", UserInfo.USER_NAME);//用户名
            // Runs after the two puts, and org.json put replaces existing keys, so a header key
            // named msgType or customerId would win over the values above.
            addJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{jsonObject.toString()};

    }
}
