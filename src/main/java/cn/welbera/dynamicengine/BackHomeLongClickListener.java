/*
 * Long-press listener that leaves the web view screen: it starts ContentTab and then finishes the
 * owning WebViewCommon, consuming the press.
 */
package cn.welbera.dynamicengine;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanberix.chinaums.ContentTab;

final class BackHomeLongClickListener implements View.OnLongClickListener {
    final WebViewCommon activity;

    BackHomeLongClickListener(WebViewCommon webViewCommon) {
        this.activity = webViewCommon;
    }

    @Override
    public final boolean onLongClick(View view) {
        Log.d(WebViewCommon.logTag, "WebViewCommon.onLongClick():");
        // The intent is built from WebViewCommon's activity field, while start and finish are
        // called on WebViewCommon itself.
        Intent intent = new Intent(this.activity.activity, ContentTab.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        // Returning true tells Android the long press was handled.
        return true;
    }
}
