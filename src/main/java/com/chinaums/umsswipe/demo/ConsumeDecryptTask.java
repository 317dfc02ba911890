/*
 * First stage of the consume card flow: passes the activity's track-2 data, box id and KSN through
 * HsmClient.hsmTransform on a background thread, logs the result, then builds the box
 * authentication JSON and starts ConsumeAuthenticateBoxTask. Unlike CancelDecryptTask, every value
 * is read from the activity at the moment it is used, so changes made after construction are seen.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.HsmClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONObject;

final class ConsumeDecryptTask extends AsyncTask<Void, Void, String>
{
    final McrConsumeActivity activity;

    ConsumeDecryptTask(McrConsumeActivity activity)
    {
        this.activity = activity;
    }

    private String decryptTrack()
    {
        String plainTextTrack;
        try
        {
            plainTextTrack = HsmClient.hsmTransform(activity.track2Data, activity.boxId, activity.ksn);
        }
        catch (Exception e)
        {
            // The failure text is logged as if it were plaintext, and authentication still
            // follows.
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
        // A JSON error stops the chain here: it is logged and no PIN request follows.
        try
        {
            JSONObject json = new JSONObject();
            json.put("deviceId", activity.boxId);
            json.put("cryptMessage", activity.authBoxData);
            json.put("authRandom", activity.authRandomNum);
            String authBoxRequest = json.toString();
            (new ConsumeAuthenticateBoxTask(this, authBoxRequest)).execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            UiHelper.appendLog("认证失败");
        }
    }
}
