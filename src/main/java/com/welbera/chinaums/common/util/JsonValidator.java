package com.welbera.chinaums.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells whether a server reply is a JSON object, so that callers parse it only then and otherwise
 * show the reply text itself.
 */
public class JsonValidator {

	public boolean validate(String text) {
		if (text == null) {
			return false;
		}
		try {
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
