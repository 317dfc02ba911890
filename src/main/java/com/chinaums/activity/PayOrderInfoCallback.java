/*
 * Fills ActivityPay's order page from the order-info response. On errCode "0000" it rebuilds the
 * pay tabs, refreshes the pager, selects the default tab and gives chosenPayTypes to the account
 * pay fragment. It then walks the resultSet rows to fill the name/value views and the amount; any
 * other code shows errInfo. On request failure it takes the amount from the second entry of
 * orderData's "data" string array.
 */
package com.chinaums.activity;

import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.response.ResponseGetOrderInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderInfoCallback
  implements IUpdateData
{
  final ActivityPay payActivity;

  PayOrderInfoCallback(ActivityPay payActivity)
  {
    this.payActivity = payActivity;
  }

  public final void handleErrorData(String errorMsg)
  {
    // Fall back to the amount carried in the order data
    String[] data = this.payActivity.orderData.getStringArray("data");
    // Only a non-null second entry is parsed; when it is null, or its JSON fails to parse, the
    // amount view keeps whatever it showed before.
    if (data[1] != null)
    {
      try
      {
        JSONObject json = new JSONObject(data[1]);
        this.payActivity.amount = JsonHelper.getHtmlText(json, "amount");
        this.payActivity.amountView.setText(Common.moneyTran(this.payActivity.amount, 1));
        // The arrow is hidden but still takes up its space.
        this.payActivity.expandArrow.setVisibility(View.INVISIBLE);
        return;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }

  public final void updateUi(Object data)
  {
    String json = BasicActivity.parseEncryptedJson(data);
    ResponseGetOrderInfo response = ResponseGetOrderInfo.parseGetOrderInfo(json);
    if ((!android.text.TextUtils.isEmpty(response.errCode)) && (response.errCode.equals("0000")))
    {
      this.payActivity.initPayTabs();
      this.payActivity.pagerAdapter.notifyDataSetChanged();
      this.payActivity.selectDefaultTab();
      // accountPayFragment may be null, in which case only the tabs and pager are updated.
      if (this.payActivity.accountPayFragment != null)
      {
        // The array is filled before resolvePayMode runs, so that method sees the current chosen
        // pay types.
        this.payActivity.accountPayFragment.payTypeArray = ActivityPay.chosenPayTypes.toArray(new String[0]);
        this.payActivity.accountPayFragment.resolvePayMode();
      }
      String resultSet = response.resultSet;
      // resultSet is a JSON array of {key, name, value} rows shown on the order page
      try
      {
        JSONArray rows = new JSONArray(resultSet);
        // Rows with other keys are ignored; a row missing "name" or "value" makes getString throw,
        // which ends the loop and leaves later rows unapplied.
        for (int i = 0; i < rows.length(); i++)
        {
          JSONObject row = rows.getJSONObject(i);
          String key = row.getString("key");
          if (key.equals("operType"))
          {
            this.payActivity.operTypeNameView.setText(row.getString("name"));
            this.payActivity.operTypeValueView.setText(row.getString("value"));
          }
          else if (key.equals("orderId"))
          {
            this.payActivity.orderIdNameView.setText(row.getString("name"));
            this.payActivity.orderIdValueView.setText(row.getString("value"));
          }
          else if (key.equals("billNo"))
          {
            // The bill number row is made visible here when a billNo entry
            // arrives.
            this.payActivity.billNoLayout.setVisibility(View.VISIBLE);
            this.payActivity.billNoNameView.setText(row.getString("name"));
            this.payActivity.billNoValueView.setText(row.getString("value"));
          }
          else if (key.equals("orderTime"))
          {
            this.payActivity.orderTimeNameView.setText(row.getString("name"));
            this.payActivity.orderTimeValueView.setText(row.getString("value"));
          }
          else if ((!key.equals("payMethod")) && (key.equals("orderamt")))
          {
            // An orderamt row shows its value as given and stores the moneyTran(..., 0) result in
            // amount and amountText; an empty value leaves all of these unchanged.
            String orderAmount = row.getString("value");
            if (!android.text.TextUtils.isEmpty(orderAmount))
            {
              this.payActivity.amountView.setText(orderAmount);
              this.payActivity.amount = Common.moneyTran(orderAmount, 0);
              this.payActivity.amountText = this.payActivity.amount;
              // amount must be a plain whole number here, e.g. "1250" parses to 1250; anything
              // else makes Integer.parseInt throw NumberFormatException.
              this.payActivity.amountValue = Integer.parseInt(this.payActivity.amount);
            }
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // A successful response never reaches the errInfo toast, even when resultSet failed to
      // parse.
      return;
    }
    this.payActivity.showToast(response.errInfo);
  }
}
