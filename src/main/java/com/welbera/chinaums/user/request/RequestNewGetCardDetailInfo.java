/*
 * Builds the card-detail request from encrypted track-2 data and its KSN values. Unlike the
 * array-returning requests, getInfo returns a single JSON string, and both msgType and the
 * function tag come from the CARD_TRACK_INFO_FOR_GET_CARD_DETAIL table entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 * 刷卡获取卡详情请求数据
 * 
 */

public class RequestNewGetCardDetailInfo extends TransCommonHeaderData
		implements IGetCommonInfo {
	/** 2磁道数据（密文） */
	public String track2 = "";
	/** 2磁道数据KSN */
	public String track2DataKsn = "";
	/** 磁道KSN */
	public String trackKsn = "";

	/** 账号 */
	public String account;

	public String boxId;

	/**
	 * 获取消息类型
	 */
	public String getMsgType() {
		String msgType = UmsConstant.FunctionTagTable.CARD_TRACK_INFO_FOR_GET_CARD_DETAIL.getMsgType();
		return msgType;
	}

	public String getFunctionName() {
		return null;
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.CARD_TRACK_INFO_FOR_GET_CARD_DETAIL.getFunctionTag();
	}

	public String getInfo() {
		JSONObject root = new JSONObject();
		// addJson is inherited from TransCommonHeaderData; it runs before the body keys, so those
		// keys replace any header key of the same name.
		addJson(root);
		try {
			// The track fields default to empty strings and are sent as such, while a null account
			// or boxId is left out of root.
			root.put("track2", track2);
			root.put("track2DataKsn", track2DataKsn);
			root.put("trackKsn", trackKsn);
			root.put("account", account);
			root.put("boxId", boxId);
			root.put("msgType", getMsgType());
			// 只记录字段名，不记录磁道与账号内容
			de.akquinet.android.androlog.Log.d("RequestNewGetCardDetailInfo:root.toString()=====>" + root.names());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root.toString();
	}
}
