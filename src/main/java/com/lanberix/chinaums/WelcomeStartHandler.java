/*
 * Dialog action that opens a resource pack once the user is logged in. It first sets isBillPayLink
 * and then checks ensureLoggedIn. A logged-in user gets the pack launched directly. Otherwise the
 * current bizCode goes into an intent that ActivityLogin keeps as a pending WebViewCommon launch,
 * and the welcome activity closes.
 */
package com.lanberix.chinaums;

import android.content.Intent;

import cn.welbera.dynamicengine.WebViewCommon;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.ActivityLogin;

class WelcomeStartHandler implements HandleDialogData {
    final WelcomActivity activity;
    private final BizApp resourcePack;

    WelcomeStartHandler(WelcomActivity activity, BizApp resourcePack) {
        this.activity = activity;
        this.resourcePack = resourcePack;
    }

    @Override
    public void handle() {
        WelcomActivity.isBillPayLink = true;
        if (activity.ensureLoggedIn(activity)) {
            activity.launchResourcePack(resourcePack);
        } else {
            Intent intent = new Intent();
            intent.putExtra("bizCode", WelcomActivity.bizCode);
            ActivityLogin.setPendingLaunch(intent, WebViewCommon.class);
            activity.finish();
        }
    }
}
