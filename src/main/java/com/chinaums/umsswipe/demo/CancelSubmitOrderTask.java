/*
 * Places an order for the cancel screen: onPreExecute shows a loading view, doInBackground posts
 * an order JSON to the front-end order URL, and onPostExecute hides the view and copies orderId
 * and orderTime from the reply into McrCancelActivity. Customer, merchant and terminal ids are
 * read from the activity when the background work runs.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelSubmitOrderTask extends AsyncTask<Void, Void, String>
{
    final McrCancelActivity activity;
    /**
     * Holds the reply or error text; it starts empty and is also what doInBackground hands to
     * onPostExecute.
     */
    String orderResponse = "";

    CancelSubmitOrderTask(McrCancelActivity activity)
    {
        this.activity = activity;
    }

    private String submitOrder()
    {
        // The amount is always the string "1" and the other fields are constants; a JSONException
        // is only logged, and the partly filled object is still posted.
        JSONObject submitOrderJson = new JSONObject();
        try
        {
            submitOrderJson.put("operator", "001");
            submitOrderJson.put("customerId", activity.customerId);
            submitOrderJson.put("amount", "1");
            submitOrderJson.put("msgType", "61000500");
            submitOrderJson.put("billsMID", activity.billsMID);
            submitOrderJson.put("billsTID", activity.billsTID);
            submitOrderJson.put("orderSource", "ANDROID");
            submitOrderJson.put("appName", "MPOS");
            submitOrderJson.put("cliVer", "1.0.0");
        }
        catch (JSONException e)
        {
            UiHelper.appendLog("JSONException#" + e);
        }

        try
        {
            JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getFrontUrl("order"));
            orderResponse = httpClient.postJson(submitOrderJson.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Error text is not JSON, so the parse in onPostExecute throws and orderId keeps
            // whatever value it had before.
            orderResponse = "下单通讯异常(" + e.getLocalizedMessage() + ")";
        }

        return orderResponse;
    }

    @Override
    protected String doInBackground(Void... unused)
    {
        return submitOrder();
    }

    @Override
    protected void onPostExecute(String orderResponse)
    {
        UiHelper.hideLoading();
        UiHelper.appendLog("下单结果报文#" + orderResponse);
        JSONObject json = new JSONObject();
        try
        {
            json = new JSONObject(orderResponse);
            // optString returns an empty string for a missing key, so a reply without orderId
            // clears the previous one.
            activity.orderId = json.optString("orderId");
            activity.orderTime = json.optString("orderTime");
            UiHelper.appendLog("orderTime#" + activity.orderTime);
        }
        catch (JSONException e)
        {
            UiHelper.appendLog("JSONException#" + e);
        }
        UiHelper.appendLog("订单号#" + activity.orderId);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        UiHelper.showLoading2(activity);
    }
}
