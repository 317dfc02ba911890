/*
 * Processes the raw reply to an online swipe request after dismissing the progress dialog, and
 * takes one of three paths. When transactionInfo.status is 5, the reply's errCode decides the
 * path: on "0000" the host's IC fields are passed to the reader through sendOnlineProcessResult.
 * Otherwise, in the isBuyEPOS flow, a success shows a toast and returns to ContentTab, and a
 * failure opens the BuyEPOS error dialog. In every other case the reply is returned to the caller
 * through setResult, and the activity finishes.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.text.TextUtils;

import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.util.JsonValidator;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

final class BoxSwipeOnlineResultCallback implements ICallBack {
    final BoxSwipeActivity activity;

    BoxSwipeOnlineResultCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.ICallBack
    public final void handleData(byte[] data) {
        this.activity.progressdialog.dismiss();
        if (this.activity.transactionInfo.status == 5) {
            JSONObject jsonObject = null;
            // new String(byte[]) decodes with the platform default charset.
            String jsonstring = new String(data);
            // The empty defaults mean a failed JSON parse reaches the error branch below, because
            // "" never equals "0000".
            String errMsg = "";
            String errCodeStr = "";
            try {
                jsonObject = new JSONObject(jsonstring);
                errCodeStr = jsonObject.getString("errCode");
                errMsg = jsonObject.getString("errInfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!errCodeStr.equals("0000")) {
                // Shows errInfo when the reply has one, and otherwise falls back to the whole raw
                // reply text.
                if (!errMsg.equals("")) {
                    this.activity.dataShow(errMsg);
                } else {
                    this.activity.dataShow(jsonstring);
                }
                // Only code "1001" returns without confirming the reader transaction; every other
                // error code confirms it first.
                if (!errCodeStr.equals("1001")) {
                    this.activity.mDriver.confirmTransaction();
                    return;
                }
                return;
            }
            // Control reaches this point only after a successful parse, so jsonObject is non-null.
            // If any of the four keys is missing, getString throws JSONException and nothing is
            // sent to the reader.
            try {
                // Hand the host's online authorisation result back to the card reader
                Hashtable<String, String> dataHashtable = new Hashtable<>();
                dataHashtable.put("icData", jsonObject.getString("icCardData"));
                dataHashtable.put("authCode", jsonObject.getString("authNo"));
                dataHashtable.put("respCode", jsonObject.getString("respCode"));
                dataHashtable.put("pbocKsn", jsonObject.getString("icCardDataKsn"));
                this.activity.mDriver.sendOnlineProcessResult(dataHashtable);
                return;
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            }
        }
        String responseData;
        if (this.activity.isBuyEPOS) {
            JsonValidator jsonValidator = new JsonValidator();
            // Text that fails JsonValidator is not parsed. Non-empty text is shown as the error,
            // and empty text gets the net_data_error string.
            if (jsonValidator.validate(new String(data))) {
                try {
                    responseData = new String(data);
                    JSONObject jsonobject = new JSONObject(responseData);
                    String resultpCode = jsonobject.optString("respCode");
                    String resultCode = jsonobject.optString("errCode");
                    // Either test is enough for success. For example,
                    // {"respCode":"00","errCode":"9999"} still takes this branch, and so does an
                    // empty respCode with errCode "0000".
                    if ("00".equals(resultpCode) || "0000".equals(resultCode)) {
                        this.activity.showToast("支付成功");
                        Intent intent = new Intent(this.activity, ContentTab.class);
                        intent.setFlags(67108864);
                        this.activity.startActivity(intent);
                        this.activity.mDriver.confirmTransaction();
                        this.activity.finish();
                    } else {
                        String errorCode = jsonobject.optString("errInfo");
                        // Square brackets are stripped from errInfo, so "[timeout]" becomes
                        // "timeout". A missing errInfo gives "", which falls back to
                        // net_data_error.
                        String errorMessage = errorCode.replace("[", "").replace("]", "");
                        if (TextUtils.isEmpty(errorMessage)) {
                            this.activity.showErrorDialogBuyEPOS(this.activity.getResources().getString(R.string.net_data_error));
                        } else {
                            this.activity.showErrorDialogBuyEPOS(errorMessage);
                        }
                    }
                    return;
                } catch (JSONException e3) {
                    de.akquinet.android.androlog.Log.e("JSONException:" + e3.getMessage());
                    this.activity.showErrorDialogBuyEPOS(this.activity.getResources().getString(R.string.net_data_error));
                    return;
                }
            } else if (!TextUtils.isEmpty(new String(data))) {
                this.activity.showErrorDialogBuyEPOS(new String(data));
                return;
            } else {
                this.activity.showErrorDialogBuyEPOS(this.activity.getResources().getString(R.string.net_data_error));
                return;
            }
        }
        // Replies outside status 5 and outside BuyEPOS go back to the caller. The raw bytes travel
        // under "response", the decoded text under "resdata", and transactionInfo.authCode under
        // "webpath".
        Intent intent2 = new Intent();
        intent2.putExtra("response", data);
        responseData = new String(data);
        intent2.putExtra("resdata", responseData);
        intent2.putExtra("webpath", this.activity.transactionInfo.authCode);
        // The reader transaction is confirmed before the result is set and the activity finishes.
        this.activity.mDriver.confirmTransaction();
        this.activity.setResult(-1, intent2);
        this.activity.finish();
    }
}
