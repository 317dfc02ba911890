/*
 * Sends a decrypted JSON response back to the page callback with status "1". When the response
 * cannot be parsed, or the request fails, handleErrorData answers with status "0" and empty data.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONObject;

final class SuccessJsonCallback implements IUpdateData {
    final BizAppJsBridge owner;
    final WebView webView;
    final Function function;

    SuccessJsonCallback(BizAppJsBridge owner, WebView webView, Function function) {
        this.owner = owner;
        this.webView = webView;
        this.function = function;
    }

    @Override
    public final void handleErrorData(String errMsg) {
        WebBridge.getInstance().callbackWithStatus(this.webView, this.function.getCallbackId(), "0", "");
    }

    @Override
    public final void updateUi(Object result) {
        de.akquinet.android.androlog.Log.i(BizAppJsBridge.TAG, "In iUpdateDataGetCardInfo.updateUi():");
        String resultStr = BasicActivity.parseEncryptedJson(result);
        try {
            JSONObject json = new JSONObject(resultStr);
            WebBridge.getInstance().callbackWithStatus(this.webView, this.function.getCallbackId(), "1", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is handed to handleErrorData but never reaches the page, which
            // only sees the failure status.
            handleErrorData(e.getMessage());
        }
    }
}
