/*
 * Turns a bind-card query reply into a JSON string for the page's callback. updateUi decodes the
 * reply, removes each card phone number, and forwards the code, the message and both detail
 * objects. handleErrorData shows the message as a toast and forwards it with an empty code. Both
 * paths reply through the callback id held by the shared plugin.
 */
package cn.welbera.util;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCardUpdater implements IUpdateData {
    final JavaScriptPlugin plugin;

    BindCardUpdater(JavaScriptPlugin plugin) {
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
        // Any JSONException while parsing or building the result is itself reported to the page,
        // so a malformed reply still answers the callback.
        String json = BasicActivity.parseEncryptedJson(object);

        try {
            JSONObject response = new JSONObject(json);
            JSONObject result = new JSONObject();
            // 去掉绑定卡详情中的手机号
            JSONObject vaDetail = (JSONObject) response.opt("vaBindCardDetail");
            // opt gives null when the key is absent, so a missing detail is skipped here. Because
            // putting null removes a key, a missing detail is also left out of the result.
            if (vaDetail != null) vaDetail.remove("cardPhone");
            JSONObject localDetail = (JSONObject) response.opt("localBindCardDetail");
            if (localDetail != null) localDetail.remove("cardPhone");
            result.put("errorCode", response.optString("errCode"));
            result.put("errorMessage", response.optString("errInfo"));
            result.put("vaBindCardDetail", vaDetail);
            result.put("localBindCardDetail", localDetail);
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
