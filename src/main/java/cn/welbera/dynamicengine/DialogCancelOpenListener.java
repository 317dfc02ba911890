/*
 * Click handler that cancels its dialog and then has WebViewJsBridge show the photo source dialog
 * for the activity, so one dialog replaces the other.
 */
package cn.welbera.dynamicengine;

import android.app.Dialog;
import android.view.View;

import com.welbera.chinaums.common.ui.BasicActivity;

class DialogCancelOpenListener implements View.OnClickListener {
    final WebViewJsBridge outer;

    DialogCancelOpenListener(WebViewJsBridge outer, Dialog dialog, BasicActivity ac) {
        this.outer = outer;
        this.dialog = dialog;
        this.activity = ac;
    }

    private final Dialog dialog;
    private final BasicActivity activity;

    @Override
    public void onClick(View v) {//覆写接口的方法
        this.dialog.cancel();
        this.outer.showPhotoSourceDialog(this.activity);
    }
}
