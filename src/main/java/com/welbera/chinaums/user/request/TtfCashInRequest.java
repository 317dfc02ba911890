/*
 * Builds the cash-in body. getInfo puts the common params, the user and account codes and
 * transInWay, and adds the bank code and card number only when transInWay is "0". It then puts the
 * amount, the PIN, a fixed termType of "01" and the TTF_CASHIN message type. A copy without the
 * PIN is logged, and the full body is returned.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

/**
 * TtfCashInRequest
 * */
public class TtfCashInRequest extends CommonRequestParams implements IGetInfo
{
	/**
     * 用户代码
     */
    public String userCode;
    /**
     * 交易账号
     */
    public String acctCode;
    /**
     * 入金方式，为0时需带上银行卡信息
     */
    public String transInWay;
    /**
     * 到账银行卡编号
     */
    public String bankCode;
    /**
     * 到账银行卡卡号
     */
    public String bankCardNo;
    /**
     * 金额
     */
    public String transAmt;
    /**
     * 账户支付密码
     */
    public String accountPIN;
    
    public String getMsgType() {
        return UmsConstant.FunctionTagTable.TTF_CASHIN.getMsgType();
    }
	
	@Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

	@Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_CASHIN.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
        	root.put("userCode", userCode);
        	root.put("acctCode", acctCode);
        	root.put("transInWay", transInWay);
        	// transInWay must be non-null. "0" adds the two bank fields, and any other value, such
        	// as "1", leaves them out. A null throws here; the catch logs it, and the body is
        	// returned without amount, PIN, termType or msgType.
        	if(transInWay.equals("0")){
	        	root.put("bankCode", bankCode);
	        	root.put("bankCardNo", bankCardNo);
        	}
            root.put("transAmt", transAmt);
            root.put("accountPIN", accountPIN);
            root.put("termType", "01");
            root.put("msgType", getMsgType());

            // 日志中不输出支付密码
            JSONObject logged = new JSONObject(root.toString());
            logged.remove("accountPIN");
            Log.d("RequestTtfCashIn=====params=====>" + logged.toString());
        } catch (Exception e) {
        	LogUtil.log(this.getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }
}
