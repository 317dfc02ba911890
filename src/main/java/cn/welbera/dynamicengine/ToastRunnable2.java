/*
 * Runnable that shows the no_camera_support string resource as a short toast on the given
 * activity, so the message can be queued for later display.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.widget.Toast;
import com.lanberix.chinaums.R;

class ToastRunnable2 implements Runnable {
    final WebViewJsBridge outer;

    ToastRunnable2(WebViewJsBridge outer, Activity ac) {
        this.outer = outer;
        this.activity = ac;
    }

    private final Activity activity;

    @Override
    public void run() {
        Toast.makeText(this.activity, R.string.no_camera_support, Toast.LENGTH_SHORT).show();
    }
}
