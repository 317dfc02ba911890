/*
 * Adds the card identity that every ERP card request carries (MCCode, cardNo, cardPhone and name),
 * written after the common header keys.
 */
package com.welbera.chinaums.user.request;

import org.json.JSONObject;

public class ExtendERPFunctionBaseRequest extends CommonHeaderData{
	public String MCCode;

	public String cardNo;
	
	public String cardPhone;
	
	public String name;
	
	
	public ExtendERPFunctionBaseRequest() {
		super();
	}
	
	@Override
	public void addJson(JSONObject json){
		// Header keys go in first and the card keys follow. A null field leaves its key out,
		// because org.json put removes the mapping for a null value.
		super.addJson(json);
		try {
			json.put("MCCode", this.MCCode);
			json.put("cardNo", this.cardNo);
			json.put("cardPhone", this.cardPhone);
			json.put("name", this.name);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
