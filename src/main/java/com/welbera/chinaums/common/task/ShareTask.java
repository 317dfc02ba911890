/*
 * Turns a business share request into share content and routes it by target. doInBackground builds
 * a share URL from the request's result, bizData, extraParam and shareType. onPostExecute hands
 * that URL to handleResult on the UI thread. Target 0 opens the ShareManager screen, and target 1
 * opens an SMS composer with the text filled in. Any other target posts a Message to the supplied
 * handler, with what set to the target and shareType in its data bundle.
 */
package com.welbera.chinaums.common.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.welbera.dynamicengine.WebCallParams;
import cn.welbera.util.BizAppUtils;

import com.lanberix.chinaums.weibo.ShareManager;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class ShareTask extends AsyncTask<Void, String, String> {

    private Activity activity;
    private String bizData;
    private WebCallParams bizRequest;
    private int target;
    private Handler handler;
    private String extraParam;

    /**
     * Default text. For targets other than 0 and 1, a non-empty result replaces it; otherwise the
     * download URL is appended.
     */
    private String shareText = "我正在使用全民付客户端  ！";

    public ShareTask(Activity activity, int target, WebCallParams bizRequest, String bizData, Handler handler) {

        this.activity = activity;
        this.bizData = bizData;
        this.bizRequest = bizRequest;
        this.target = target;
        this.handler = handler;
        this.extraParam = "";
        // The short constructor sends no extra parameter and uses share type "0".
        this.shareType = "0";
    }

    public ShareTask(Activity activity, int target,String extraParam, WebCallParams bizRequest, String bizData,String shareType, Handler handler) {

        this.activity = activity;
        this.bizData = bizData;
        this.bizRequest = bizRequest;
        this.target = target;
        this.handler = handler;
        this.extraParam = extraParam;
        this.shareType = shareType;
    }
    private String shareType;

    @Override
    protected String doInBackground(Void... params) {
        return buildContent(params);
    }

    /**
     * return share content
     */
    protected String buildContent(Void... params){
        String url = null;
        if (bizRequest != null) {
            url = BizAppUtils.buildShareUrl(bizRequest.getResult(),
                    bizData,extraParam,shareType);
        }
        return url == null ? "" : url;
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void handleResult(String result){
        LogUtil.log("onPostExecute():" + result);
        if (result != null) {

            if (target == 0) {
                Intent intent = new Intent(activity, ShareManager.class);

                // With org.json, putting a null value removes the key, so a null getResult also
                // ends up as an empty bizCode through optString below.
                JSONObject json = new JSONObject();
                try {
                    json.put("message", result);
                    if (bizRequest != null) {
                        json.put("bizCode", bizRequest.getResult());
                    } else {
                        json.put("bizCode", "");
                    }
                } catch (Exception e) {
                }

                intent.putExtra("shareType", shareType);
                intent.putExtra("bizCode", json.optString("bizCode"));
                intent.putExtra("message", result);

                activity.startActivity(intent);
            } else if (target == 1) {
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", result);
                activity.startActivity(intent);
            } else {
                // An empty result keeps the default text and appends the download URL followed by
                // a space.
                if(!Common.isNullOrEmpty(result)) {
                    shareText = result;
                }else{
                    shareText += NetManager.SHARE_MESSAGE_DOWNLOAD_URL + " ";
                }
                Message msg = new Message();
                msg.what = target;
                msg.obj = shareText;

                Bundle data = new Bundle();
                data.putString("shareType", shareType);

                msg.setData(data);

                // For targets other than 0 and 1 the handler must be non-null, whichever
                // constructor was used.
                handler.sendMessage(msg);
            }
        } else {
            ((BasicActivity)activity).showDialog("服务器返回异常 请重新发送");
        }
    }
}
