/*
 * Builds the ERP card cancel-loss request on ExtendERPFunctionBaseRequest: getInfo sets a fixed
 * msgType, lets the base class add its keys, and returns the JSON text wrapped in a single-element
 * array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public final class RequestErpCardCancelLoss extends ExtendERPFunctionBaseRequest implements IGetInfo {

    @Override
    public final void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    @Override
    public final String getFunctionTag() {
        return UmsConstant.FunctionTagTable.ERP_CARD_CANCLE_LOSS_REPORT.getFunctionTag();
    }

    @Override
    public final String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgType", "runhe_garden_card.liftLoss");
            // Called after msgType is set, so base keys are written last and replace any key of
            // the same name.
            addJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{jsonObject.toString()};
    }
}
