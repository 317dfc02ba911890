/*
 * Reports the outcome of a card information request to the web page that asked for it. Both
 * outcomes go through CoreEngine.invokeCallback with the page's param from WebCallParams. Failure
 * sends status "0" with empty data, and success sends status "1" with the response JSON.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

class CardInfoUpdateHandler implements IUpdateData {
    final WebViewJsBridge outer;

    CardInfoUpdateHandler(WebViewJsBridge outer, WebView webView, WebCallParams params) {
        this.outer = outer;
        this.webView = webView;
        this.params = params;
    }

    private final WebView webView;
    private final WebCallParams params;

    @Override
    public void handleErrorData(String xmlString) {
        // The error text is not passed on; the page sees only status "0" and empty data.
        CoreEngine.getInstance().invokeCallback(this.webView, this.params.getParam() , "0" , "");
    }

    @Override
    public void updateUi(final Object xmlString) {
        Log.i(WebViewJsBridge.TAG, "In iUpdateDataGetCardInfo.updateUi():");
        // BasicActivity.parseEncryptedJson first turns the response object into text, which is
        // then parsed as JSON.
        String data = BasicActivity.parseEncryptedJson(xmlString);
        try {
            // Success sends "1" and the parsed JSON re-serialized; text that is not valid JSON is
            // reported like an error.
            JSONObject jsonObj = new JSONObject(data);
            CoreEngine.getInstance().invokeCallback(this.webView, this.params.getParam() , "1" , jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            handleErrorData(e.getMessage());
        }
    }
}
