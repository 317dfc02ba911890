/*
 * Builds the support-card request body. getInfo puts the card number, client name, message type
 * and user id, then adds the common params. Both the function tag and the message type come from
 * the FUNCTION_SECOND_SUPPORTCARD entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

/**
 * SupportCardRequest2
 */
public class SupportCardRequest2 extends CommonRequestParams implements IGetInfo {
	
	public String cardNo;
	public String clientName;
	public String userId;
	
	public String getMsgType() {
        return UmsConstant.FunctionTagTable.FUNCTION_SECOND_SUPPORTCARD.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.FUNCTION_SECOND_SUPPORTCARD.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        try {
        	root.put("cardNo", cardNo);
        	root.put("clientName", clientName);
        	root.put("msgType", getMsgType());
        	root.put("userId", userId);
        	// Here the common params are added after the card fields, whereas the other requests
        	// add them first.
        	addCommonParams(root);
        	// Logs only the message type, not the body.
        	Log.d("root.toString()=====RequestMyCardInfoDetail======>" +getMsgType());
        } catch(Exception e) {
        	LogUtil.log(this.getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }
}
