/*
 * Asks the server for a user's profile. getInfo writes the inherited header and the loginKey field
 * and returns the JSON in a one-element array; getFunctionTag and getMsgType both read the
 * GET_USERINFO table entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>获取用户信息</b><br>
 */
public class RequestGetUserInfo extends CommonHeaderData implements IGetInfo {
    /** 登录密钥 */
    public String loginKey;

    
    /**
     * 报文加入公共部分
     */
    @Override
    public void addJson(JSONObject json) {
        // 公共部分
        super.addJson(json);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.GET_USERINFO.getFunctionTag();
    }

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.GET_USERINFO.getMsgType();
	}

    @Override
    public String[] getInfo() {
        JSONObject sData = new JSONObject();
        addJson(sData);

        try {
        	
        	// A null loginKey leaves the key out of the body, since put removes a key given a null
        	// value.
        	sData.put("loginKey", this.loginKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new String[]{ sData.toString() };
    }
}
