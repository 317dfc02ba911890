/*
 * Serializable sales-slip field: an id with a name and a value. getInfo copies id, name and value
 * from one JSON object.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称： IResponseQuancunOrderSalesSlipItem.java
 * <P>
 * <P>
 * <b>功能描述：</b>签购单组合字段结构 <br>
 * <br>
 * </P>
 */
public class IResponseQuancunOrderSalesSlipItem implements Serializable {

	public String id;
	/**
	 * 字段名
	 */
	public String name;
	/**
	 * 字段值
	 */
	public String value;
	/**
	 * getInfo does not read fontStyle or isMemoFlag, so both stay null after it.
	 */
	public String fontStyle;
	public String isMemoFlag;

	public static IResponseQuancunOrderSalesSlipItem getInfo(JSONObject obj) {
		IResponseQuancunOrderSalesSlipItem item = new IResponseQuancunOrderSalesSlipItem();
		try {
			item.id = JsonHelper.getHtmlText(obj, "id");
			item.name = JsonHelper.getHtmlText(obj, "name");
			item.value = JsonHelper.getHtmlText(obj, "value");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

}
