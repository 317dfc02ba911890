/*
 * Builds a weak card binding for a stored-value card. Callers set identity, card and business
 * fields, and getInfo writes the common header followed by eleven body keys and finally msgType.
 * Only JSONException is caught, so any other runtime exception propagates out of getInfo.
 * getMsgType reads the code from the WEAK_BIND_CARD table entry, separately from the msgType
 * field.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  收银卡弱绑卡
 */
public class RequestWeakBindCard extends CommonHeaderData implements IGetInfo {

    public String msgType;
    public String customerId;// 用户登录名
    public String userRealName;// 用户实名
    public String idType;//证件类型
    public String idNo;//用户证件号
    public String bankCode;//银行缩写英码
    public String bankName;//银行名称
    public String cardNo;//银行卡号
    public String cardType;//银行卡类型
    public String cardPhone;//预留手机号
    public String cvn2;//银行卡cvn2
    public String cardExpire;//银行卡有效期
    public String bizType;//业务类型


    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.WEAK_BIND_CARD.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        // Header first, so the body puts win on any shared key.
        addJson(jsonObject);
        try {
            jsonObject.put("customerId", this.customerId);
            jsonObject.put("cardNo", this.cardNo);
            jsonObject.put("userRealName", this.userRealName);
            jsonObject.put("idType", this.idType);
            jsonObject.put("idNo", this.idNo);
            jsonObject.put("cardType", cardType);
            jsonObject.put("bankCode", this.bankCode);
            jsonObject.put("bankName", this.bankName);
            jsonObject.put("cvn2", cvn2);
            jsonObject.put("cardExpire", cardExpire);
            jsonObject.put("bizType", bizType);
            // Taken from the msgType field, which has no default; unless a caller copies
            // getMsgType into it, no msgType key is sent.
            jsonObject.put("msgType", msgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new String[]{jsonObject.toString()};
    }

    /**
     * Returns the code registered for WEAK_BIND_CARD; getInfo does not call it.
     */
    public String getMsgType() {
        return UmsConstant.FunctionTagTable.WEAK_BIND_CARD.getMsgType();
    }

}
