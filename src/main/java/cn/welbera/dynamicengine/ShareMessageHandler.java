/*
 * Handles messages from the web screen, dispatching on msg.what. It can share text to the Wechat,
 * Weibo or Tencent Weibo clients, copy it to the clipboard, or send finish, location and contact
 * results back to the page through CoreEngine. The text comes from msg.obj, and the optional
 * shareType bundle entry picks the attached picture. setActivity must be called first, because
 * every code reads the activity field. The share SDKs are registered on every message, before the
 * switch.
 */
package cn.welbera.dynamicengine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import cn.welbera.ui.BaseUiHandler;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.lanberix.chinaums.weibo.ShareClient;
import com.lanberix.chinaums.weibo.TecentOAuthV2WebView;
import com.lanberix.chinaums.weibo.TecentTokenManager;
import com.lanberix.chinaums.weibo.TencentWeiboManager;
import com.lanberix.chinaums.weibo.WeiboAuthorizer;
import com.lanberix.chinaums.weibo.WeiboEdtMsg;
import com.lanberix.chinaums.weibo.WeiboShareHandler;
import com.lanberix.chinaums.weibo.WeiboShareHelper;
import com.lanberix.chinaums.weibo.WeiboTokenKeeper;
import com.lanberix.chinaums.weibo.WechatApiManager;
import com.lanberix.chinaums.weibo.WechatShareHandler;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import java.util.HashMap;

class ShareMessageHandler extends BaseUiHandler {

    /**
     * Holds the client of the latest Wechat or Weibo share; each such message replaces it.
     */
    private ShareClient shareClient;

    /**
     * Set through setActivity. handle() casts it to WebViewCommon for the page callbacks.
     */
    protected Activity activity;

    final void setActivity(Activity act) {
        this.activity = act;
    }

    @Override
    protected final boolean shouldHandle(Message msg) {
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    protected final void handle(Message msg) {
        // This cast runs for every message, so the activity set must be a WebViewCommon even for
        // share codes.
        WebViewCommon cmd = (WebViewCommon) activity;

        // String.valueOf turns a null obj into the text "null" instead of failing.
        String shareMsg = String.valueOf(msg.obj);
        // shareType defaults to "0" when the bundle lacks it. "1", "2" and "3" each name a
        // drawable, and any other value uses the same one as "1".
        String shareType = "0";
        Bundle data = msg.getData();
        if (data != null && data.containsKey("shareType")) {
            shareType = data.getString("shareType");
        }

        // Registration runs before the switch, so it also happens for the clipboard, callback and
        // unknown codes.
        WeiboShareHelper.register(activity);
        WechatApiManager.createApi(activity);
        WechatApiManager.registerApp(activity);

        switch (msg.what) {

            case 2://微信分享
                shareClient = WechatShareHandler.getInstance(activity);
                shareClient.attach(activity);
                // If the client is not available, a toast asks the user to install it and nothing
                // is shared.
                if (shareClient.isAvailable()) {
                    if (shareType.equals("3")) {
                        shareClient.shareToWechat(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837950), false);

                    } else if (shareType.equals("2")) {
                        shareClient.shareToWechat(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837876), false);

                    } else if (shareType.equals("1")) {
                        shareClient.shareToWechat(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837951), false);

                    } else {
                        shareClient.shareToWechat(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837951), false);
                    }
                } else {
                    Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;

            // Code 3 is the same as code 2 except that shareToWechat gets true as its last
            // argument instead of false.
            case 3://微信分享
                shareClient = WechatShareHandler.getInstance(activity);
                shareClient.attach(activity);
                if (shareClient.isAvailable()) {
                    if (shareType.equals("3")) {
                        shareClient.shareToWechat(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837950), true);

                    } else if (shareType.equals("2")) {
                        shareClient.shareToWechat(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837876), true);

                    } else if (shareType.equals("1")) {
                        shareClient.shareToWechat(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837951), true);

                    } else {
                        shareClient.shareToWechat(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837951), true);
                    }
                } else {
                    Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;

            case 5://微博
                // init() runs on each Weibo message; when api.a() is false, the message is dropped
                // with no feedback.
                WeiboShareHelper.init();
                if (WeiboShareHelper.api.a()) {
                    Oauth2AccessToken token = WeiboTokenKeeper.readToken(activity);
                    // A stored token that is still valid shares at once and breaks; a missing or
                    // expired token falls through to WeiboAuthorizer.authorize, which is reached
                    // only in that case.
                    if (token != null && token.isSessionValid()) {
                        shareClient = WeiboShareHandler.getInstance(activity);
                        shareClient.attach(activity);
                        // When api.a(true) is false nothing is shared, but the break still skips
                        // authorisation.
                        if (WeiboShareHelper.api.a(true)) {
                            if (shareType.equals("3")) {
                                shareClient.shareToWeibo(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837950));

                            } else if (shareType.equals("2")) {
                                shareClient.shareToWeibo(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837876));

                            } else if (shareType.equals("1")) {
                                shareClient.shareToWeibo(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837951));

                            } else {
                                shareClient.shareToWeibo(shareMsg, BitmapFactory.decodeResource(WebViewCommon.mContext.getResources(), 2130837951));
                            }
                        }
                        break;
                    }
                    WeiboAuthorizer.authorize(activity);
                }
                break;

            case 4://腾讯微博
                // If all stored Tencent values are present, they are loaded into the
                // TencentWeiboManager singleton and WeiboEdtMsg opens with the message. Otherwise
                // the OAuth web view starts for a result with request code 1, also carrying the
                // message.
                if (TecentTokenManager.allIsNotEmpty(activity)) {
                    TencentWeiboManager manager = TencentWeiboManager.getInstance();
                    manager.setToken(TecentTokenManager.getToken(activity));
                    manager.setOpenKey(TecentTokenManager.getOpenKey(activity));
                    manager.setExpiresIn(TecentTokenManager.getExpires(activity));
                    manager.setOpenId(TecentTokenManager.getOpenID(activity));

                    Intent intent = new Intent(activity, WeiboEdtMsg.class);
                    intent.putExtra("message", shareMsg);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, TecentOAuthV2WebView.class);
                    intent.putExtra("message", shareMsg);
                    activity.startActivityForResult(intent, 1);
                }
                break;

            case 6://复制链接
                // setText copies plain text; the confirmation toast uses the base context instead
                // of the activity.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareMsg);
                Toast.makeText(activity.getBaseContext(), "复制成功", Toast.LENGTH_LONG).show();
                break;

            case 9006:

                // Reports completion to the callback named by requestInfo's param; code 9007 below
                // likewise uses no payload and only checks login state.
                CoreEngine.getInstance().callbackFinish(cmd.webView, cmd.requestInfo.getParam());

                break;

            case 9007:

                CoreEngine.getInstance().checkLoginState(activity);

                break;

            case 9010://获取位置信息

                // The bundle must hold the AreaLocation map. areaCode and areaLocateType reach
                // getSendLocationInfo as null when absent, since Bundle.getString returns null for
                // a missing key.
                Bundle bundle = msg.getData();
                @SuppressWarnings("unchecked")
                HashMap<String, String> params = (HashMap<String, String>) bundle.getSerializable("AreaLocation");
                String areaCode = bundle.getString("areaCode");
                String areaLocateType = bundle.getString("areaLocateType");

                String addressJson = Common.packLocationJsonString(params);
                String mLocationStr = Common.getSendLocationInfo(activity, areaLocateType, addressJson, areaCode);
                // This flag defaults to false and chooses callbackThirdData over callbackData.
                // Both take the data before the callback param.
                boolean isFromJSThirdAPI = bundle.getBoolean("isFromJSThirdAPI", false);

                de.akquinet.android.androlog.Log.d("获取地理信息：" + mLocationStr);

                if (isFromJSThirdAPI) {
                    CoreEngine.getInstance().callbackThirdData(cmd.webView, mLocationStr, cmd.requestInfo.getParam());
                } else {
                    CoreEngine.getInstance().callbackData(cmd.webView, mLocationStr, cmd.requestInfo.getParam());
                }

                break;

            case 9011:

                Bundle bundler = new Bundle();
                boolean isFromJSThirdAPITwo = msg.getData().getBoolean("isFromJSThirdAPI", false);
                // The contact data sent back is always the empty string; the flag picks the
                // callback as in the location case.
                String mContactStr = "";
                if (isFromJSThirdAPITwo) {
                    CoreEngine.getInstance().callbackThirdData(cmd.webView, mContactStr, cmd.requestInfo.getParam());
                } else {
                    CoreEngine.getInstance().callbackData(cmd.webView, mContactStr, cmd.requestInfo.getParam());
                }
                break;

            // Unlisted codes do nothing beyond the SDK registration above.
            default:
                break;
        }
    }

}
