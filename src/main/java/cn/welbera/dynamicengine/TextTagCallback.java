/*
 * ICallbackWebView that writes s into WebViewCommon's title text and stores s1 as the title icon's
 * view tag.
 */
package cn.welbera.dynamicengine;

class TextTagCallback implements ICallbackWebView {

	final WebViewCommon activity;

	TextTagCallback(WebViewCommon webViewCommon) {
		activity = webViewCommon;
	}

	@Override
	public void loadHtml(String s, String s1) {
		activity.titleText.setText(s);
		activity.titleIcon.setTag(s1);				
	}
}
