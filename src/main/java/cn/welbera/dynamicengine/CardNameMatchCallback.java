/*
 * Reports to the page whether a card number matches a holder name. Callbacks carry status "1" with
 * isConsistent true or false, while a network failure uses status "0" with the error message, so
 * the page can tell a failed check from a mismatch.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.webkit.WebView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class CardNameMatchCallback implements IUpdateData2 {
    final BizAppJsBridge owner;
    final WebView webView;
    final Function function;
    final Activity activity;

    CardNameMatchCallback(BizAppJsBridge owner, WebView webView, Function function, Activity activity) {
        this.owner = owner;
        this.webView = webView;
        this.function = function;
        this.activity = activity;
    }

    @Override
    public final void handleErrorData(String errMsg) {
        // Only the app's network_error text or the server connection error text counts as a
        // network failure; every other message is reported as a mismatch.
        if(activity.getResources().getString(R.string.network_error).equals(errMsg) || errMsg.equals("服务器连接错误")) {
            // 网络错误
            WebBridge.getInstance().callbackWithStatus(this.webView, this.function.getCallbackId(), "0", errMsg);
        } else {
            WebBridge.getInstance().callbackWithStatus(this.webView, this.function.getCallbackId(), "1", "{\"isConsistent\":\"false\"}");
        }
    }

    @Override
    public final void updateUi(Object result) {
        String resultStr = BasicActivity.parseEncryptedJson(result);
        de.akquinet.android.androlog.Log.d( "校验卡号姓名是否匹配:" + resultStr);
        try {
            // Only errCode "0000" yields true, and any other code sends nothing to the page.
            // Unparsable JSON or a missing errCode lands in the catch as false.
            if (new JSONObject(resultStr).getString("errCode").equals("0000")) {
                WebBridge.getInstance().callbackWithStatus(this.webView, this.function.getCallbackId(), "1", "{\"isConsistent\":\"true\"}");
            }
        } catch (JSONException ep) {
            WebBridge.getInstance().callbackWithStatus(this.webView, this.function.getCallbackId(), "1", "{\"isConsistent\":\"false\"}");
        }
    }

    @Override
    public final void handleErrorData(String serverReturnCode, String errMsg) {
        WebBridge.getInstance().callbackWithStatus(this.webView, this.function.getCallbackId(), "1", "{\"isConsistent\":\"false\"}");
    }
}
