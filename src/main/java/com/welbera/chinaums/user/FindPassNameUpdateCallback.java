package com.welbera.chinaums.user;

import com.analytics.event.AnalyticsHelper;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.GlobalState;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Reads uName from the reply and stores it in GlobalState.statusCode for the later steps.
 */
class FindPassNameUpdateCallback implements IUpdateData{
	final ActivityFindPass activity;

	FindPassNameUpdateCallback(ActivityFindPass activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		this.activity.showDialog(errorMsg);
		AnalyticsHelper.onEvent(this.activity, "pwd_edit_failed");
	}

	@Override
	public void updateUi(Object response) {
		String textJson;
		// A null response is ignored and nothing is stored.
		if (response != null) {
			byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer)response);

			try {
				textJson = new String(data, "UTF-8");
				JSONObject jSONObject = new JSONObject(textJson);
				LogUtil.log("textJson =" + textJson);
				GlobalState.statusCode = JsonUtils.getStringWithoutHtml(jSONObject, "uName");
				LogUtil.log(GlobalState.statusCode);
			} catch (Exception e) {
				// Any decoding or JSON failure is only logged, so statusCode keeps its previous
				// value.
				LogUtil.log("Exception = " + e.getMessage());
			}
		}

	}
}
