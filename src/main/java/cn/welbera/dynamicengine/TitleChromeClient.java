/*
 * Copies each received page title into owner.titleView, except on content-tab screens and for
 * local file or bridge URLs.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.welbera.util.UrlUtil;

class TitleChromeClient extends WebChromeClient {

    final WebViewCommon owner;

    TitleChromeClient(WebViewCommon owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The URL is read from the view when the title arrives, since only the title is passed in.
        String url = view.getUrl();
        de.akquinet.android.androlog.Log.d(WebViewCommon.logTag, "onReceivedTitle():title=" + title + ",url=" + url);
        if (!owner.fromContentTab
                && !UrlUtil.isFileUrl(url)
                && !UrlUtil.isObjcUrl(url)) {
            owner.titleView.setText(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
