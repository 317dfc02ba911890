/*
 * Builds a weak unbinding of a stored-value card. getInfo writes the inherited header, then the
 * bank code, card identifiers, PIN ciphertext, customer id, msgType and bizType. Without an
 * addJson override here, the header comes straight from CommonHeaderData.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  收银卡弱解绑卡
 */
public class RequestWeakUnbindCard extends CommonHeaderData implements IGetInfo {

    public String msgType;
    public String customerId;// 用户登录名
    public String bankCode;//银行缩写英码
    public String accountNo;//发卡方提供的卡唯一编号
    public String cardNo;//银行卡号
    public String acctPIN;//密钥密文
    public String bizType;//业务类型

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.WEAK_UNBIND_CARD.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        // Header first; a later body key with the same name replaces its header value.
        addJson(jsonObject);
        try {
            jsonObject.put("bankCode", this.bankCode);
            jsonObject.put("accountNo", this.accountNo);
            jsonObject.put("acctPIN", this.acctPIN);
            jsonObject.put("customerId", this.customerId);
            // Sent from the field, which starts null; it is present only if set, for example from
            // getMsgTyoe, before getInfo.
            jsonObject.put("msgType", msgType);
            jsonObject.put("cardNo", cardNo);
            jsonObject.put("bizType", bizType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new String[]{jsonObject.toString()};
    }

    /**
     * Returns the code registered for WEAK_UNBIND_CARD.
     */
    public String getMsgTyoe() {
        return UmsConstant.FunctionTagTable.WEAK_UNBIND_CARD.getMsgType();
    }

}
