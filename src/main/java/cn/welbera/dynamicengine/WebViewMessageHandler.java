/*
 * Handler for WebViewCommon messages, switched on message.what. Every case hides the loading
 * indicator except 1, which exits to ContentTab with result 9002. Case 9003 clears the home
 * download flag and opens the PublicBizApp in message.obj, after pointing its resource URL at the
 * local APK path for its biz code. Case 9007 clears the same flag and shows the
 * resource_data_notsafe toast.
 */
package cn.welbera.dynamicengine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.welbera.util.BizAppUtil;

import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

final class WebViewMessageHandler extends Handler {
    final WebViewCommon activity;

    WebViewMessageHandler(WebViewCommon webViewCommon) {
        this.activity = webViewCommon;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                Log.d(WebViewCommon.logTag, "In WebViewCommon.handleMessage():exitWebApp");
                // This is the same exit sequence as ExitClickListener: the result is set before
                // finish so it is delivered.
                this.activity.setResult(9002);
                Intent intent = new Intent(this.activity.activity, ContentTab.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            }
            case 10: {
                this.activity.dismissLoading();
                break;
            }
            case 9003: {
                this.activity.dismissLoading();
                ActivityHome.isDownloading = false;
                // obj must be a PublicBizApp or null; null skips opening anything.
                PublicBizApp publicBizApp = (PublicBizApp)message.obj;
                if (publicBizApp != null) {
                    // Logs the old URL before it is replaced.
                    Log.d("bizResUrl======DOWNLOADAPP====>", publicBizApp.getBizResUrl());
                    publicBizApp.setBizResUrl(BizAppUtil.getBizApkPath(publicBizApp.getBizCode()));
                    this.activity.openBizApp(publicBizApp);
                }
                break;
            }
            case 9007: {
                this.activity.dismissLoading();
                ActivityHome.isDownloading = false;
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.resource_data_notsafe), 0).show();
                Log.d(WebViewCommon.logTag, "RESOURCE_ERROR");
                break;
            }
            // Codes not listed get the same handling as 10.
            default: {
                this.activity.dismissLoading();
                break;
            }
        }
    }
}
