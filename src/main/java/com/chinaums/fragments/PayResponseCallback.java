/*
 * Receives the raw bytes of the payment reply and always dismisses the progress dialog first. In
 * the buy-EPOS flow it parses the bytes as JSON: success goes home and closes the activity, and
 * anything else shows an error dialog. Otherwise it returns both the raw bytes and their string
 * form, with webpath, as the activity's RESULT_OK result and finishes.
 */
package com.chinaums.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.util.JsonValidator;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResponseCallback implements ICallBack {
	final FragmentBoxPay owner;

	PayResponseCallback(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handleData(byte[] data) {
		owner.progressdialog.dismiss();
		if (owner.isBuyEPOS) {
			// 购买EPOS
			JsonValidator validator = new JsonValidator();
			if (validator.validate(new String(data))) {
				try {
					JSONObject jsonObj = new JSONObject(new String(data));
					String respCode = jsonObj.optString("respCode");
					String errCode = jsonObj.optString("errCode");
					// Either key marks success: respCode "00" or errCode "0000". A reply that
					// carries only errCode "0000" still counts as paid.
					if ("00".equals(respCode) || "0000".equals(errCode)) {
						owner.payActivity.showToast("支付成功");
						Intent intent = new Intent(owner.getActivity(), ContentTab.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						owner.startActivity(intent);
						owner.clearPasswordEd();
						owner.getActivity().finish();
					} else {
						// Square brackets are stripped, so an errInfo of "[bad card]" shows as
						// "bad card". An empty result falls back to the generic network-data
						// message.
						String errInfo = jsonObj.optString("errInfo").replace("[", "").replace("]", "");
						if (!TextUtils.isEmpty(errInfo)) {
							owner.showErrorDialogBuyEPOS(errInfo);
						} else {
							owner.showErrorDialogBuyEPOS(owner.getResources().getString(R.string.net_data_error));
						}
					}
				} catch (JSONException e) {
					Log.e("JSONException:" + e.getMessage());
					owner.showErrorDialogBuyEPOS(owner.getResources().getString(R.string.net_data_error));
				}
			} else {
				// Text that fails JSON validation is shown to the user as it is, unless it is
				// empty.
				if (!TextUtils.isEmpty(new String(data))) {
					owner.showErrorDialogBuyEPOS(new String(data));
				} else {
					owner.showErrorDialogBuyEPOS(owner.getResources().getString(R.string.net_data_error));
				}
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("response", data);
			intent.putExtra("resdata", new String(data));
			intent.putExtra("webpath", owner.webpathString);
			owner.getActivity().setResult(Activity.RESULT_OK, intent);
			owner.clearPasswordEd();
			owner.getActivity().finish();
		}

	}
}
