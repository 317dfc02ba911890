/*
 * Handles the response to a request started from a web page, in one of two modes chosen at
 * construction. Without isCreditHistory it acts as a plain page callback, sending status "1" with
 * the JSON or status "0" on failure. With isCreditHistory, an errCode of "0000" opens
 * ActivityCreditPaymentsHistory with the raw response text. Any other code shows a hint dialog on
 * the activity.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lanberix.chinaums.ActivityCreditPaymentsHistory;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;
import com.lanberix.chinaums.R;

class CreditHistoryUpdateCallback implements IUpdateData {
    final WebViewJsBridge outer;

    CreditHistoryUpdateCallback(WebViewJsBridge outer, WebView webView, WebCallParams params, boolean isCreditHistory, Activity ac, String dataType) {
        this.outer = outer;
        this.webView = webView;
        this.params = params;
        this.isCreditHistory = isCreditHistory;
        this.activity = ac;
        this.dataType = dataType;
    }

    private final WebView webView;
    private final WebCallParams params;
    /**
     * Selects the mode; activity and dataType are read only in history mode.
     */
    private final boolean isCreditHistory;
    private final Activity activity;
    private final String dataType;
    @Override
    public void handleErrorData(String xmlString) {
        CoreEngine.getInstance().invokeCallback(this.webView, this.params.getParam() , "0" , "");
    }

    @Override
    public void updateUi(final Object xmlString) {
        Log.i(WebViewJsBridge.TAG, "In iUpdateDataGetCardInfo.updateUi():");
        String data = BasicActivity.parseEncryptedJson(xmlString);
        try {
            JSONObject jsonObj = new JSONObject(data);
            // In history mode the page callback is invoked only from the catch below; the result
            // goes to a new screen or an alert instead.
            if (this.isCreditHistory) {
                // A missing errCode throws and lands in the catch below, which reports it like an
                // error.
                String errCode = jsonObj.getString("errCode");
                // Only "0000" counts as success; any other code, including an empty string, shows
                // the failure hint and does not call the page back.
                if (errCode.equals("0000")) {
                    Intent nextIntent = new Intent(this.activity, ActivityCreditPaymentsHistory.class);
                    // The new screen receives the whole response text unchanged plus the caller's
                    // dataType. 9101 is the request code the activity's onActivityResult will see
                    // for this launch.
                    nextIntent.putExtra("data", data);
                    nextIntent.putExtra("dataType", this.dataType);
                    this.activity.startActivityForResult(nextIntent, 9101);
                } else {
                    Common.showHintDialog(this.activity, this.activity.getResources().getString(R.string.magcard_paynow), "获取历史卡信息失败");
                }
            } else {
                CoreEngine.getInstance().invokeCallback(this.webView, this.params.getParam() , "1" , jsonObj.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            handleErrorData(e.getMessage());
        }
    }
}
