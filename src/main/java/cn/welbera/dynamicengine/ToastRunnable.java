/*
 * Runnable that shows a short toast on the given Activity; the int argument picks the
 * Toast.makeText overload that loads its text from a string resource.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.widget.Toast;

class ToastRunnable implements Runnable {

    private final Activity activity;
    final WebViewJsBridge engine;

    ToastRunnable(WebViewJsBridge engine, Activity activity) {
        this.engine = engine;
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, 2131165376, Toast.LENGTH_SHORT).show();
    }
}
