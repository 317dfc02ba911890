/*
 * Builds the body that queries the amount limits for a user's bound card. getInfo puts the common
 * params, the user code and the TTF_CARDBIND_AMOUNTLIMIT message type, logs the full body and
 * returns it as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

/**
 * TtfCardBindAmountLimitRequest
 * */
public class TtfCardBindAmountLimitRequest extends CommonRequestParams implements IGetInfo{
	
	/**
     * 用户代码
     */
    public String userCode;

    public String getMsgType() {
        return UmsConstant.FunctionTagTable.TTF_CARDBIND_AMOUNTLIMIT.getMsgType();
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
        return UmsConstant.FunctionTagTable.TTF_CARDBIND_AMOUNTLIMIT.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            // A null userCode is omitted from the body.
            root.put("userCode", userCode);
            // The message type and the function tag both come from the TTF_CARDBIND_AMOUNTLIMIT
            // entry.
            root.put("msgType", getMsgType());

            Log.d("RequestTtfBindCardInfo=====params=====>" + root.toString());
        } catch (Exception e) {
        	LogUtil.log(this.getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }
}
