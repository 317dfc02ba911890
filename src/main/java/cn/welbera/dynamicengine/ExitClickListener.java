/*
 * Dialog button listener that closes the dialog, sets result code 9002 on the owning
 * WebViewCommon, opens ContentTab and finishes. WebViewMessageHandler takes the same exit path for
 * message 1.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanberix.chinaums.ContentTab;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final WebViewCommon activity;

    ExitClickListener(WebViewCommon webViewCommon) {
        this.activity = webViewCommon;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        // The result must be set before finish, or it is not delivered to the caller.
        this.activity.setResult(9002);
        Intent intent = new Intent(this.activity.activity, ContentTab.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
