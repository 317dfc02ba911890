/*
 * Routes messages by their what code to methods on ActivityConvenienceServices. A Handler built
 * with no looper argument runs these calls on the looper of the thread that created it. Codes
 * 9001, 9007, 9020 and 9003 each map to one activity method, and any other code closes all loading
 * indicators.
 */
package com.lanberix.chinaums.home;

import android.os.Handler;
import android.os.Message;

import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class ServicesHandler extends Handler {

    final ActivityConvenienceServices services;

    ServicesHandler(ActivityConvenienceServices services) {
        this.services = services;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // After the list refreshes, the activity's selectedCity is saved to PreferenceStore as
            // the current city name.
            case 9001:
                services.refreshBizList();
                PreferenceStore.getInstance().setCurrentCityName(services, services.selectedCity);
                break;

            case 9007:
                services.showDownloadError(msg);
                break;

            case 9020:
                services.handleDownload(msg);
                break;
            case 9003:
                services.handleDownloadComplete(msg);
                break;

            // Any unlisted code closes the activity's progress, the shared loading indicator and
            // progressDialog when one exists.
            default:
                services.dismissProgress();
                Common.cancelLoading();
                if (services.progressDialog != null) {
                    services.progressDialog.dismiss();
                }
                break;
        }
    }
}
