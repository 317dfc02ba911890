/*
 * Builds the JSON body that sends a card's track data and box id to fetch card details. Common
 * fields come first through addCommonParams, then the track fields, account, boxId and msgType.
 * The track fields default to empty strings and are sent as "" when unset, while a null account or
 * boxId leaves that key out, because org.json drops keys put with null.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

/**
 * 从卡盒界面获取的卡磁道信息，用于获取银行卡详细详细信息的请求对象
 * 
 *
 */
public class CardTrackInfoRequest extends TransBaseRequest implements
		IGetCommonInfo {

	public String account;
	public String boxId;
	public String track2 = "";
	public String track2DataKsn = "";
	public String trackKsn = "";

	/**
	 * 获取 Body
	 * 
	 * @return 返回Body
	 */
	@Override
	public String getBody() {
		JSONObject root = new JSONObject();
		addCommonParams(root);
		try {
			root.put("track2", track2);
			root.put("track2DataKsn", track2DataKsn);
			root.put("trackKsn", trackKsn);
			root.put("account", account);
			root.put("boxId", boxId);
			// msgType and the function tag come from the same FunctionTagTable entry, so the two
			// always match.
			root.put("msgType", getMsgType());
			// 磁道数据属于敏感信息，不写入日志
			Log.d("RequestNewGetCardDetailInfo:msgType=====>"
					+ getMsgType());
		} catch (Exception e) {
			// Exceptions are logged, and the partly built body is still returned.
			LogUtil.log("Exception " + getClass().getSimpleName()
					+ e.getMessage());
		}
		return root.toString();
	}

	/**
	 * 获取发送功能Tag
	 * 
	 * @return 返回 Tag
	 */
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.CARD_TRACK_INFO_FOR_GET_CARD_DETAIL.getFunctionTag();
	}

	/**
	 * 获取消息类型
	 * 
	 * @return 消息类型
	 */
	public String getMsgType() {
		return UmsConstant.FunctionTagTable.CARD_TRACK_INFO_FOR_GET_CARD_DETAIL.getMsgType();
	}

}
