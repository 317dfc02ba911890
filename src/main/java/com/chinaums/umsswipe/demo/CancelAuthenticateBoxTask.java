/*
 * Second stage of the cancel card flow: posts a ready-made authentication JSON to the device-auth
 * URL on a background thread, logs the reply on the UI thread, then asks the driver for the PIN.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

final class CancelAuthenticateBoxTask extends AsyncTask<Void, Void, String>
{
    final CancelDecryptTask parentTask;
    final String authRequest;

    CancelAuthenticateBoxTask(CancelDecryptTask parentTask, String authRequest)
    {
        this.parentTask = parentTask;
        this.authRequest = authRequest;
    }

    private String authenticateBox()
    {
        // Any exception, network failure included, is turned into a text message, so the chain
        // always reaches onPostExecute with that text instead of stopping.
        String retData;
        try
        {
            JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getAuthDeviceUrl());
            retData = httpClient.postJson(authRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            retData = "盒子认证失败:" + e.getLocalizedMessage();
        }

        return retData;
    }

    @Override
    protected final String doInBackground(Void... unused)
    {
        return authenticateBox();
    }

    @Override
    protected final void onPostExecute(String retData)
    {
        UiHelper.appendLog("盒子认证结果：" + retData);
        // requestPIN runs whether the reply reports success or holds the failure text, because the
        // result is only logged.
        SwipeApplication.getDriver().requestPIN();
    }
}
