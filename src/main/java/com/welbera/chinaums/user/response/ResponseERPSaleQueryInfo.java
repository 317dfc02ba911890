/*
 * Parses an ERP sale query reply. paramJson reads errCode, respCode and totalPage from the top
 * level and, only when respCode is "0000", turns each object in the saleArr array into an instance
 * through getInfo. The parsed records go into the static items list, which all instances share and
 * which each paramJson call replaces, so a later parse discards earlier results.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>
 * ERP交易查询
 * </P>
 */

public class ResponseERPSaleQueryInfo {
	public String errCode;
	public String errInfo;
	public String respCode;
	public int totalPage;
	public int pageNo;
	public String cardNO;
	public String qmfNo;
	public String amt;
	public String tranID;
	public String memName;
	public String balance;
	public String saleTime;
	public String resTime;
	public String saleArr;
	public String MCCode;
	public String MCID;
	public String TranType;
	/**
	 * Starts null; getItem needs paramJson to assign it first.
	 */
	public static ArrayList<ResponseERPSaleQueryInfo> items = null;

	public static ResponseERPSaleQueryInfo getInfo(JSONObject obj) {
		ResponseERPSaleQueryInfo info = new ResponseERPSaleQueryInfo();
		try {
			// Field names and JSON keys do not match one-to-one. For example, MCID comes from
			// bankCode and saleArr from bankCardNo.
			info.MCID = JsonHelper.getHtmlText(obj, "bankCode");
			info.qmfNo = JsonHelper.getHtmlText(obj, "limitVal");
			info.pageNo = JsonHelper.getIntOrZero(obj, "pageNo");
			info.saleArr = JsonHelper.getHtmlText(obj, "bankCardNo");
			info.saleTime = JsonHelper.getHtmlText(obj, "SaleTime");
			info.cardNO = JsonHelper.getHtmlText(obj, "CardNO");
			info.memName = JsonHelper.getHtmlText(obj, "memName");
			info.amt = JsonHelper.getHtmlText(obj, "AMT");
			info.balance = JsonHelper.getHtmlText(obj, "Balance");
			info.tranID = JsonHelper.getHtmlText(obj, "TranID");
			info.errCode = JsonHelper.getHtmlText(obj, "errCode");
			info.errInfo = JsonHelper.getHtmlText(obj, "errInfo");
			info.totalPage = JsonHelper.getIntOrZero(obj, "totalPage");
			// resTime comes from the same SaleTime key as saleTime.
			info.resTime = JsonHelper.getHtmlText(obj, "SaleTime");
			info.TranType = JsonHelper.getHtmlText(obj, "TranType");
			info.MCCode = JsonHelper.getHtmlText(obj, "MCCode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	private static ArrayList<ResponseERPSaleQueryInfo> getItem(JSONArray arr) {
		int len = arr.length();
		Log.e("saleArr" + len);
		if (len > 0) {
			// An element that is not a JSON object throws inside the try and is skipped, so items
			// can end up shorter than arr.
			for (int i = 0; i < len; i++) {
				try {
					JSONObject obj = arr.getJSONObject(i);
					ResponseERPSaleQueryInfo getinfo = ResponseERPSaleQueryInfo.getInfo(obj);
					// Appends to the shared static list rather than a local one, and that same
					// list is returned.
					items.add(getinfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return items;
	}

	public void paramJson(String json) {
		try {
			// Reset before parsing, so invalid JSON or a reply whose respCode is not "0000" leaves
			// an empty list instead of the previous results.
			items = new ArrayList<ResponseERPSaleQueryInfo>();
			JSONObject jb = new JSONObject(json);
			this.errCode = jb.optString("errCode");
			this.respCode = jb.optString("respCode");
			this.totalPage = jb.optInt("totalPage");
			if (!Common.isNullOrEmpty(this.respCode) && this.respCode.equals("0000")) {
				JSONArray recordArr = jb.optJSONArray("saleArr");
				if (recordArr != null && recordArr.length() > 0)
					items = getItem(recordArr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
