/*
 * Runnable that, when run, shows the getContactsFailure string resource as a toast on the stored
 * activity.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.widget.Toast;

import com.lanberix.chinaums.R;

final class ContactsFailureToast implements Runnable {
    final BizAppJsBridge bridge;
    final Activity activity;

    ContactsFailureToast(BizAppJsBridge bridge, Activity activity) {
        this.bridge = bridge;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, R.string.getContactsFailure, 0).show();
    }
}
