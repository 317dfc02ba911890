/*
 * Handles a tap on the back control of a WebViewCommon screen, picking one of three exits from the
 * owner's fromContentTab and isResult flags.
 */
package cn.welbera.dynamicengine;

import android.content.Intent;
import android.view.View;

import com.lanberix.chinaums.ContentTab;

class BackClickListener implements View.OnClickListener {

    final WebViewCommon owner;

    BackClickListener(WebViewCommon owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Content-tab pages step back through web history first, and leave for the home screen
        // only once no history remains.
        if (owner.fromContentTab) {
            if (owner.webView.canGoBack()) {
                owner.webView.goBack();
            } else {
                owner.backToNewPayHome(owner.activity);
            }
        } else if (owner.isResult) {
            // Result pages set result code 9002, open ContentTab and finish, so the caller gets
            // the code and the user lands on ContentTab.
            owner.setResult(9002);
            Intent intent = new Intent(owner.activity, ContentTab.class);
            owner.startActivity(intent);
            owner.finish();
        } else {
            owner.onBackPressed();
        }
    }

}
