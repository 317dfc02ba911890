/*
 * Sends a prepared payment request to the front-end pay URL in the background and, on the UI
 * thread, reads respCode from the reply to decide whether to confirm the transaction on the
 * device. The caller builds the request string and it is posted unchanged; the loading view shown
 * in onPreExecute is hidden first thing in onPostExecute.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ConsumeSubmitPaymentTask extends
        AsyncTask<Void, Void, String>
{
    final McrConsumeActivity activity;
    final String orderRequest;
    String payResponse = "";

    ConsumeSubmitPaymentTask(McrConsumeActivity activity, String orderRequest)
    {
        this.activity = activity;
        this.orderRequest = orderRequest;
    }

    private String submitPayment()
    {
        try
        {
            JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getFrontUrl("pay"));
            payResponse = httpClient.postJson(orderRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Communication errors become plain text, which makes the parse in onPostExecute
            // throw, so the raw reply is not logged and confirmTransaction is not called.
            payResponse = "交易结果返回通讯异常(" + e.getLocalizedMessage() + ")";
        }

        return payResponse;
    }

    @Override
    protected String doInBackground(Void... unused)
    {
        return submitPayment();
    }

    @Override
    protected void onPostExecute(String payResponse)
    {
        UiHelper.hideLoading();
        try
        {
            JSONObject json = new JSONObject(payResponse);
            UiHelper.appendLog("交易结果返回报文#" + payResponse);
            // respCode "00" confirms directly; "96" logs errInfo and still confirms; any other
            // value, including the empty string optString gives for a missing key, only logs
            // errInfo.
            if ("00".equals(json.optString("respCode")))
            {
                UiHelper.appendLog("交易结果确认......");
                // The shared driver must implement UMSSwipeICC here, or the cast throws
                // ClassCastException, which the JSONException handler does not catch.
                UMSSwipeICC icc = (UMSSwipeICC) SwipeApplication.getDriver();
                icc.confirmTransaction();
            }
            else
            {
                if ("96".equals(json.optString("respCode")))
                {
                    UiHelper.appendLog("交易失败#" + json.optString("errInfo"));
                    UiHelper.appendLog("交易结果确认......");
                    UMSSwipeICC icc = (UMSSwipeICC) SwipeApplication.getDriver();
                    icc.confirmTransaction();
                }
                else
                {
                    UiHelper.appendLog("交易失败#" + json.optString("errInfo"));
                }
            }
        }
        catch (JSONException e)
        {
            UiHelper.appendLog(e.toString());
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        UiHelper.showLoading2(activity);
    }
}
