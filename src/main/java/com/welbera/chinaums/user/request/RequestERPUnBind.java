/*
 * Serializes an unbind request for a bank card. getInfo adds the inherited header, then a fixed
 * msgType, the logged-in user from UserInfo, and the bankCode and bankCardNo fields, paired with
 * the ERP_UNBIND function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 *	名称(ERP 解除绑定)
 */
public class RequestERPUnBind extends CommonHeaderData implements IGetInfo {

    /**
     * 银行卡号
     */
    public String bankCardNo;

    /**
     * 银行代码
     */
    public String bankCode;

    @Override
    public void addJson(JSONObject json) {
        super.addJson(json);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.ERP_UNBIND.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject sData = new JSONObject();
        addJson(sData);
        try {
            sData.put("msgType", "79902643");
            sData.put("customerId", UserInfo.USER_NAME);
            // An unset bankCode or bankCardNo is left out of the JSON rather than sent as null,
            // because put with a null value removes the key.
            sData.put("bankCode", this.bankCode);
            sData.put("bankCardNo", this.bankCardNo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{sData.toString()};
    }
}
