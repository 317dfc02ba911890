/*
 * Handles the payment reply for FragmentAccountPay after dismissing its progress dialog. For an
 * EPOS purchase the bytes are read as JSON. That reply either shows an error dialog or, on
 * success, shows a toast, returns to ContentTab and finishes. Other purchases hand the raw bytes
 * back to the calling activity as its result and finish.
 */
package com.chinaums.fragments;

import android.content.Intent;
import android.text.TextUtils;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.util.JsonChecker;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultCallback2 implements ICallBack {
    final FragmentAccountPay owner;

    PayResultCallback2(FragmentAccountPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleData(byte[] data) {
        this.owner.progressDialog.dismiss();
        if (this.owner.isEposBuy) {
            JsonChecker checker = new JsonChecker();
            // The bytes are decoded with the platform default charset each time new String is
            // called.
            if (checker.isJson(new String(data))) {
                try {
                    JSONObject json = new JSONObject(new String(data));
                    String vCode = json.optString("respCode");
                    String vCode0000 = json.optString("errCode");
                    // A reply fails only when both codes miss. Either respCode "00" or errCode
                    // "0000" alone counts as success, so respCode "00" with errCode "9999" is
                    // treated as success.
                    if ((!("00".equals(vCode)))
                            && (!("0000".equals(vCode0000)))) {
                        String vErrorInfo = json.optString("errInfo");
                        // Square brackets are stripped from errInfo before display. If nothing
                        // remains, the message from the string resource is shown instead.
                        vErrorInfo = vErrorInfo.replace("[", "");
                        vErrorInfo = vErrorInfo.replace("]", "");
                        if (!(TextUtils.isEmpty(vErrorInfo))) {
                            this.owner.showErrorDialog(vErrorInfo);
                        } else {
                            this.owner.showErrorDialog(this.owner.getResources().getString(2131165624));
                        }
                    } else {
                        this.owner.payActivity.showToast("支付成功");
                        Intent intent = new Intent(this.owner.getActivity(), ContentTab.class);
                        intent.setFlags(67108864);
                        this.owner.startActivity(intent);
                        this.owner.clearPasswordInputs();
                        this.owner.getActivity().finish();
                    }
                } catch (JSONException e) {
                    Log.e("JSONException:" + e.getMessage());
                    this.owner.showErrorDialog(this.owner.getResources().getString(2131165624));
                }
            } else if (!(TextUtils.isEmpty(new String(data)))) {
                // Text that is not JSON is shown as it is. An empty body falls back to the
                // resource message.
                this.owner.showErrorDialog(new String(data));
            } else {
                this.owner.showErrorDialog(this.owner.getResources().getString(2131165624));
            }
        } else {
            Intent intent = new Intent();
            // The result carries the raw bytes, their text form, and the fragment's dataType under
            // the key webpath.
            intent.putExtra("response", data);
            intent.putExtra("resdata", new String(data));
            intent.putExtra("webpath", this.owner.dataType);
            this.owner.getActivity().setResult(-1, intent);
            this.owner.clearPasswordInputs();
            this.owner.getActivity().finish();
        }
    }
}
