package com.chinaums.opensdk.load.view;

import android.app.Activity;
import android.os.Handler;

import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;
import com.chinaums.opensdk.load.model.url.LocalWebBizUmsUrl;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;

/**
 * 按页面 Intent 的 "to" 地址建立页面容器
 */
public final class BizWebViewFactory {

    private BizWebViewFactory() {
    }

    public static AbsBizWebView createWebView(Activity activity, Handler handler) throws NotUmsNativeUrlException {
        String to = activity.getIntent().getStringExtra("to");
        AbsUmsUrl url = AbsUmsUrl.parse(to);
        if (url instanceof LocalWebBizUmsUrl) {
            return new LocalBizWebView(activity, handler, (LocalWebBizUmsUrl) url);
        }
        return new RemoteWebView(activity, handler, (RemoteWebUmsUrl) url);
    }
}
