/*
 * Packs card track data for the server. The caller fills the track fields. getInfo writes the
 * inherited transaction header, then the track, KSN, account and box values under capitalized
 * keys, and returns a plain JSON string. The CARD_TRACK_INFO entry supplies both the function tag
 * and the msgType.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 * <p>Description:  传输信息到服务端 </p>
 */
public class RequestGetCardInfo extends TransCommonHeaderData implements IGetCommonInfo {
    public String track2;
    public String track2DataKsn;
    public String trackKsn;
    public String account;
    public String boxId;

    /**
     * The three track fields start empty, so they always appear in the JSON as "" even if never
     * set. account and boxId have no default and are omitted while null.
     */
    public RequestGetCardInfo() {
        track2 = "";
        trackKsn = "";
        track2DataKsn = "";
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.CARD_TRACK_INFO.getFunctionTag();
    }

    public String getMsgType() {
        return UmsConstant.FunctionTagTable.CARD_TRACK_INFO.getMsgType();
    }

    public String getFunctionName() {
        return null;
    }

    @Override
    public String getInfo() {
        JSONObject json = new JSONObject();
        addJson(json);
        try {
            json.put("Track2", track2);
            json.put("Track2DataKsn", track2DataKsn);
            json.put("TrackKsn", trackKsn);
            json.put("Account", account);
            // The boxId field is sent under the key BoxSid.
            json.put("BoxSid", boxId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
