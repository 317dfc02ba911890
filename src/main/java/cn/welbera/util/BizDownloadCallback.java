/*
 * Finishes the launch that loadPublicBizApp defers while a business-app package downloads, taking
 * the outcome through handleData. A null result shows a toast. Otherwise the local record is read
 * again, and either the login flow or WebViewCommon is started. The fields hold only what
 * loadPublicBizApp captured: the activity, code, app record, default parameter string, shared
 * intent and local index path.
 */
package cn.welbera.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.bizarea.PayParamBuilder;

import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.ActivityLogin;

import org.json.JSONException;

class BizDownloadCallback implements ICallBack {
    private final Activity activity;
    private final String bizCode;
    private final BizApp bizApp;
    /**
     * Holds the parameter string from PayParamBuilder.fillDefaultParams, not a URL, as
     * loadPublicBizApp passes its arguments.
     */
    private final String resUrl;
    private final Intent intent;
    /**
     * Holds the resolved local index.op path, passed on as the "bizResurl" extra.
     */
    private final String bizUrl;

    BizDownloadCallback(Activity activity, String bizCode, BizApp bizApp,
            String resUrl, Intent intent, String bizUrl) {
        this.activity = activity;
        this.bizCode = bizCode;
        this.bizApp = bizApp;
        this.resUrl = resUrl;
        this.intent = intent;
        this.bizUrl = bizUrl;
    }

    @Override
    public void handleData(byte[] result) {
        // A null byte array means the download produced nothing, so only a message is shown and no
        // launch happens.
        if (result == null) {

            Toast.makeText(
                    activity,
                    "",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        BizApp userApp = ResourceManager.getInstance().getBizAppFromLocal(
                bizCode);
        // The record is read again after the download; if it is still absent the event is only
        // logged and nothing starts.
        if (userApp == null) {
            LogUtil.log("updateLoadBiz():download userapp not found-" + bizCode
                    + ", error!");
        } else if ((bizApp != null && bizApp.isVisible())
                && !Common.checkLogin(activity)) {
            // A visible app with no logged-in user goes to ActivityLogin with WebViewCommon as the
            // follow-up screen instead of being opened.
            Intent iToWebView = new Intent();
            iToWebView.putExtra("", bizCode);
            ActivityLogin.sendActivitySkipData(iToWebView, WebViewCommon.class);
        } else {
            // Unlike the local path in loadPublicBizApp, a JSON error here is only printed, and
            // the launch continues.
            if (!UrlUtil.isNullString(resUrl)) {
                try {
                    PayParamBuilder.buildExtraParams(userApp, resUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra("bizResurl", bizUrl);
            try {
                Common.sendDataStatistics(activity, bizApp.getMd5(),
                        "-ENTER");
                Common.bizAppEventIdPrefix = bizApp.getMd5();
                intent.setClass(activity, WebViewCommon.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the intent object created in loadPublicBizApp, so any extras placed on it there
            // travel with this launch.
            activity.startActivity(intent);
        }
    }

}
