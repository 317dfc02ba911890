/*
 * Confirms a phone-number choice: it reads the entry at WebViewCommon.selectedIndex, which
 * SelectedIndexListener2 sets, strips the spaces and sends the number to JavaScript through
 * CoreEngine with the request param.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;

class PhoneSelectListener implements DialogInterface.OnClickListener {

	private final String[] phoneNums;
	final WebViewCommon activity;

	PhoneSelectListener(WebViewCommon webViewCommon, String[] as) {
		activity = webViewCommon;
		phoneNums = as;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses selectedIndex rather than which, so the confirm button's own index is ignored.
		String s = phoneNums[activity.selectedIndex];
		s = s.replaceAll(" ", "");// 将空格去掉
		StringBuilder builder = new StringBuilder();
		if (s.length() == 11) {
			for (int i = 0; i < s.length(); i++) {
				builder.append(s.charAt(i));
				if (i == 2 || i == 6) {
					builder.append(" ");
				}
			}
		}
		CoreEngine.getInstance().invokeJsCallbackEncoded(activity.webView, s, activity.requestInfo.getParam());
		
	}
}
