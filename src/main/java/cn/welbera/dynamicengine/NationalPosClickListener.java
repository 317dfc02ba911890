/*
 * On tap, opens the BIZ-NATIONAL-POS business app from the user's app map when both Common checks
 * pass; when either fails, it shows the owner's dialog.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import cn.welbera.util.BizAppUtils;

class NationalPosClickListener implements View.OnClickListener {

    final WebViewCommon owner;

    NationalPosClickListener(WebViewCommon owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (Common.checkVAActive() && Common.checkVARegister()) {
            BizApp userApp = ((BizApp) ResourceManager.getInstance().getUserBizMap().get("BIZ-NATIONAL-POS"));
            // If the user map has no such entry, the tap does nothing.
            if (userApp != null) {
                // Status "done" opens the stored app directly. Any other status, including an
                // empty one, loads the public copy instead; the last canEnterBizApp flag is true
                // on the first path and false on the second.
                if (!TextUtils.isEmpty(userApp.getStatus()) && userApp.getStatus().equals("done")) {
                    if (BizAppUtils.canEnterBizApp(owner, userApp, true, true)) {
                        userApp.openBizApp(owner, userApp);
                    }
                } else {
                    if (BizAppUtils.canEnterBizApp(owner, userApp, true, false)) {
                        // This path casts the static WebViewCommon.mContext to Activity instead of
                        // passing owner.
                        BizAppUtils.loadPublicBizApp((Activity) WebViewCommon.mContext, "BIZ-NATIONAL-POS");
                    }
                }
            }
        } else {
            owner.showDialog();
        }
    }

}
