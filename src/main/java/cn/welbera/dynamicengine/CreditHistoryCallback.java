/*
 * Handles a credit card query response in one of two modes chosen by showHistory. In normal mode
 * the parsed JSON goes back to the page with status "1"; in history mode a successful result opens
 * ActivityCreditPaymentsHistory instead. A response that cannot be parsed, or that lacks errCode
 * in history mode, ends in handleErrorData, which sends status "0" with empty data.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lanberix.chinaums.ActivityCreditPaymentsHistory;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

final class CreditHistoryCallback implements IUpdateData {
    final BizAppJsBridge owner;
    final WebView webView;
    final Function function;
    final boolean showHistory;
    final Activity activity;
    /**
     * Passed through unchanged as the "dataType" extra of the history screen.
     */
    final String dataType;

    CreditHistoryCallback(BizAppJsBridge owner, WebView webView, Function function, boolean showHistory, Activity activity, String dataType) {
        this.owner = owner;
        this.webView = webView;
        this.function = function;
        this.showHistory = showHistory;
        this.activity = activity;
        this.dataType = dataType;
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
            // In history mode the page gets a callback only from the catch below. errCode "0000"
            // opens the history screen with the raw response; anything else shows a failure dialog.
            if (this.showHistory) {
                if (json.getString("errCode").equals("0000")) {
                    Intent mIntent = new Intent(this.activity, ActivityCreditPaymentsHistory.class);
                    mIntent.putExtra("data", resultStr);
                    mIntent.putExtra("dataType", this.dataType);
                    // The history screen's result returns to this activity's onActivityResult
                    // under request code 9101, so that handler must check for the same number.
                    this.activity.startActivityForResult(mIntent, 9101);
                    return;
                }
                Common.showHintDialog(this.activity, this.activity.getResources().getString(R.string.prompt), "获取历史卡信息失败");
                return;
            }
            // The JSON is re-serialized, so spacing may differ from the raw response text.
            WebBridge.getInstance().callbackWithStatus(this.webView, this.function.getCallbackId(), "1", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            handleErrorData(e.getMessage());
        }
    }
}
