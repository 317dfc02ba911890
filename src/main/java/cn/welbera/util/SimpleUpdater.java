/*
 * Reports a server reply that carries only a result code and message to the page callback.
 * updateUi decodes the reply and forwards errCode and errInfo as errorCode and errorMessage.
 * handleErrorData shows a toast and forwards the message with an empty code.
 */
package cn.welbera.util;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class SimpleUpdater implements IUpdateData {
    final JavaScriptPlugin plugin;

    SimpleUpdater(JavaScriptPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void handleErrorData(String message) {
        this.plugin.showToast(message);

        try {
            JSONObject error = new JSONObject();
            error.put("errorCode", "");
            error.put("errorMessage", message);
            JavaScriptPlugin.callbackJS(this.plugin.handler, this.plugin.webView, this.plugin.callbackId, error.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void updateUi(Object object) {
        String json = BasicActivity.parseEncryptedJson(object);

        try {
            JSONObject response = new JSONObject(json);
            JSONObject result = new JSONObject();
            // optString yields an empty string for a missing key, so both fields are always
            // present in the result; a reply of {} becomes an empty errorCode and an empty
            // errorMessage.
            result.put("errorCode", response.optString("errCode"));
            result.put("errorMessage", response.optString("errInfo"));
            JavaScriptPlugin.callbackJS(this.plugin.handler, this.plugin.webView, this.plugin.callbackId, result.toString());
        } catch (JSONException e) {
            try {
                JSONObject error = new JSONObject();
                error.put("errorCode", "");
                error.put("errorMessage", e.toString());
                JavaScriptPlugin.callbackJS(this.plugin.handler, this.plugin.webView, this.plugin.callbackId, error.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
    }
}
