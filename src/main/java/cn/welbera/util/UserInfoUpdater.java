/*
 * Forwards a user profile reply to the page callback. updateUi decodes the reply with
 * CryptoFacade, parses it as JSON and passes on only the nickname, real name, mobile and usrsysid
 * fields. The two handleErrorData forms each show a toast and forward the message, with either an
 * empty code or the code supplied.
 */
package cn.welbera.util;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.IUpdateData2;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoUpdater implements IUpdateData2 {
    final JavaScriptPlugin plugin;

    UserInfoUpdater(JavaScriptPlugin plugin) {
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
    public final void handleErrorData(String message, String code) {
        this.plugin.showToast(message);

        try {
            JSONObject error = new JSONObject();
            error.put("errorCode", code);
            error.put("errorMessage", message);
            JavaScriptPlugin.callbackJS(this.plugin.handler, this.plugin.webView, this.plugin.callbackId, error.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void updateUi(Object object) {
        // A null reply sends nothing, so the page callback is not answered on that path.
        if (object != null) {
            String json = CryptoFacade.decodeString(object.toString()).toString();

            try {
                JSONObject response = new JSONObject(json);
                JSONObject result = new JSONObject();
                // Only these four fields are copied, each as an empty string when absent, so other
                // fields in the decoded reply never reach the page.
                result.put("nickName", response.optString("nickName"));
                result.put("realName", response.optString("realName"));
                result.put("mobile", response.optString("mobile"));
                result.put("usrsysid", response.optString("usrsysid"));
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

}
