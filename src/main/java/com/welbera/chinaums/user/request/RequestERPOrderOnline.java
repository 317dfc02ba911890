/*
 * Builds the JSON body of a balance query: getInfo puts the customer id from UserInfo, a fixed
 * msgType string and the MCCode field, then merges the inherited header fields. getFunctionTag
 * supplies the matching ERP_QUERY_BALANCE tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <b> erp联机查询 </b>
 */
public class RequestERPOrderOnline extends CommonHeaderData implements IGetInfo {
    /**
     * 商户号
     */
    public String MCCode;

    @Override
    public void addJson(JSONObject json) {
        super.addJson(json);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.ERP_QUERY_BALANCE.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        try {
            root.put("customerId", UserInfo.USER_NAME);
            root.put("msgType", "runhe_garden_card.query_balance_v2");
            // 商户号
            root.put("MCCode", MCCode);
            // The header is merged after the puts, and put replaces an existing key, so a header
            // entry named customerId, msgType or MCCode would win over the value set above.
            addJson(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{root.toString()};
    }
}
