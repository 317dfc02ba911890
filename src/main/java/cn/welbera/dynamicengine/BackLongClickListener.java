/*
 * Handles a long press on the back control by leaving the web screen instead of stepping back:
 * content-tab pages go home, and any other page opens ContentTab and finishes.
 */
package cn.welbera.dynamicengine;

import android.content.Intent;
import android.view.View;

import com.lanberix.chinaums.ContentTab;

class BackLongClickListener implements View.OnLongClickListener {

    final WebViewCommon owner;

    BackLongClickListener(WebViewCommon owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.fromContentTab) {
            owner.backToNewPayHome(owner.activity);
        } else if (owner.fromContentTab) {
            owner.backToNewPayHome(owner.activity);
        } else {
            // Result code 9002 is set only for result pages, but every non-content-tab page still
            // opens ContentTab and finishes.
            if (owner.isResult) {
                owner.setResult(9002);
            }
            Intent intent = new Intent(owner.activity, ContentTab.class);
            owner.startActivity(intent);
            owner.finish();
        }
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }

}
