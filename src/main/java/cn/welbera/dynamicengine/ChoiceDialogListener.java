/*
 * Handles a tap in a single-choice dialog by sending the chosen item's zero-based position, as a
 * decimal string, to the page callback and then dismissing the dialog. Picking the third item
 * sends "2".
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;
import android.webkit.WebView;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
	final BizAppJsBridge owner;
	final String[] items;
	final WebView view;
	final Function function;

	ChoiceDialogListener(BizAppJsBridge bridge, String[] strArr, WebView webView, Function function) {
		owner = bridge;
		items = strArr;
		view = webView;
		this.function = function;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int selectedIndex) {
		de.akquinet.android.androlog.Log.w(BizAppJsBridge.TAG, (new StringBuilder("你选择的是：")).append(items[selectedIndex]).toString());
		String callbackId = function.getCallbackId();
		owner.invokeJsWithEncodedData(view, String.valueOf(selectedIndex), callbackId);
		dialogInterface.dismiss();
	}
}
