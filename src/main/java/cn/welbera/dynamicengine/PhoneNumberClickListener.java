/*
 * Confirms the phone-number dialog. It takes the entry chosen earlier, which the item listener
 * stored in the owner's selectedIndex, removes spaces, and sends the number to the page's pending
 * callback. Unlike the contact listener, it does not trim to 11 characters and sends no name.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;

/**
 * 电话点击事件
 */		
final class PhoneNumberClickListener implements DialogInterface.OnClickListener {
	final WebViewCommon owner;
	final String items[];

	PhoneNumberClickListener(WebViewCommon webViewCommon, String items[]) {
		this.owner = webViewCommon;
		this.items = items;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored; e.g. "123 4567 8901" is sent as "12345678901".
		String strPhoneNum = items[this.owner.selectedIndex].replaceAll(" ", "");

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
		WebBridge.getInstance().sendResult(this.owner.webView, strPhoneNum,
				WebViewCommon.function.getCallbackName());
	}
}
