/*
 * Serializable trading-limit entry built by getInfo from the transType, type, cycle and amt keys,
 * with amt read in its own try block.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.JsonHelper;

import de.akquinet.android.androlog.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: IResponseTtfTradingLimitDetailItem.java
 * </P>
 */

public class IResponseTtfTradingLimitDetailItem implements Serializable {

	// 交易类型
	public String transType;
	// 类型
    public String type;
    // 限制周期
    public String cycle;
    //限额
    public String amt;
	
	public static IResponseTtfTradingLimitDetailItem getInfo(JSONObject obj){
		IResponseTtfTradingLimitDetailItem item = new IResponseTtfTradingLimitDetailItem();
		try{
			item.transType = JsonHelper.getHtmlText(obj, "transType");
			item.type = JsonHelper.getHtmlText(obj, "type");
			item.cycle = JsonHelper.getHtmlText(obj, "cycle");
		} catch(Exception e){
			e.printStackTrace();
		}
		// Kept apart from the first block, so amt is still tried if an earlier read fails. If the
		// amt read itself fails, amt is set to an empty string after logging.
		try{
		item.amt =JsonHelper.getHtmlText(obj, "amt");
		}catch (Exception e) {
			Log.e (e.getMessage()+" set amt \"\"");
			item.amt ="";
		}
		return item;
	}
}
