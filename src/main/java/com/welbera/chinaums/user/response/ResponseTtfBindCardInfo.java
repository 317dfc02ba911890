/*
 * Parses the bound-card list reply. paramJson reads errCode, errInfo and rowCount, and for a 0000
 * code hands the optional detail array to getItem. getItem builds items through
 * IResponseTtfBindCardItem.getInfo and drops any item whose card number is already in the list.
 */
package com.welbera.chinaums.user.response;

import android.text.TextUtils;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: ResponseTtfBindCardInfo
 * @Description: 绑卡列表
 */

public class ResponseTtfBindCardInfo {

	public String errCode;
	public String errInfo;
	public String rowCount;//是 记录条数
	public ArrayList<IResponseTtfBindCardItem> items = null;

	private static ArrayList<IResponseTtfBindCardItem> getItem(JSONArray array) {
		ArrayList<IResponseTtfBindCardItem> items = null;
		int count = array.length();
		if (count > 0) {
			items = new ArrayList<IResponseTtfBindCardItem>();
			for (int i = 0; i < count; i++) {
				// 按卡号去重
				Boolean isContain = false;
				try {
					IResponseTtfBindCardItem ibcs = IResponseTtfBindCardItem
							.getInfo(array.getJSONObject(i));
					for (IResponseTtfBindCardItem card : items)
					{
						if(card.cardNo.equals(ibcs.cardNo))
						{
							isContain = true;
							break;
						}
					}
					if(!isContain)
					{
						items.add(ibcs);
					}
				} catch (Exception e) {
					// A failing element is logged with its message and skipped rather than
					// aborting the whole list.
					Log.d("Exception:" + e.getMessage());
				}
			}
		}
		return items;
	}

	/**
	 * 查询绑卡列表
	 *
	 * @param json
	 */
	public void paramJson(String json) {
		try {
			JSONObject mJsonObject = new JSONObject(json);
			this.errCode = mJsonObject.getString("errCode");
			this.errInfo = mJsonObject.getString("errInfo");
			this.rowCount = mJsonObject.getString("rowCount");
		
			if (!TextUtils.isEmpty(this.errCode)
					&& this.errCode.equalsIgnoreCase("0000")) {
				JSONArray detailArray = mJsonObject
						.optJSONArray("detail");
				if (detailArray != null && detailArray.length() > 0) {
					// Remains null when the reply fails or the detail array is absent or empty.
					items = getItem(detailArray);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
