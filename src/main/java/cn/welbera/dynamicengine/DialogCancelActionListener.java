/*
 * Click handler for a dialog button. It first cancels the dialog and then asks WebViewJsBridge to
 * pick an image from the gallery for the given activity.
 */
package cn.welbera.dynamicengine;

import android.app.Dialog;
import android.view.View;

import com.welbera.chinaums.common.ui.BasicActivity;

class DialogCancelActionListener implements View.OnClickListener {
    final WebViewJsBridge outer;

    DialogCancelActionListener(WebViewJsBridge outer, Dialog dialog, BasicActivity ac) {
        this.outer = outer;
        this.dialog = dialog;
        this.activity = ac;
    }

    private final Dialog dialog;
    private final BasicActivity activity;

    @Override
    public void onClick(View v) {//覆写接口的方法
        this.dialog.cancel();
        this.outer.pickImageFromGallery(this.activity);
    }
}
