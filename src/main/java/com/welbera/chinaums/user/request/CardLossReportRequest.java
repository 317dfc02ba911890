/*
 * Builds the request body for the card-loss report. getInfo puts a fixed msgType into a new JSON
 * object, lets the parent's addJson add its fields, and returns the JSON text as a one-element
 * array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称：CardLossReportRequest.java
 * </P>
 * <P>
 * <b>功能描述：</b>挂失 <br>
 * </P>
 */
public final class CardLossReportRequest extends ExtendERPFunctionBaseRequest implements IGetInfo {
    @Override
    public final void addJson(JSONObject jb) {
        super.addJson(jb);
    }

    @Override
    public final String getFunctionTag() {
        return UmsConstant.FunctionTagTable.ERP_CARD_LOSS_REPORT.getFunctionTag();
    }

    @Override
    public final String[] getInfo() {
        String[] params = new String[1];
        JSONObject jb = new JSONObject();
        try {
            // Set before addJson, so if the parent writes a msgType key, its value replaces this
            // one.
            jb.put("msgType", "runhe_garden_card.reprotTheLoss");
            addJson(jb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params[0] = jb.toString();
        return params;
    }
}
