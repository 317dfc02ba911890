/*
 * First stage of the reversal card flow: runs the track-2 data through HsmClient.hsmTransform on a
 * background thread, logs the result, then builds the box authentication JSON and starts
 * ReversalAuthenticateBoxTask, which ends in a PIN request. Track data, box id, KSN and auth data
 * are captured at construction; only the auth random number is read from McrReversalActivity, at
 * the moment the request is built.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.HsmClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONObject;

final class ReversalDecryptTask2 extends AsyncTask<Void, Void, String>
{
    final McrReversalActivity activity;
    final String track2Data;
    final String boxId;
    final String ksn;
    final String authBoxData;

    ReversalDecryptTask2(McrReversalActivity activity, String track2Data, String boxId, String ksn, String authBoxData)
    {
        this.activity = activity;
        this.track2Data = track2Data;
        this.boxId = boxId;
        this.ksn = ksn;
        this.authBoxData = authBoxData;
    }

    private String decryptTrack()
    {
        String plainTextTrack;
        try
        {
            plainTextTrack = HsmClient.hsmTransform(track2Data, boxId, ksn);
        }
        catch (Exception e)
        {
            // The error message is logged under the plaintext label and the flow still moves on to
            // authentication.
            e.printStackTrace();
            plainTextTrack = "磁道解密失败，" + e.getLocalizedMessage();
        }

        return plainTextTrack;
    }

    @Override
    protected final String doInBackground(Void... unused)
    {
        return decryptTrack();
    }

    @Override
    protected final void onPostExecute(String plainTextTrack)
    {
        UiHelper.appendLog("磁道明文: " + plainTextTrack);
        try
        {
            // A failure while building the JSON is logged, no authentication task starts, and so
            // no PIN is requested.
            JSONObject json = new JSONObject();
            json.put("deviceId", boxId);
            json.put("cryptMessage", authBoxData);
            json.put("authRandom", activity.authRandomNum);
            String authBoxRequest = json.toString();
            (new ReversalAuthenticateBoxTask(this, authBoxRequest)).execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            UiHelper.appendLog("认证失败");
        }
    }
}
