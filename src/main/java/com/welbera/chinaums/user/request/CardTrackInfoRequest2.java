/*
 * Builds the JSON body carrying a card's second-track data, its key serial numbers, the account
 * and the box SID, routed by the CARD_TRACK_INFO tag, whose message type is also exposed.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class CardTrackInfoRequest2 extends TransBaseRequest implements IGetCommonInfo {

    /**
     * The three track fields default to empty strings so their keys are always present, while
     * account and boxSid default to null and are dropped from the JSON when unset.
     */
    public String track2 = "";
    public String track2DataKsn = "";
    public String trackKsn = "";
    public String account;
    public String boxSid;

    @Override
    public String getBody() {
        JSONObject jsonObject = new JSONObject();

        addCommonParams(jsonObject);

        try {
            jsonObject.put("Track2", track2);
            jsonObject.put("Track2DataKsn", track2DataKsn);
            jsonObject.put("TrackKsn", trackKsn);
            jsonObject.put("Account", account);
            jsonObject.put("BoxSid", boxSid);
        } catch (Exception e) {
            LogUtil.log("Exception " + getClass().getSimpleName() + e.getMessage());
        }

        return jsonObject.toString();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.CARD_TRACK_INFO.getFunctionTag();
    }

    public String getMsgType() {
        return UmsConstant.FunctionTagTable.CARD_TRACK_INFO.getMsgType();
    }
}
