package com.chinaums.opensdk.load.view;

import android.app.Activity;
import android.os.Handler;

import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;

/**
 * 远程页面
 */
public class RemoteWebView extends AbsBizWebView {

    public RemoteWebView(Activity activity, Handler handler, RemoteWebUmsUrl to) {
        super(activity, handler, to);
    }

    @Override
    public void loadUrl(ResourceProcessListener listener) {
        loadUrl(getTo().getUrl());
        listener.onUpdated();
    }
}
