/*
 * Handles confirmation of the contact dialog. It reads the entry the user last picked, which the
 * separate item listener stored in the owner's selectedIndex. It removes spaces, keeps at most the
 * last 11 characters, and returns the number and contact name to the page as JSON with status "1".
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 通讯录点击事件
 */		
final class ContactSelectListener implements DialogInterface.OnClickListener {
	final WebViewCommon owner;
	final String items[];
	final String contactName;

	ContactSelectListener(WebViewCommon webViewCommon, String items[],
			String contactName) {
		this.owner = webViewCommon;
		this.items = items;
		this.contactName = contactName;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Uses owner.selectedIndex rather than which; e.g. "+86 123 4567 8901" becomes
		// "+8612345678901", then is trimmed to "12345678901".
		String strPhoneNum = items[this.owner.selectedIndex].replaceAll(" ", "");
		if (strPhoneNum.length() >= 11)
		{
			strPhoneNum = strPhoneNum.substring((strPhoneNum.length() - 11));
		}
		else
		{
			// Numbers shorter than 11 characters are passed on unchanged.
			strPhoneNum = strPhoneNum.substring(0);
		}
		// 按3-4-4分组的号码（未使用）
		StringBuilder sb = new StringBuilder();
		if (strPhoneNum.length() == 11)
		{
			for (int ii = 0; ii < strPhoneNum.length(); ii++)
			{
				char ch = strPhoneNum.charAt(ii);
				if (ii == 2 || ii == 6)
				{
					sb.append(ch).append(" ");
				}
				else
				{
					sb.append(ch);
				}
			}
		}
		final String strJsonResult = String.format("{\"phoneNumber\":\"%s\",\"name\":\"%s\"}", strPhoneNum,
				this.contactName);
		Log.d("getContact:", strJsonResult);
		// 向JAVASCRIPT传值
		WebBridge.getInstance().invokeCallback(this.owner.webView,
				WebViewCommon.function.getCallbackName(), "1", strJsonResult);
	}
}
