/*
 * Error replies show a dialog and report a pwd_edit_failed analytics event. Successful replies are
 * decoded from a length-prefixed ByteBuffer into UTF-8 JSON before the name field is read.
 */
package com.welbera.chinaums.user;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Reads uName from the reply and stores it in UserInfo.USER_NAME for the later steps.
 */
class FindPassNameUpdateCallback implements IUpdateData{
	final ActivityFindPass activity;

	FindPassNameUpdateCallback(ActivityFindPass activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		this.activity.showDialog(errorMsg);
		EventReporter.onEvent(this.activity, "pwd_edit_failed");
	}

	@Override
	public void updateUi(Object response) {
		String textJson;
		// A null response is ignored, so USER_NAME keeps whatever value it held before.
		if (response != null) {
			byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer)response);

			try {
				textJson = new String(data, "UTF-8");
				JSONObject json = new JSONObject(textJson);
				LogUtil.log("textJson =" + textJson);
				UserInfo.USER_NAME = JsonUtils.getStringWithoutHtml(json, "uName");
				LogUtil.log(UserInfo.USER_NAME);
			} catch (Exception e) {
				LogUtil.log("Exception = " + e.getMessage());
			}
		}

	}
}
