/*
 * Reports one monitoring event as soon as it is constructed. The constructor packs the ids, the
 * report time, the order number and the current Constans.senderAccount into a single JSON object
 * and posts it with trans type PGB7. The reply is only logged, so the caller gets no result back.
 */
package com.unionpay.mysends.http.monitor;

import android.content.Context;

import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.http.HttpListener;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorHttp {
	
	private String Tag = "MonitorThread";
	
	private String trans_type = "PGB7";
	
	private String data;
	
	

	public MonitorHttp(Context context, String modelID, String messageID, String reportTime, String orderNo) {
		JSONObject object;
		JSONArray mJsonArray = new JSONArray();
		try {
			object = new JSONObject();
			object.put("modelID", modelID);
			object.put("messageID", messageID);
			object.put("reportTime", reportTime);
			object.put("orderNo", orderNo);
			object.put("customerID", Constans.senderAccount);
			mJsonArray.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String msg = mJsonArray.toString();

		// strip the surrounding array brackets
		data = msg.substring(1, msg.length() - 1);
		
		new VolleyHttp().volleyPOST(context, data, trans_type, new httpListener());
		
	}

	class httpListener implements HttpListener {

		@Override
		public void onResponse(String result) {
			LogUtils.info(Tag, "监听返回结果 result === " + result);

		}

		@Override
		public void onError(String error) {
			LogUtils.info(Tag, "监听返回结果 error === " + error);
		}

	}

}
