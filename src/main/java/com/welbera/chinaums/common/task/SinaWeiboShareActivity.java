/*
 * Shares a message to Sina Weibo from a short-lived activity. onCreate initialises the SDK, reads
 * the JSON "message" extra, and then either starts authorization or sends the share through
 * SinaShareEventHandler. The Weibo app's reply arrives through onNewIntent, which hands it to
 * onResponse to show a toast and close. After authorization, onActivityResult forwards the result
 * to the SSO handler and finishes as well.
 */
package com.welbera.chinaums.common.task;

import android.text.TextUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.weibo.TokenStore;
import com.lanberix.chinaums.weibo.SinaAuthorize;
import com.lanberix.chinaums.weibo.SinaInit;
import com.lanberix.chinaums.weibo.ShareClient;
import com.lanberix.chinaums.weibo.SinaShareEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboShareActivity extends FragmentActivity implements IWeiboHandler.Response {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SinaInit.initWeiboSDK(this);
        SinaInit.registerWeibo();

        String message = getIntent().getStringExtra("message");
        // Without the Weibo app installed, the activity closes at once and shows no message.
        if (!SinaInit.mWeiboShareAPI.isWeiboAppInstalled()) {
            finish();
            return;
        }
        Oauth2AccessToken accessToken = TokenStore.loadToken(this);
        // A missing or expired token starts authorization instead of sharing.
        if (accessToken == null || !accessToken.isSessionValid()) {
            SinaAuthorize.authorizeSina(this);
        } else {
            ShareClient handler = SinaShareEventHandler.getInstance(this);
            handler.attachActivity(this);
            handler.sendShare(message, getShareType(message));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleWeiboResponse calls back onResponse on this activity.
        SinaInit.mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        int id;
        // Codes 0, 1 and 2 map to the success, cancel and failure texts; any other code shows the
        // unknown-error text.
        switch (baseResp.errCode) {
            case 0:
                id = R.string.errcode_success;
                break;
            case 1:
                id = R.string.errcode_cancel;
                break;
            case 2:
                id = R.string.errcode_failed;
                break;
            default:
                id = R.string.errcode_unknown;
                break;
        }
        // The toast is posted to this thread's Looper queue, so it runs after finish below has
        // been requested, still using this activity as context.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SinaWeiboShareActivity.this, id, Toast.LENGTH_LONG).show();
            }
        });
        finish();
    }


    /**
     * "0" without picture, "1" with picture only, "2" with picture and share URL.
     */
    private static String getShareType(String message) {
        // Example: {"picPath":"a.png"} gives "1"; unparsable JSON keeps the default "0".
        String type = "0";
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (TextUtils.isEmpty(jsonObject.optString("picPath"))) {
                type = "0";
            } else if (TextUtils.isEmpty(jsonObject.optString("shareUrl"))) {
                type = "1";
            } else
                type = "2";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (SinaAuthorize.mSsoHandler != null) {
            SinaAuthorize.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // The activity finishes after every result, whatever the SSO handler does with it.
        finish();
    }
}
