/*
 * Shows the given message as a short toast in the plugin's context each time it is run.
 */
package cn.welbera.util;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final JavaScriptPlugin plugin;
    final String message;

    ToastRunnable(JavaScriptPlugin api, String message) {
        this.plugin = api;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.plugin.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
