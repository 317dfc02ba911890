/*
 * Parses the list of bank cards an account supports into one map per bank code. On a 0000 reply,
 * each supportBankDetail element becomes a map of bankCode, bankName, cardType and suptFun, plus a
 * flag for cardType 1 (isSupportDaiji) or cardType 0 (isSupportJieji). The first map for each bank
 * code goes into supportCardList and any repeat goes to a side list. A second pass copies the
 * repeats' flags onto the first map, so a bank listed once as type 1 and once as type 0 ends up
 * with both flags.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file: ResponseMyCardSupportCard
 * @Description:账户下的支持卡
 */
public class ResponseMyCardSupportCard {
	public String errCode;
	public String errInfo;
	/**
	 * Null unless the reply is 0000 with a non-empty supportBankDetail array.
	 */
	public ArrayList<Map<String, Object>> supportCardList = null;
	public String itemCount;

	public void paramJson(String json) {
		try {
			JSONObject mJsonObject = new JSONObject(json);

			this.errCode = mJsonObject.getString("errCode");
			this.errInfo = mJsonObject.getString("errInfo");

			if (!Common.isNullOrEmpty(this.errCode)
					&& this.errCode.equalsIgnoreCase("0000")) {
				JSONArray detailArray = mJsonObject
						.optJSONArray("supportBankDetail");
				if (detailArray != null && detailArray.length() > 0) {
					supportCardList = new ArrayList<Map<String, Object>>();
					int count = detailArray.length();
					ArrayList<String> bankAccountNos = new ArrayList<String>();
					// 同一银行的重复条目，稍后合并到首条
					ArrayList<Map<String, Object>> listCollect = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < count; i++) {
						try {
							JSONObject ibcs = detailArray.getJSONObject(i);
							// get throws for a missing bankCode, so that element is skipped by the
							// inner catch and does not end the parse.
							String bankCode = ibcs.get("bankCode").toString();
							Map<String, Object> supCardMap = new HashMap<String, Object>();
							supCardMap.put("bankCode", bankCode);
							supCardMap.put("bankName", ibcs.optString("bankName"));
							String cardType = ibcs.optString("cardType");
							supCardMap.put("cardType", ibcs.optString("cardType"));
							supCardMap.put("suptFun", ibcs.optString("suptFun"));
							if(cardType.equals("1")){
								supCardMap.put("isSupportDaiji", "1");
							}else if(cardType.equals("0")){
								supCardMap.put("isSupportJieji", "1");
							}
							// bankAccountNos tracks the bank codes already placed, which keeps
							// supportCardList to one entry per code in first-seen order.
							if (!bankAccountNos.contains(bankCode)) {
								bankAccountNos.add(bankCode);
								supportCardList.add(supCardMap);
							} else {
								listCollect.add(supCardMap);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					int bCount = supportCardList.size();
					int lCount = listCollect.size();
					// Each kept map is compared with every repeat, and only the flags are merged;
					// bankName and suptFun of a repeat are discarded.
					for (int i = 0; i < bCount; i++) {
						for (int j = 0; j < lCount; j++) {
							if (listCollect.get(j).get("bankCode").toString()
									.equals(supportCardList.get(i).get("bankCode").toString())) {
								if(listCollect.get(j).containsKey("isSupportDaiji")){
									supportCardList.get(i).put("isSupportDaiji", "1");
								}
								if(listCollect.get(j).containsKey("isSupportJieji")){
									supportCardList.get(i).put("isSupportJieji", "1");
								}
								
							}
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
