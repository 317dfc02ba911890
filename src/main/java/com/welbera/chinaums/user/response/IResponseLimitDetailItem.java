/*
 * Serializable limit entry whose getInfo copies amt, cycle and type from one JSON object. A
 * failing read leaves the later fields null, but the item is still returned.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: IResponseLimitDetailItem.java
 * </P>
 */

public class IResponseLimitDetailItem implements Serializable{
	// 限制金额
	public String amt;
	// 限制周期
	public String cycle;
	//限制类型
	public String type;
	
	public static IResponseLimitDetailItem getInfo(JSONObject obj){
		IResponseLimitDetailItem item = new IResponseLimitDetailItem();
		try{
			item.amt = JsonHelper.getHtmlText(obj, "amt");
			item.cycle = JsonHelper.getHtmlText(obj, "cycle");
			item.type = JsonHelper.getHtmlText(obj, "type");
		} catch(Exception e){
			e.printStackTrace();
		}
		return item;
	}
}
