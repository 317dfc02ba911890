package com.chinaums.opensdk.load.view;

import android.app.Activity;
import android.os.Handler;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerListener;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.load.model.url.LocalWebBizUmsUrl;

import java.io.File;

/**
 * 本地业务包中的页面：先准备业务包，再加载包目录中的页面
 */
public class LocalBizWebView extends AbsBizWebView {

    private final BizPack pack;

    public LocalBizWebView(Activity activity, Handler handler, LocalWebBizUmsUrl to) {
        super(activity, handler, to);
        this.pack = DynamicResourceManager.getInstance().getBiz(to.getCode());
    }

    @Override
    public BasePack getBasePack() {
        return pack;
    }

    @Override
    public void loadUrl(final ResourceProcessListener listener) {
        final LocalWebBizUmsUrl url = (LocalWebBizUmsUrl) getTo();
        if (pack == null) {
            listener.onError("找不到业务包：" + url.getCode(), new Exception("找不到业务包：" + url.getCode()));
            return;
        }
        ResourceManager.getInstance().preparePack(pack, new ResourceManagerListener() {
            @Override
            public void onError(Resource resource, boolean unrecoverable, final String msg, final Exception exception) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(msg, exception);
                    }
                });
            }

            @Override
            public void onProgress(Resource resource, String msg, int percent) {
            }

            @Override
            public void onUpdated(Resource resource) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        File page = new File(ResourceManager.getInstance().getPackDir(pack), url.getPage());
                        String query = url.getQuery() == null ? "" : "?" + url.getQuery();
                        loadUrl("file://" + page.getAbsolutePath() + query);
                        listener.onUpdated();
                    }
                });
            }
        });
    }
}
