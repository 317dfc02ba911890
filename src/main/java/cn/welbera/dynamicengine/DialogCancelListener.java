/*
 * Click handler whose only action is cancelling the dialog it was built with, without calling back
 * into WebViewJsBridge.
 */
package cn.welbera.dynamicengine;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final WebViewJsBridge outer;

    DialogCancelListener(WebViewJsBridge outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public void onClick(View v) {//覆写接口的方法
        this.dialog.cancel();
    }
}
