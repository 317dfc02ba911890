/*
 * Parses errCode and errInfo from a JSON reply. A missing key or malformed text is logged at debug
 * level, and the unread fields keep their previous values.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

public class ResultResponse2 {

    public String errCode;
    public String errInfo;

    public void parseJson(String text) {
        try {
            JSONObject localjsonobj = new JSONObject(text);

            errCode = localjsonobj.getString("errCode");
            errInfo = localjsonobj.getString("errInfo");

        } catch (JSONException e) {
            Log.d("JSONException:" + e.getMessage());
        }
    }

}
