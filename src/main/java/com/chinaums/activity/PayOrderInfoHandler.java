/*
 * Fills ActivityPay's order details from the reply. On success it reads resultSet as a JSON array
 * of key/name/value objects and writes each known key's label and value into the matching views.
 * It also stores the converted amount. On error it falls back to the amount inside the second
 * entry of the extras' "data" array and hides the loading view.
 */
package com.chinaums.activity;

import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.user.response.PayMethodResponse2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle the response from the order information requests.
 */
class PayOrderInfoHandler implements IUpdateData {

	final ActivityPay activity;

	PayOrderInfoHandler(ActivityPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String message) {
		String[] bodyData = activity.extras.getStringArray("data");
		// If the second entry is null, nothing is shown and the loading view keeps its current
		// visibility.
		if (bodyData[1] != null) {
			try {
				JSONObject jsonObj = new JSONObject(bodyData[1]);

				activity.amount = JsonUtils.getStringWithoutHtml(jsonObj,
						"amount");

				activity.amountText.setText(Common.moneyTran(
						activity.amount, 1));

				activity.loadingView.setVisibility(View.INVISIBLE);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void updateUi(Object newInstance) {
		// 解析json数据,显示在布局
		String response = ActivityPay.parseEncryptedJson(newInstance);
		PayMethodResponse2 orderInfos = PayMethodResponse2.parse(response);

		// errCode must be exactly "0000"; any other value, including empty, shows errInfo as a
		// toast.
		if (!android.text.TextUtils.isEmpty(orderInfos.errCode)
				&& orderInfos.errCode.equals("0000")) {

			String resultData = orderInfos.resultSet;
			JSONArray jsonArrary;
			try {

				jsonArrary = new JSONArray(resultData);

				// Unknown keys are ignored; a JSONException on any entry ends the loop and keeps
				// the rows already filled.
				for (int i = 0; i < jsonArrary.length(); i++) {
					JSONObject object = jsonArrary.getJSONObject(i);
					String key = object.getString("key");

					if (key.equals("operType")) {
						activity.operTypeLabel.setText(object.getString("name"));
						activity.operTypeValue.setText(object
								.getString("value"));
					}
					// 下单流水号
					else if (key.equals("orderId")) {
						activity.orderIdLabel.setText(object.getString("name"));
						activity.orderIdValue.setText(object
								.getString("value"));
					}
					// 交易流水号
					else if (key.equals("billNo")) {
						// The bill number row becomes visible only when the reply holds a billNo
						// entry.
						activity.billNoRow.setVisibility(View.VISIBLE);
						activity.billNoLabel.setText(object.getString("name"));
						activity.billNoValue
								.setText(object.getString("value"));
					}
					// 下单时间
					else if (key.equals("orderTime")) {
						activity.orderTimeLabel.setText(object
								.getString("name"));
						activity.orderTimeValue.setText(object
								.getString("value"));
					}
					// 交易金额
					else if (key.equals("orderamt")) {
						String value = object.getString("value");

						// The view shows the reply's text, while amount takes moneyTran(value, 0),
						// copied to cachedAmount, with amountInt as its integer form; an empty
						// value leaves all three unchanged.
						activity.amountText.setText(value);

						if (!android.text.TextUtils.isEmpty(value)) {
							activity.amount = Common.moneyTran(value,
									0);
							activity.cachedAmount = activity.amount;
							activity.amountInt = Integer.parseInt(activity.amount);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			activity.showToast(orderInfos.errInfo);
		}
	}

}
