package cn.welbera.dynamicengine;

final class TitleCallback implements ICallbackWebView {
    final WebViewCommon activity;

    TitleCallback(WebViewCommon webViewCommon) {
        this.activity = webViewCommon;
    }

    @Override
    public final void onResult(String string, String string2) {
        this.activity.titleView.setText(string);
        this.activity.returnButton.setTag(string2);
    }
}
