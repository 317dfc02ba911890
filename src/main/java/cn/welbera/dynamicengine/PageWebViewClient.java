/*
 * Drives page loading for a WebViewCommon. It shows and dismisses the owner's loading dialog, and
 * once a page finishes it feeds base64 data into the page's loadData JavaScript function. Bridge
 * URLs are parsed into owner.requestInfo and run by owner.jsBridge, and tel: links are dialled.
 * The static WebViewCommon.funID chooses what onPageFinished injects and is cleared once used.
 * Every SSL error cancels the load.
 */
package cn.welbera.dynamicengine;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welbera.util.DialogUtil;
import cn.welbera.util.UrlUtil;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class PageWebViewClient extends WebViewClient {

    final WebViewCommon owner;

    PageWebViewClient(WebViewCommon owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        if (error != null) {
            de.akquinet.android.androlog.Log.d(WebViewCommon.TAG, "onReceivedSslError():error=" + error.getPrimaryError());
        }
        // The load is cancelled for every SSL error, whatever its kind; the error is only logged.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        de.akquinet.android.androlog.Log.d(WebViewCommon.TAG, "onPageFinished():url=" + url);
        // The dialog is dismissed on every finished page, before any data is injected.
        owner.dismissLoading();
        // Both nav funIDs inject the same thing, the trimmed static XMLData in base64. funID is
        // reset first, so a later page load does not inject it again.
        if (WebViewCommon.funID != null
                && WebViewCommon.funID
                .equals("navToNewView")) {
            WebViewCommon.funID = null;
            owner.webView.loadUrl("javascript:loadData('"
                    + DialogUtil.base64Encode(WebViewCommon.XMLData
                    .trim()) + "')");
        } else if (WebViewCommon.funID != null
                && WebViewCommon.funID
                .equals("navToPaymentView")) {
            WebViewCommon.funID = null;
            owner.webView.loadUrl("javascript:loadData('"
                    + DialogUtil.base64Encode(WebViewCommon.XMLData
                    .trim()) + "')");
        } else {
            // With no matching funID, a bizApp that has a download URL gets that URL injected in
            // base64. The method then returns early, so super.onPageFinished is skipped on this
            // path only.
            if (owner.bizApp != null && !UrlUtil.isNullString(owner.bizApp.getDownloadUrl())) {
                WebViewCommon.funID = null;
                de.akquinet.android.androlog.Log.d("WebViewCommon====mUserapp.getBizParams==>" + owner.bizApp.getDownloadUrl());
                owner.webView.loadUrl("javascript:loadData('"
                        + DialogUtil.base64Encode(owner.bizApp.getDownloadUrl()) + "')");
                return;
            } else if (UrlUtil.isFileUrl(url)) {
                WebViewCommon.funID = null;
                CoreEngine.getInstance().checkLoginState(owner);
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        de.akquinet.android.androlog.Log.d(WebViewCommon.TAG, "onPageStarted():url=" + url);
        // The dialog is shown only when it exists, is not already showing, and the bizApp is
        // enabled.
        if (owner.loadingDialog != null && !owner.loadingDialog.isShowing()) {
            if (owner.bizApp.isEnabled()) {
                owner.loadingDialog.show();
                // 非本地页面采用10s超时机制
                if (!owner.fromContentTab) {
                    // Message 10 is queued on owner.handler with a 10,000 ms delay.
                    owner.handler.sendEmptyMessageDelayed(10, 10000L);
                }
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        de.akquinet.android.androlog.Log.d(WebViewCommon.TAG, "In shouldOverrideUrlLoading():" + url);
        // Returning true for bridge URLs keeps the WebView from navigating to them; a URL that
        // parses to null is only logged but is still consumed.
        if (UrlUtil.isObjcUrl(url)) {
            owner.requestInfo = owner.resourceLoader.parseFunction(url);
            if (owner.requestInfo == null) {
                de.akquinet.android.androlog.Log.e(WebViewCommon.TAG, "vfunction is NULL");
            } else {
                de.akquinet.android.androlog.Log.d(WebViewCommon.TAG, "getFunction=" + owner.requestInfo.getAction());
                de.akquinet.android.androlog.Log.d(WebViewCommon.TAG, "getCallback=" + owner.requestInfo.getParam());
                de.akquinet.android.androlog.Log.d(WebViewCommon.TAG, "mBizCode="+ owner.bizCode);
                // The result slot of requestInfo is set to bizCode before execution, so
                // executeFunction2 sees the screen's biz code there.
                owner.requestInfo.setResult(owner.bizCode);
                owner.jsBridge.executeFunction2(owner.requestInfo, owner, owner.webView, owner.bizUrl, owner.lifecycleHelper);
            }
            return true;
        } else if (!TextUtils.isEmpty(url)
                && url.trim().startsWith("tel:")) {
            Common.dial(url, owner);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Load errors dismiss the dialog as well, so it does not stay up after a failed load.
        owner.dismissLoading();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
