/*
 * Queries support details for a bank card. getInfo puts the card number, bizType and a fixed
 * msgType, adds subBizType only when bizType is not "A0", and merges the inherited header last.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestMyCardInfoDetail extends CommonHeaderData implements IGetInfo {

	/** 消息类型 */
	public String msgType;

    /** 银行卡号*/
    public String bankCard;
    /** 支持类型*/
    public String bizType;
    /** 详细支持类型*/
    public String subBizType;

	@Override
	public void addJson(JSONObject json) {
		super.addJson(json);
	}

	@Override
	public String getFunctionTag() {
	
		return UmsConstant.FunctionTagTable.FUNCTION_NEW_SUPPORTCARD.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject sData = new JSONObject();
		try {
			sData.put("bankCard", bankCard);
			sData.put("bizType", bizType);
			sData.put("msgType", "79902188");
			 // bizType must be set before getInfo is called. When it is "A0", the subBizType key
			 // is not written at all.
			 if(!bizType.equals("A0")){
				 sData.put("subBizType", subBizType);
			 }
			 // The header is merged after the puts, so a same-named header key would replace the
			 // values set above.
			 addJson(sData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { sData.toString() };
	}
}
