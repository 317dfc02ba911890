/*
 * Builds the paged consumption-detail query. getInfo writes the inherited header first, then a
 * fixed msgType, the user's customer id, a page size of 10, and the MCCode and pageNo fields, and
 * returns the serialized object as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <b> ERP 查询消费明细 </b>
 */
public class RequestERPTradeQuery extends CommonHeaderData implements IGetInfo {
    /**
     * 商户号
     */
    public String MCCode;
    /**
     * 页码
     */
    public String pageNo;

    @Override
    public void addJson(JSONObject json) {
        super.addJson(json);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.ERP_QUERY_CONSUMER_DETAILS.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject sData = new JSONObject();
        // The header goes in first, so the same-named keys put below override header values.
        addJson(sData);
        try {
            //msgType
            sData.put("msgType", "runhe_garden_card.query_consumer_details_v2");
            // customerId
            sData.put("customerId", UserInfo.USER_NAME);
            // pageSize：分页时一页的条数,默认10
            sData.put("pageSize", "10");
            // MCCode：商户号
            sData.put("MCCode", this.MCCode);
            // pageNo：页数
            sData.put("pageNo", this.pageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{sData.toString()};
   }
}
