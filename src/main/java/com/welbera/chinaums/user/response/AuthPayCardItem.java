/*
 * Builds a bank card item from one JSON object. It reads dataNo at the top level and the card
 * details from a nested "dataDetail" object, and logs each value as it goes.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

public class AuthPayCardItem implements Serializable {
	public String dataNo;
	public String obligateMobile;// 预留手机号
	public String cardType;// 卡类型
	public String bankName;// 发卡银行
	public String cardNumber;// 银行卡号
	public String userName;// 持卡人姓名

	/**
	 * Always returns a non-null item. Any exception is logged and cut the reading short, so the
	 * caller gets a partly filled item whose later fields may still be null.
	 */
	public static AuthPayCardItem fromJson(JSONObject json) {
		AuthPayCardItem info = new AuthPayCardItem();
		try {
			LogUtil.log("      ############# IResponseAuthPayCardItem Start #############");
			info.dataNo = JsonUtils.getStringWithoutHtml(json, "dataNo");
			LogUtil.log("dataNo = " + info.dataNo);
			// optJSONObject returns null when the key is absent or is not an object. In that case
			// every detail field stays null and only dataNo is set.
			JSONObject jsonTemp = json.optJSONObject("dataDetail");
			if (jsonTemp != null) {
				info.obligateMobile = JsonUtils.getStringWithoutHtml(jsonTemp,
						"obligateMobile");// 预留手机号
				info.cardType = JsonUtils.getStringWithoutHtml(jsonTemp,
						"cardType");// 卡类型
				info.bankName = JsonUtils.getStringWithoutHtml(jsonTemp,
						"bankName");// 发卡银行
				info.cardNumber = JsonUtils.getStringWithoutHtml(jsonTemp,
						"cardNumber");// 银行卡号
				// A missing userName key gives "" instead of calling the helper, so the holder
				// name is never left null when dataDetail is present.
				info.userName = jsonTemp.has("userName") ? JsonUtils.getStringWithoutHtml(jsonTemp,
						"userName") : "";// 持卡人姓名
				LogUtil.log("phoneNum = " + info.obligateMobile);
				LogUtil.log("cardType = " + info.cardType);
				LogUtil.log("bankName = " + info.bankName);
				LogUtil.log("cardNum = " + info.cardNumber);
				LogUtil.log("userName = " + info.userName);
			}
			LogUtil.log("      ############# IResponseAuthPayCardItem End #############");
		} catch (Exception e) {
			LogUtil.log("      ############# IResponseAuthPayCardItem Exception = "
					+ e.toString());
		}
		return info;
	}

}
