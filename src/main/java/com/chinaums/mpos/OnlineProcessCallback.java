/*
 * Handles the server's reply to an online transaction from BoxSwipeActivity, first dismissing the
 * progress dialog. For transaction type 5, the reply's chip data, auth code, response code and key
 * serial number go back to the card driver, and errors are shown. In the device-purchase flow, the
 * reply leads either to the home screen or to an error dialog. In all other cases, the raw reply
 * is returned to the caller with RESULT_OK.
 */
package com.chinaums.mpos;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.util.JsonValidator;
import com.lanberix.chinaums.R;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineProcessCallback implements ICallBack {
    BoxSwipeActivity activity;

    OnlineProcessCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.progressdialog.dismiss();
        // Type 5 is the value QuancunUpdateCallback sets before it starts BoxSwipeActivity.
        if (activity.ti.transactionType == 5) {
            // The bytes are decoded with the platform default charset.
            String result = new String(data);
            String errInfo = "";
            String errCode = "";
            try {
                JSONObject json = new JSONObject(result);
                errCode = json.getString("errCode");
                errInfo = json.getString("errInfo");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (errCode.equals("0000")) {
                // All four keys are needed. If any one is missing, JSONException is thrown and the
                // raw reply is shown; as for "999_9999", the transaction is left unconfirmed.
                try {
                    JSONObject json = new JSONObject(result);
                    Hashtable<String, String> content = new Hashtable<String, String>();
                    content.put("icData", json.getString("icCardData"));
                    content.put("authCode", json.getString("authNo"));
                    content.put("respCode", json.getString("respCode"));
                    content.put("pbocKsn", json.getString("icCardDataKsn"));
                    // 发送数据
                    activity.mDriver.sendOnlineProcessResult(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                    BoxSwipeActivity.showErrorMessage(activity, result);
                }
            } else {
                // Shows the server's error text when present. With an empty errInfo, for example
                // from unparsable text, the whole raw reply is shown instead.
                if (!errInfo.equals("")) {
                    BoxSwipeActivity.showErrorMessage(activity, errInfo);
                } else {
                    BoxSwipeActivity.showErrorMessage(activity, result);
                }
                // Every failure code except "999_9999" confirms the transaction on the driver.
                // That one code skips the confirm call.
                if(!errCode.equals("999_9999")) {
                    activity.mDriver.confirmTransaction();
                }
            }

        } else {
            // isBuyEPOS selects the device-purchase flow. That flow ends on the home screen or in
            // an error dialog and never sets an activity result.
            if (activity.isBuyEPOS) {
                JsonValidator mError = new JsonValidator();
                // Only text that JsonValidator accepts is parsed as JSON. Anything else is shown as
                // the message itself.
                if (mError.validate(new String(data))) {

                    try {
                        JSONObject json = new JSONObject(new String(data));

                        String respCode = json.optString("respCode");
                        String errcode = json.optString("errCode");

                        // Either key can signal success: respCode "00" or errCode "0000".
                        // optString returns "" for a missing key, so a reply with neither key
                        // counts as failure.
                        if ("00".equals(respCode) || "0000".equals(errcode)) {
                            activity.showToast("支付成功");
                            // On success the order is: show the toast, open home with
                            // FLAG_ACTIVITY_CLEAR_TOP, confirm on the driver, then finish.
                            Intent intent = new Intent(activity, ContentTab.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            activity.mDriver.confirmTransaction();
                            activity.finish();
                        } else {

                            // Square brackets are stripped, so "[card declined]" is shown as "card
                            // declined".
                            String errInfo = json.optString("errInfo").replace("[", "").replace("]", "");
                            if (!TextUtils.isEmpty(errInfo)) {
                                activity.showErrorDialogBuyEPOS(errInfo);
                            } else {
                                // Falls back to the generic failure string when errInfo is missing
                                // or held only brackets.
                                activity.showErrorDialogBuyEPOS(activity.getResources().getString(R.string.response_failure_msg));
                            }
                        }

                    } catch (JSONException e) {
                        de.akquinet.android.androlog.Log.e("JSONException:" + e.getMessage());
                        activity.showErrorDialogBuyEPOS(activity.getResources().getString(R.string.response_failure_msg));
                    }

                } else {
                    // Text the validator rejects is shown as the error message itself. Empty data
                    // gets the generic failure string.
                    if (!TextUtils.isEmpty(new String(data))) {
                        activity.showErrorDialogBuyEPOS(new String(data));
                    } else {
                        activity.showErrorDialogBuyEPOS(activity.getResources().getString(R.string.response_failure_msg));
                    }
                }
            } else {
                // Default flow: the raw bytes, the same bytes as text and the transaction's
                // referenceNumber are returned as "response", "resdata" and "webpath". The
                // transaction is confirmed before the result is set and the activity finishes.
                final Intent intent = new Intent();
                intent.putExtra("response", data);
                intent.putExtra("resdata", new String(data));
                intent.putExtra("webpath", activity.ti.referenceNumber);
                activity.mDriver.confirmTransaction();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
