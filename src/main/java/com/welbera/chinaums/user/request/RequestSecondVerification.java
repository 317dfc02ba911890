/*
 * Builds the card-binding check for a second-level merchant user under
 * FUNCTION_SECOND_SUPPORTCARD. It writes the card number, client name, table message type and user
 * id, adds the shared header last, and returns one JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * @Description 二级商户用户绑定卡鉴权请求
 */
public class RequestSecondVerification extends CommonHeaderData implements IGetInfo{
	public String cardNo;
	public String clientName;
	public String userId;
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.FUNCTION_SECOND_SUPPORTCARD.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		try {
			root.put("cardNo",cardNo);
			root.put("clientName",clientName);
			root.put("msgType",getMsgType());
			root.put("userId", userId);

			// The header is added after the body keys, so if it writes any of the same keys, its
			// values replace the ones above.
			addJson(root);

			de.akquinet.android.androlog.Log.d("root.toString()=====RequestMyCardInfoDetail======>"+getMsgType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] {root.toString()};
	}

	/**
	 * getInfo writes this same value into the body's msgType, so the body and this method agree on
	 * one message type.
	 */
	public String getMsgType(){
		return  UmsConstant.FunctionTagTable.FUNCTION_SECOND_SUPPORTCARD.getMsgType();
	}
}
