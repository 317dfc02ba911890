/*
 * Uploads IC card data tied to an order. getInfo adds the inherited header, then the box id, the
 * card-data KSN, three IC data blocks, the order id, the sale type and a fixed msgType, and
 * returns the serialized object as a one-element array under the NOTIFICATION_SEND tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <p>Description:  上传IC卡数据到服务端</p>
 */
public class RequestICUploadInfo extends CommonHeaderData implements IGetInfo {
    public String boxId;
    public String icCardDataKsn;
    public String scrRstIcData;
    public String tcIcData;
    public String reversalIcData;
    public String orderId;
    public String saleType;

    /**
     * saleType defaults to "10", so it is always sent unless a caller overwrites it. The other
     * fields have no default and are omitted from the JSON while null.
     */
    public RequestICUploadInfo() {
        saleType = "10";
    }

    @Override
    public void addJson(JSONObject json) {
        super.addJson(json);

    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.NOTIFICATION_SEND.getFunctionTag();
    }
    
    @Override
    public String[] getInfo() {
        JSONObject sData = new JSONObject();
        addJson(sData);

        try {
            sData.put("boxId", this.boxId);
            sData.put("icCardDataKsn", this.icCardDataKsn);
            sData.put("scrRstIcData", this.scrRstIcData);
            sData.put("tcIcData", this.tcIcData);
            sData.put("reversalIcData", this.reversalIcData);
            sData.put("orderId", this.orderId);
            sData.put("saleType", this.saleType);
            sData.put("msgType", "49904331");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{sData.toString()};
    }
}
