/*
 * Builds the cash-in body for a trading account. getInfo puts the common params, the user and
 * account codes, the amount, the account PIN, a fixed termType of "01" and the TTF_ACCOUNT_CASHIN
 * message type. It then logs a copy with the PIN removed and returns the full body as a
 * one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

/**
 * TtfAccountCashInRequest
 * */
public class TtfAccountCashInRequest extends CommonRequestParams implements IGetInfo{
	
	/**
     * 用户代码
     */
    public String userCode;
    /**
     * 交易账号代码
     */
    public String acctCode;
    public String transAmt;
    /**
     * 账户支付密码
     */
    public String accountPIN;
    
    public String getMsgType() {
        return UmsConstant.FunctionTagTable.TTF_ACCOUNT_CASHIN.getMsgType();
    }
	
	/**
	 * Adds nothing beyond the parent's common params.
	 */
	@Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

	@Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_ACCOUNT_CASHIN.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("userCode", userCode);
            root.put("acctCode", acctCode);
            root.put("transAmt", transAmt);
            root.put("accountPIN", accountPIN);
            // termType is always "01" for this request; there is no field through which a caller
            // can change it.
            root.put("termType", "01");
            root.put("msgType", getMsgType());

            // 日志中不输出支付密码
            JSONObject logged = new JSONObject(root.toString());
            logged.remove("accountPIN");
            Log.d("RequestTtfAccountCashIn=====params=====>" + logged.toString());
        } catch (Exception e) {
        	LogUtil.log(this.getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }
}
