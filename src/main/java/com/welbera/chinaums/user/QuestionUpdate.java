/*
 * Handles the security question reply: errors go to a dialog and a failure event, while a
 * length-prefixed UTF-8 JSON body is parsed for question1.
 */
package com.welbera.chinaums.user;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;

import java.nio.ByteBuffer;

import org.json.JSONObject;

	class QuestionUpdate implements IUpdateData {
		final ActivityRegister activity;

		QuestionUpdate(ActivityRegister o) {
			activity = o;
		}

		public void handleErrorData(String data) {
			activity.showDialog(data);
			EventReporter.onEvent(activity, "pwd_edit_failed");
		}

		public void updateUi(Object data) {
			if (data != null) {
				byte temp[] = ByteUtils.readLengthPrefixed((ByteBuffer) data);
				try {
					String strng = new String(temp, "UTF-8");
					JSONObject json = new JSONObject(strng);
					// question1 is overwritten even with an empty value; showQuestion needs the
					// reset-mode views, which initView looks up only for the resetPwd action.
					activity.question1 = JsonHelper.getHtmlText(
							json, "question1");
					if (!Common.isNullOrEmpty(activity.question1)) {
						activity.showQuestion();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
