/*
 * Receives the bound-card query result for a web page. updateUi decrypts the response, strips
 * every cardPhone entry from both card lists and returns them to the page callback named by the
 * Function. Any failure reports status "0" with no data through handleErrorData.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONArray;
import org.json.JSONObject;

final class BindCardCallback implements IUpdateData {
    final BizAppJsBridge owner;
    final WebView webView;
    final Function function;

    BindCardCallback(BizAppJsBridge owner, WebView webView, Function function) {
        this.owner = owner;
        this.webView = webView;
        this.function = function;
    }

    @Override
    public final void handleErrorData(String errMsg) {
        // Status "0" with empty data; errMsg is not passed on to the page.
        WebBridge.getInstance().callbackWithStatus(this.webView, this.function.getCallbackId(), "0", "");
    }

    @Override
    public final void updateUi(Object result) {
        de.akquinet.android.androlog.Log.i(BizAppJsBridge.TAG, "In iUpdateDataGetCardInfo.updateUi():");
        String resultStr = BasicActivity.parseEncryptedJson(result);
        try {
            JSONObject json = new JSONObject(resultStr);
            JSONArray stdLocalBindCardDetailArray = json.optJSONArray("vaBindCardDetail");
            JSONArray localBindCardDetailArray = json.optJSONArray("localBindCardDetail");
            // A missing key makes optJSONArray return null, so length() throws and the catch below
            // reports failure.
            if(stdLocalBindCardDetailArray.length()>0) {
                for(int i=0; i<stdLocalBindCardDetailArray.length(); i++) {
                    JSONObject localBindCardDetailItem = stdLocalBindCardDetailArray.getJSONObject(i);
                    if (localBindCardDetailItem.opt("cardPhone") != null) {
                        localBindCardDetailItem.remove("cardPhone");
                    }
                }
            }
            if(localBindCardDetailArray.length()>0) {
                for(int i=0; i<localBindCardDetailArray.length(); i++) {
                    JSONObject localBindCardDetailItem = localBindCardDetailArray.getJSONObject(i);
                    if (localBindCardDetailItem.opt("cardPhone") != null) {
                        localBindCardDetailItem.remove("cardPhone");
                    }
                }
            }
            // put adds the second array as one nested element rather than merging: [a,b] with [c]
            // becomes [a,b,[c]], and that nested shape is what the page receives.
            stdLocalBindCardDetailArray.put(localBindCardDetailArray);
            WebBridge.getInstance().callbackWithData(this.webView, stdLocalBindCardDetailArray.toString(), this.function.getCallbackId());
        } catch (Exception e) {
            e.printStackTrace();
            handleErrorData(e.getMessage());
        }
    }
}
