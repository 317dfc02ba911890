/*
 * Builds the JSON body for binding a bank card to a box: getBody copies all ten public fields
 * under PascalCase keys, appends the shared and TransBaseRequest parameters and returns the text,
 * while getFunctionTag routes it by the BOX_CARD_BIND entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxCardBindRequest extends TransBaseRequest implements IGetCommonInfo {
    public String version;
    public String userCode;
    public String boxSid;
    public String bankCardNo;
    public String customCardAlias;
    /**
     * The three track fields start as empty strings, so unless a caller sets them to null they are
     * sent as "" instead of being dropped, since org.json removes a key whose value is null.
     */
    public String track2 = "";
    public String track2DataKsn = "";
    public String trackKsn = "";
    public String idNo;
    public String name;

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.BOX_CARD_BIND.getFunctionTag();
    }

    @Override
    public String getBody() {
        JSONObject body = null;
        try {
            body = new JSONObject();
            body.put("Version", version);
            body.put("UserCode", userCode);
            body.put("BoxSid", boxSid);
            body.put("BankCardNo", bankCardNo);
            body.put("CustomCardAlias", customCardAlias);
            body.put("Track2", track2);
            body.put("Track2DataKsn", track2DataKsn);
            body.put("TrackKsn", trackKsn);
            body.put("IDNo", idNo);
            body.put("Name", name);
            addCommonParams(body);
        } catch (JSONException e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        return body.toString();
    }
}
