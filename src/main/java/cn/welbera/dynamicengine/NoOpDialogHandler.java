/*
 * Dialog callback whose handle does nothing, usable where a HandleDialogData is required but no
 * action should follow.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.util.HandleDialogData;

final class NoOpDialogHandler implements HandleDialogData {
    final WebViewCommon activity;

    NoOpDialogHandler(WebViewCommon webViewCommon) {
        this.activity = webViewCommon;
    }

    @Override
    public final void handle() {
    }
}
