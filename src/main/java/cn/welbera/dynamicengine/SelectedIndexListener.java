/*
 * Dialog item listener that records the tapped item's position in WebViewCommon.selectedIndex,
 * without dismissing the dialog or acting on the choice.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;

final class SelectedIndexListener implements DialogInterface.OnClickListener {
    final WebViewCommon activity;

    SelectedIndexListener(WebViewCommon webViewCommon) {
        this.activity = webViewCommon;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.activity.selectedIndex = n;
    }
}
