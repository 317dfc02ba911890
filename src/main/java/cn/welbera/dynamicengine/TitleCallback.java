/*
 * Callback that shows the received title in WebViewCommon's title view and stores the data string
 * as the return button's tag.
 */
package cn.welbera.dynamicengine;

final class TitleCallback implements ICallbackWebView {
    final WebViewCommon activity;

    TitleCallback(WebViewCommon webViewCommon) {
        this.activity = webViewCommon;
    }

    @Override
    public final void onResult(String title, String data) {
        this.activity.titleView.setText(title);
        this.activity.returnButton.setTag(data);
    }
}
