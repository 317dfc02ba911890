package com.chinaums.opensdk.util;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerListener;
import com.chinaums.opensdk.load.model.url.LocalWebBizUmsUrl;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;

/**
 * 准备并打开一个页面业务包：包在本地就绪后，有 BizOpenCallback 时把页面地址交给它，
 * 否则以宿主的业务页面打开（Intent 的 "to" 为页面地址）；包的业务参数 "type" 在宿主的
 * getActivityMap() 中时，以其对应的页面打开（另带 bizCode、bizName 与业务参数）。无论成败最后都回调 BizCommonCallback。
 */
public class BizCommonFun {

    /** 处理结束（成功或失败） */
    public interface BizCommonCallback {
        void onFinish();
    }

    /** 包已就绪，由调用方自行打开页面地址 */
    public interface BizOpenCallback {
        void onFinish(String to);
    }

    private final Activity activity;
    private final BizPack pack;
    private final String page;
    private final BizCommonCallback commonCallback;
    private final BizOpenCallback openCallback;

    /**
     * @param page 包内页面（相对路径），null 时为包的首页
     */
    public BizCommonFun(Activity activity, BizPack pack, String page, BizCommonCallback commonCallback) {
        this(activity, pack, page, commonCallback, null);
    }

    public BizCommonFun(Activity activity, BizPack pack, String page, BizCommonCallback commonCallback,
                        BizOpenCallback openCallback) {
        this.activity = activity;
        this.pack = pack;
        this.page = page;
        this.commonCallback = commonCallback;
        this.openCallback = openCallback;
    }

    public void prepareNOpenPack() {
        if (pack == null) {
            OpenDialogManager.getInstance().showHint(activity, "找不到对应的业务");
            finish();
            return;
        }
        ResourceManager.getInstance().preparePack(pack, new ResourceManagerListener() {
            @Override
            public void onError(Resource resource, boolean unrecoverable, final String msg, Exception exception) {
                UmsLog.e(msg, exception);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OpenDialogManager.getInstance().showHint(activity, msg);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(Resource resource, String msg, int percent) {
            }

            @Override
            public void onUpdated(Resource resource) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        open();
                        finish();
                    }
                });
            }
        });
    }

    private void open() {
        String to = LocalWebBizUmsUrl.of(pack.getCode()) + (StringUtils.isEmpty(page) ? "" : "/" + page);
        if (openCallback != null) {
            openCallback.onFinish(to);
            return;
        }
        // 业务参数 "type" 为宿主原生页面接管的类型（如公众号 OpenPublic）时，打开宿主的页面
        JSONObject params = pack.getParams();
        Class<? extends Activity> screen = params == null ? null
                : OpenDelegateManager.getProcessDelegate().getActivityMap().get(params.getString("type"));
        Intent intent = new Intent(activity, screen != null ? screen
                : OpenDelegateManager.getProcessDelegate().getDynamicBizActivityClass());
        intent.putExtra("to", to);
        if (screen != null) {
            intent.putExtra("bizCode", pack.getCode());
            intent.putExtra("bizName", pack.getName());
            for (String key : params.keySet()) {
                if (params.get(key) instanceof String) {
                    intent.putExtra(key, params.getString(key));
                }
            }
        }
        activity.startActivity(intent);
    }

    private void finish() {
        if (commonCallback != null) {
            commonCallback.onFinish();
        }
    }
}
