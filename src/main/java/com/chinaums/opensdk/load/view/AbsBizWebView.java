package com.chinaums.opensdk.load.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.event.model.BeaconsEvent;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;
import com.chinaums.opensdk.load.process.DynamicProcessorHolder;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.manager.OpenEnvManager;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 开放平台页面容器。页面通过 window.UmsOpenApi.request(json) 发请求：
 * {"info": {"type": 类型码或扩展处理器名, "action": ..., "callback": "页面的 JS 函数名"}, "data": {...}}；
 * 处理器的应答 {"errCode", "errInfo", "status", "data"} 以 callback(应答) 交回页面。
 * 处理器以自身类型码为请求码启动的页面，其结果经 processActivityResult 交回该处理器。
 */
public abstract class AbsBizWebView extends WebView {

    public static final String JS_INTERFACE_NAME = "UmsOpenApi";

    /** 单选对话框的选择结果 */
    public interface CallWeb {
        void onCallWeb(int index);
    }

    /** 密码输入对话框的回调（结果经 onActivityResult 以请求码 8021 返回） */
    public interface DialogCallback {
    }

    protected final Activity activity;

    protected final Handler handler;

    private final AbsUmsUrl to;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private final Map<Integer, Pending> pending = new HashMap<Integer, Pending>();

    private boolean needBackHome;

    private static final class Pending {
        final IDynamicProcessor processor;
        final DynamicWebModel model;

        Pending(IDynamicProcessor processor, DynamicWebModel model) {
            this.processor = processor;
            this.model = model;
        }
    }

    protected AbsBizWebView(Activity activity, Handler handler, AbsUmsUrl to) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        this.to = to;
    }

    public AbsUmsUrl getTo() {
        return to;
    }

    /** 页面所属的业务包；远程页面为 null */
    public BasePack getBasePack() {
        return null;
    }

    /** 准备页面资源并加载 */
    public abstract void loadUrl(ResourceProcessListener listener);

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void config() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        String userAgent = OpenEnvManager.getNetUserAgent();
        if (StringUtils.isNotEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                notifyState(DynamicWebviewLoadingState.WEBVIEW_LOADING_PAGE_STARTED);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                notifyState(DynamicWebviewLoadingState.WEBVIEW_LOADING_PAGE_FINISHED);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                notifyState(DynamicWebviewLoadingState.WEBVIEW_LOADING_RECEIVED_ERROR);
                if (activity instanceof IDynamicBizActivity) {
                    ((IDynamicBizActivity) activity).onPageReceiveError();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (activity instanceof IDynamicBizActivity && StringUtils.isNotEmpty(title)) {
                    ((IDynamicBizActivity) activity).setTitleText(title);
                }
            }
        });
        addJavascriptInterface(new JsInterface(), JS_INTERFACE_NAME);
    }

    private void notifyState(DynamicWebviewLoadingState state) {
        if (activity instanceof IDynamicBizActivity) {
            ((IDynamicBizActivity) activity).changedViewByLoadingState(state);
        }
    }

    public final class JsInterface {
        @JavascriptInterface
        public void request(final String json) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(json);
                }
            });
        }
    }

    /** 处理一条页面请求 */
    public void dispatch(String json) {
        JSONObject request;
        try {
            request = JSON.parseObject(json);
        } catch (Exception e) {
            UmsLog.e("页面请求不是 JSON：{}", json, e);
            return;
        }
        if (request == null) {
            return;
        }
        DynamicWebModel model = new DynamicWebModel(activity, this, handler, request);
        IDynamicProcessor processor = DynamicProcessorHolder.create(model.getType());
        if (processor == null) {
            model.setResponse(errorResponse("不支持的请求类型：" + model.getType()));
            callWeb(model);
            return;
        }
        synchronized (pending) {
            pending.put(processor.getType(), new Pending(processor, model));
        }
        try {
            processor.process(model);
        } catch (Exception e) {
            UmsLog.e("", e);
            model.setResponse(errorResponse(e.getMessage()));
            callWeb(model);
        }
    }

    private static JSONObject errorResponse(String msg) {
        JSONObject response = new JSONObject();
        response.put("errCode", "0001");
        response.put("errInfo", msg);
        response.put("status", "error");
        response.put("data", new JSONObject());
        return response;
    }

    /** 把请求的应答交回页面的回调函数（无回调函数名时不交回） */
    public void callWeb(DynamicWebModel model) {
        final String callback = model.getCallback();
        final JSONObject response = model.getResponse();
        if (StringUtils.isEmpty(callback) || response == null) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:" + callback + "(" + response.toJSONString() + ")");
            }
        });
    }

    /** 处理器以类型码为请求码启动的页面返回 */
    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        Pending p;
        synchronized (pending) {
            p = pending.get(requestCode);
        }
        if (p != null) {
            try {
                p.processor.onCallback(p.model, resultCode, data);
            } catch (Exception e) {
                UmsLog.e("", e);
                p.model.setResponse(errorResponse(e.getMessage()));
                callWeb(p.model);
            }
        }
    }

    /** 扫描到 iBeacon：交给发起扫描（6041）的页面请求 */
    public void onEventMainThread(BeaconsEvent event) {
        Pending p;
        synchronized (pending) {
            p = pending.get(6041);
        }
        if (p != null && event.getBeacons() != null) {
            JSONObject response = new JSONObject();
            response.put("errCode", "0000");
            response.put("errInfo", "");
            response.put("status", "success");
            response.put("data", JSON.parseObject(event.getBeacons()));
            p.model.setResponse(response);
            callWeb(p.model);
        }
    }

    public void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setNeedBackHome(boolean needBackHome) {
        this.needBackHome = needBackHome;
    }

    /** 返回上一页；没有上一页或要求回首页时关闭页面 */
    public void back() {
        if (!needBackHome && canGoBack()) {
            goBack();
        } else {
            activity.finish();
        }
    }

    public void handleDestroy() {
        unRegisterEvent();
        synchronized (pending) {
            for (Pending p : pending.values()) {
                try {
                    p.processor.onDestory(activity);
                } catch (Exception e) {
                    UmsLog.e("", e);
                }
            }
            pending.clear();
        }
    }
}
