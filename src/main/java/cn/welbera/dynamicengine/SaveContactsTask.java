/*
 * Writes a prepared batch of contact operations to the contacts provider and tells the user the
 * outcome with a short toast. Each result of the batch is logged before the success toast.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.widget.Toast;

import com.lanberix.chinaums.R;

import java.util.ArrayList;

final class SaveContactsTask implements Runnable {
    final BizAppJsBridge owner;
    final Activity activity;
    final ArrayList operations;

    SaveContactsTask(BizAppJsBridge owner, Activity activity, ArrayList operations) {
        this.owner = owner;
        this.activity = activity;
        this.operations = operations;
    }

    @Override
    public final void run() {
        try {
            // applyBatch on the contacts authority runs the whole list in one call. The list must
            // hold ContentProviderOperation items, because the raw ArrayList is passed straight
            // through.
            for (ContentProviderResult result : this.activity.getContentResolver().applyBatch("com.android.contacts", this.operations)) {
                de.akquinet.android.androlog.Log.d(BizAppJsBridge.TAG, "saveVCardToContact():result=" + result.toString());
            }
            Toast.makeText(this.activity, R.string.contactCreationSuccess, 0).show();
        } catch (RemoteException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, R.string.contactCreationFailure, 0).show();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, R.string.contactCreationFailure, 0).show();
        }
    }
}
