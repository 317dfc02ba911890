/*
 * Builds the card number and name match check on TransCommonHeaderData, so the payload carries
 * TransCode and VersionType along with the common header. getInfo returns a plain string, and the
 * message type comes from the VERIFY_CARD_AND_NAME table entry rather than a field.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 * 验证银行卡号与姓名是否匹配
 */
public class RequestVerifyCardAndName extends TransCommonHeaderData implements IGetCommonInfo {

    /**
     * Both default to empty strings, so unset values are sent as empty keys rather than dropped.
     */
    public String cardNo = ""; //卡号
    public String cardName = ""; //姓名

    public String getFunctionName() {
        return null;
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VERIFY_CARD_AND_NAME.getFunctionTag();
    }

    @Override
    public String getInfo() {
        JSONObject jsonObject = new JSONObject();
        // Adds the common header plus TransCode and VersionType before the body keys.
        addJson(jsonObject);
        try {
            jsonObject.put("cardName", cardName);
            jsonObject.put("cardNo", cardNo);
            jsonObject.put("msgType", getMsgType());
            de.akquinet.android.androlog.Log.d("RequestVerifyCardAndName===========>" + getMsgType());
        } catch (Exception e) {
            // A failure is only logged with the class name and message; the returned JSON holds
            // the keys added before it.
            de.akquinet.android.androlog.Log.d(this.getClass().getSimpleName() + e.getMessage());
        }
        return jsonObject.toString();
    }

    public String getMsgType() {
        return UmsConstant.FunctionTagTable.VERIFY_CARD_AND_NAME.getMsgType();
    }

}
