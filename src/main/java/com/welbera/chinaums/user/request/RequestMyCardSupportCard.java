/*
 * Asks which services a card type supports. getInfo writes the inherited header, then the caller's
 * msgType, cardType and bizType, and logs the resulting JSON. It shares the
 * FUNCTION_NEW_SUPPORTCARD tag with the card detail request.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <b>查询卡支持的服务列表</b>
 */
public class RequestMyCardSupportCard extends CommonHeaderData implements IGetInfo {

    /** 消息类型 */
    public String msgType;

    /** 卡类型 */
    public String cardType;
    
    /** 服务子类型*/
    public String bizType;
    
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
		addJson(sData);
		try {
			// msgType here comes from the field rather than a fixed code, so the caller must set
			// it, or put leaves the key out.
			sData.put("msgType", msgType);
			sData.put("cardType", cardType);
			sData.put("bizType", bizType);
			de.akquinet.android.androlog.Log.d("root.toString()=====RequestMyCardSupportCard======>"+sData.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { sData.toString() };
	}
}
