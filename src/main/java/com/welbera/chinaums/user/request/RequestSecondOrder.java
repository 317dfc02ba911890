/*
 * Builds the quick-pay order request for a recharge. Callers fill the public fields, then getInfo
 * writes the shared header followed by each field under a key of the same name and returns one
 * JSON string. The function tag comes from VA_RECHARGE_SECOND_ORDER, and getMessageType reads its
 * message type from that same table entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 选择支付方式——快捷支付生成订单
 */
public class RequestSecondOrder extends CommonHeaderData implements IGetInfo {



    public String transferAccount;
    public String transferBankName;
    public String transferCardType;
    public String bankName;
    public String userName;
    public String userId;
    public String certType;
    /**
     * The amount is sent exactly as given, as a string, with no formatting or range check here.
     */
    public String amount;
    public String customerId;
    /**
     * The body's msgType comes from this field, not from getMessageType, so a caller must set it;
     * if it is left null, org.json omits the key.
     */
    public String msgType;
    private static final String TAG = "RequestSecondOrder";
    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VA_RECHARGE_SECOND_ORDER.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addJson(root);
        try {
            root.put("transferAccount", transferAccount);
            root.put("transferBankName", transferBankName);
            root.put("transferCardType", transferCardType);
            root.put("bankName", bankName);
            root.put("userName", userName);
            root.put("userId", userId);
            root.put("certType", certType);
            root.put("amount", amount);
            root.put("msgType", msgType);
            root.put("customerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new String[] { root.toString() };
    }
    public String getMessageType() {
        return UmsConstant.FunctionTagTable.VA_RECHARGE_SECOND_ORDER.getMsgType();
    }
}
