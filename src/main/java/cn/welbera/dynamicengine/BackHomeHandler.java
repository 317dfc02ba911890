/*
 * Dialog callback that, when handled, sends the owning WebViewCommon back to its home screen
 * through backToHomeActivity.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.util.HandleDialogData;

final class BackHomeHandler implements HandleDialogData {
    final WebViewCommon activity;

    BackHomeHandler(WebViewCommon webViewCommon) {
        this.activity = webViewCommon;
    }

    @Override
    public final void handle() {
        this.activity.backToHomeActivity();
    }
}
