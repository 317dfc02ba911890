/*
 * Stores the page's request as a scanBarCode WebCallParams on the plugin's WebViewCommon activity,
 * then starts barcode scanning from that activity.
 */
package cn.welbera.util;

import android.app.Activity;

import cn.welbera.dynamicengine.CoreEngine;
import cn.welbera.dynamicengine.WebCallParams;
import cn.welbera.dynamicengine.WebViewCommon;

class ScanBarCodeTask implements Runnable {

    ScanBarCodeTask(final JavaScriptPlugin plugin, final String param) {
        this.plugin = plugin;
        requestData = param;
    }

    @Override
    public void run() {
        final WebCallParams params = new WebCallParams();
        params.setParam(requestData);
        params.setAction("scanBarCode");
        ((WebViewCommon) plugin.context).setRequestInfo(params);
        CoreEngine.getInstance().startScanBarCode((Activity) plugin.context);
    }

    final JavaScriptPlugin plugin;

    private final String requestData;
}
