/*
 * Parses a fee reply into strings: the fee and pay amounts, the transaction fields and the error
 * fields. It also turns the optional limitDetail array into IResponseLimitDetailItem entries. The
 * error fields are read twice, first with optString and later with getString, once every other key
 * has parsed.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVADealFee {
	public String feeAmt;
	public String payAmt;
	public String transCode;
	public String srcReqDate;
	public String srcReqSettleDate;
	public String srcReqTime;
	public String srcReqId;
	public String transSettleDate;
	public String transTime;
	public String transReqId;
	public String transDate;
	public String memo;
	public String errCode;
	public String errInfo;
	public ArrayList<IResponseLimitDetailItem> items;
    
	/**
	 * Returns null for an empty array. An element whose getJSONObject or getInfo call throws is
	 * printed and skipped, so the list can hold fewer entries than the array.
	 */
	private static  ArrayList<IResponseLimitDetailItem> getItem(JSONArray jsonArray) {
    	   int count = jsonArray.length();
    	   ArrayList<IResponseLimitDetailItem> items = null;
    	   if(count > 0){
    		   items = new  ArrayList<IResponseLimitDetailItem>();
    		   for (int i = 0; i < count; i++) {
    			   try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					IResponseLimitDetailItem item = IResponseLimitDetailItem.getInfo(jsonObject);
				    items.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
    		
			}
    	   }
		return items;
	}
    
	public void paramJson(String s) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(s);
			// errCode and errInfo are read up front, so they are set even when the amount
			// keys are missing.
			errCode = jsonObject.optString("errCode", null);
			errInfo = jsonObject.optString("errInfo", null);
			// From here on, each getString throws on a missing key. That jumps to the catch and
			// leaves the field, every later one and items unset.
			feeAmt = jsonObject.getString("feeAmt");
			payAmt = jsonObject.getString("payAmt");			
			transCode = jsonObject.getString("transCode");
			srcReqDate = jsonObject.getString("srcReqDate");
			srcReqSettleDate = jsonObject.getString("srcReqSettleDate");
			srcReqTime = jsonObject.getString("srcReqTime");
			srcReqId = jsonObject.getString("srcReqId");
			transSettleDate = jsonObject.getString("transSettleDate");
			transTime = jsonObject.getString("transTime");
			transReqId = jsonObject.getString("transReqId");
			transDate = jsonObject.getString("transDate");
			memo = jsonObject.getString("memo");
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");

			JSONArray jsonAarray = jsonObject.optJSONArray("limitDetail");
			// items is built only when limitDetail is present and non-empty. Otherwise it keeps
			// its earlier value, which is null on a fresh object.
			if(jsonAarray != null && jsonAarray.length() > 0){
				items = getItem(jsonAarray);
			}
          } catch (JSONException e) {
			e.printStackTrace();
        }
    }
}
