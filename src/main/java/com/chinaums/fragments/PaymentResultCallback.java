/*
 * Handles the payment reply after closing the progress dialog. For isEposBuy payments the reply is
 * read as JSON: a failure shows a go-on dialog, while success shows a toast, returns to ContentTab
 * and closes the screen. Any other payment hands the reply, unread, back to the calling activity
 * with RESULT_OK and finishes.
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

final class PaymentResultCallback implements ICallBack {
	final AccountPayFragment fragment;

	PaymentResultCallback(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handleData(byte[] response) {
		fragment.progressDialog.dismiss();
		if (fragment.isEposBuy) {
			// new String(response) decodes with the platform default charset.
			if (new JsonValidator().validate(new String(response))) {
				try {
					JSONObject json = new JSONObject(new String(response));
					String respCode = json.optString("respCode");
					String errCode = json.optString("errCode");
					// A failure needs both checks to miss, so respCode "00" or errCode "0000"
					// alone is enough to reach the success path.
					if (!("00".equals(respCode))) {
						if (!("0000".equals(errCode))) {
							// All square brackets are removed, so "[timeout]" becomes "timeout";
							// an empty result falls back to the net_data_error text.
							String errInfo = json.optString("errInfo").replace("[", "").replace("]", "");
							if (!(TextUtils.isEmpty(errInfo))) {
								AccountPayFragment.showGoOnDialog(fragment, errInfo);
								return;
							} else {
								AccountPayFragment.showGoOnDialog(fragment, fragment.getResources()
										.getString(R.string.net_data_error));
								return;
							}
						}
					}
					fragment.payActivity.showToast("支付成功");
					Intent intent = new Intent(fragment.getActivity(), ContentTab.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					fragment.startActivity(intent);
					fragment.clearPasswords();
					fragment.getActivity().finish();
				} catch (JSONException e) {
					Log.e("JSONException:" + e.getMessage());
					AccountPayFragment.showGoOnDialog(fragment, fragment.getResources().getString(
							R.string.net_data_error));
				}
			} else if (!TextUtils.isEmpty(new String(response))) {
				// A reply that is not valid JSON but has text is shown in the dialog as it stands.
				AccountPayFragment.showGoOnDialog(fragment, new String(response));
			} else {
				AccountPayFragment.showGoOnDialog(fragment, fragment.getResources()
						.getString(R.string.net_data_error));
				return;
			}
		} else {
			// No parsing happens on this path, so RESULT_OK is set whatever the reply contains.
			Intent intent = new Intent();
			intent.putExtra("response", response);
			intent.putExtra("resdata", new String(response));
			intent.putExtra("webpath", fragment.payDataKey);
			// With RESULT_OK the caller gets the raw bytes, their string form and
			// transId.
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.clearPasswords();
			fragment.getActivity().finish();
			return;
		}
	}
}
