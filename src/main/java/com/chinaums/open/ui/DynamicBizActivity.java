/*
 * Hosts a business web page in a web view built by BizWebViewFactory, with a top title bar and a
 * bottom toolbar for back, close and refresh. onCreate binds the views, then initData creates,
 * configures and loads the web view, and finishes the activity if setup fails or the load reports
 * an error. The web view reports back through the IDynamicBizActivity callbacks, which set the
 * title, show or hide the bars, and switch the refresh button between a spinning state and a
 * tap-to-reload state. Web view event registration follows the activity's pause and resume, and
 * dynamicHandler forwards location messages to shared helpers.
 */
package com.chinaums.open.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.ExcludedPack;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;
import com.chinaums.opensdk.load.model.url.LocalWebBizUmsUrl;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.load.view.PauseHandler;
import com.chinaums.opensdk.load.view.RemoteWebView;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.task.GetShareInfoTask;
import com.welbera.chinaums.common.util.Common;

import java.util.HashMap;
import java.util.List;

public class DynamicBizActivity extends OpenBaseActivity implements
        IDynamicBizActivity {

    /**
     * Given to the web view factory in initData; onDestroy clears its activity reference before
     * the web view is torn down.
     */
    private Handler dynamicHandler = new ConcreateHandler(this);
    /**
     * Set by initData and nulled by the delayed teardown in onDestroy; registerEvent,
     * unRegisterEvent and setGoBackBtnVisibility rely on initData having set it.
     */
    AbsBizWebView webView;
    private RelativeLayout layout, topLayout;
    private TextView titleTextView;
    private ImageView returnBtn, goBackImg;
    public Button shareBtn;
    private LinearLayout footerLayout;
    TextView closeBtn, goBackBtn;
    ImageView refreshBtn;

    /**
     * Only a LocalWebBizUmsUrl with a non-empty code can yield a pack: the first pack for that
     * code that is not an ExcludedPack. For example [ExcludedPack, P1, P2] gives P1. Any other URL
     * type, an empty code, or a list of only excluded packs gives null.
     */
    private static BasePack getPackByUmsUrl(AbsUmsUrl from) {
        BasePack pack = null;
        if (from instanceof LocalWebBizUmsUrl) {
            LocalWebBizUmsUrl bizUrl = (LocalWebBizUmsUrl) from;
            String targetCode = bizUrl.getCode();
            if (!StringUtils.isEmpty((CharSequence) targetCode)) {
                List<BasePack> packs = ResourceManager.getInstance().getPacksByCode(null, targetCode);
                for (BasePack basePack : packs) {
                    if (basePack instanceof ExcludedPack) {
                        continue;
                    }
                    pack = basePack;
                    break;
                }
            }
        }
        return pack;
    }

    /**
     * Builds the web view from this activity and dynamicHandler, configures it, adds it to the
     * layout and starts the load. A load error reported to the listener shows a toast and finishes
     * the activity. A NotUmsNativeUrlException or any other setup failure does the same, with a
     * different toast.
     */
    private void initData() {
        try {
            webView = BizWebViewFactory.createWebView(this, dynamicHandler);
            // A null result becomes an exception so that it reaches the generic catch below and
            // closes the page.
            if (webView == null) {
                throw new Exception("不能根据参数初始化当前页面");
            }
            webView.config();
            // getPackByUmsUrl resolves only local business URLs, so remote pages hide the share
            // button. An optional title URL parameter replaces the loading text.
            if (webView instanceof RemoteWebView) {
                RemoteWebUmsUrl webUrl = (RemoteWebUmsUrl) webView.getTo();
                String title = (String) webUrl.getCustomeWebViewUrlParam("title");
                shareBtn.setVisibility(View.INVISIBLE);
                if (!StringUtils.isEmpty((CharSequence) title)) {
                    setTitleText(title);
                }
            }
            layout.addView(webView);
            webView.loadUrl(new ResourceProcessListener() {
                public void onError(String msg, Exception e) {
                    UmsLog.e(msg, e);
                    DialogUtil.showToast(
                            DynamicBizActivity.this, "页面加载出错");
                    finish();
                }

                public void onUpdated() {
                    UmsLog.d("加载完成.");
                }
            });
        } catch (NotUmsNativeUrlException e) {
            DialogUtil.showToast(this, "页面加载地址出错");
            finish();
        } catch (Exception e) {
            DialogUtil.showToast(this, "找不到对应的业务");
            UmsLog.e("", e);
            finish();
        }
    }

    /**
     * The text back button is shown only while the web view has history to go back to.
     */
    private void setGoBackBtnVisibility() {
        if (webView.canGoBack()) {
            goBackBtn.setVisibility(View.VISIBLE);
        } else {
            goBackBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Starts GetShareInfoTask with the code of the current page's pack. Any exception from the
     * lookup or the task is only logged, so the tap then has no other effect.
     */
    final void showShareManager() {
        try {
            BasePack pack = getPackByUmsUrl(webView.getTo());
            GetShareInfoTask task = new GetShareInfoTask(
                    this, pack.getCode());
            task.execute();
        } catch (Exception e1) {
            UmsLog.e("", e1);
        }
    }

    /**
     * Registers web view events again before passing the result on, because onPause unregistered
     * them and this callback arrives before onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            registerEvent();
            webView.processActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    /**
     * super.onBackPressed is not called, so closing the screen depends on the web view's own back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            webView.back();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_activity_dynamic_biz);
        topLayout = (RelativeLayout) findViewById(R.id.top_title_layout);
        titleTextView = (TextView) findViewById(R.id.uptl_title);
        returnBtn = (ImageView) findViewById(R.id.uptl_return);
        layout = (RelativeLayout) findViewById(R.id.layout_icon_root);
        shareBtn = (Button) findViewById(R.id.uptl_share);
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        // The title shows the loading text until a URL parameter or the page sets it.
        returnBtn.setVisibility(View.VISIBLE);
        shareBtn.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.loading);
        goBackImg = (ImageView) findViewById(R.id.h5_goback_img);
        goBackBtn = (TextView) findViewById(R.id.h5_goback_btn);
        closeBtn = (TextView) findViewById(R.id.h5_close_btn);
        refreshBtn = (ImageView) findViewById(R.id.h5_refresh_img);
        // Runs after every findViewById call, because initData hides shareBtn, sets the title and
        // adds the web view to layout.
        initData();

        returnBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnClick(v);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showShareManager();
            }
        });
        // The back image and the text back button both step the web view back.
        goBackImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomToolbarBackClick(v);
            }
        });
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomToolbarBackClick(v);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomToolbarBackHomeClick(v);
            }
        });
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomToolbarRefreshClick(v);
            }
        });
    }

    /**
     * Detaches the handler first. It then enables built-in zoom controls, hides the web view, and
     * waits ViewConfiguration.getZoomControlsTimeout() on a main-thread Handler before clearing
     * the cache, removing child views and destroying the view.
     */
    @Override
    protected void onDestroy() {
        ((ConcreateHandler) dynamicHandler).setActivity(null);
        super.onDestroy();
        if (webView != null) {
            webView.handleDestroy();
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    webView.clearCache(true);
                    webView.removeAllViews();
                    webView.destroy();
                    // Nulling the field makes the null checks in the click handlers skip the
                    // destroyed view.
                    webView = null;
                    System.gc();
                }
            }, timeout);
        }
    }

    @Override
    public void onPageLoadException() {
        finish();
    }

    /**
     * A receive error steps the web view back, whereas onPageLoadException closes the activity.
     */
    @Override
    public void onPageReceiveError() {
        webView.back();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events are unregistered while paused and registered again in onResume and
        // onActivityResult.
        unRegisterEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerEvent();
    }

    @Override
    protected void refreshData() {
    }

    public void registerEvent() {
        webView.registerEvent();
    }

    @Override
    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    public void unRegisterEvent() {
        webView.unRegisterEvent();
    }

    /**
     * The rotation starts only when no animation is attached, so repeated page-start events do not
     * restart it. The touch listener returns false, which leaves taps to the click listener, and
     * that reloads through bottomToolbarRefreshClick.
     */
    private void startAnimationInRefreshBtn() {
        try {
            if (refreshBtn.getAnimation() == null) {
                Animation mx = AnimationUtils.loadAnimation(this, R.anim.open_rotate_anime);
                LinearInterpolator lir = new LinearInterpolator();
                mx.setInterpolator(lir);
                refreshBtn.startAnimation(mx);
                refreshBtn.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    /**
     * Stops the spin and installs a touch listener that consumes every touch, so the click
     * listener set in onCreate no longer fires while no load is running.
     */
    private void stopAnimationInRefreshBtn() {
        refreshBtn.clearAnimation();
        // Reloads when the finger lifts and consumes the touch, so a tap reloads once.
        refreshBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    webView.reload();
                }
                return true;
            }
        });
    }

    /**
     * Called by the web view as loading progresses. Page start spins the refresh button, while
     * finish and error stop it, and each handled state updates the back button's visibility.
     * States not listed leave the views untouched.
     */
    @Override
    public void changedViewByLoadingState(
            DynamicWebviewLoadingState dynanmicWebViewState) {
        switch (dynanmicWebViewState) {
            case WEBVIEW_LOADING_PAGE_STARTED:
                UmsLog.d("web页面加载中.");
                startAnimationInRefreshBtn();
                setGoBackBtnVisibility();
                break;

            case WEBVIEW_LOADING_PAGE_FINISHED:
                UmsLog.d("web页面加载完毕.");
                stopAnimationInRefreshBtn();
                setGoBackBtnVisibility();
                break;
            case WEBVIEW_LOADING_RECEIVED_ERROR:
                UmsLog.d("web页面加载出错.");
                stopAnimationInRefreshBtn();
                setGoBackBtnVisibility();
                break;
        }
    }

    @Override
    public void initView(boolean hideTopBar, boolean showFooterBar,
                         boolean showHeadBar) {
        // hideTopBar toggles the title bar and showFooterBar toggles the bottom toolbar, both
        // between GONE and VISIBLE.
        if (hideTopBar) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
        if (!showFooterBar) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void btnClick(View v) {
        // Only the top return button is handled; any other view passed in does nothing.
        if (v == returnBtn) {
            if (webView != null) {
                webView.back();
            }
        }
    }

    // 底部工具条返回按钮事件触发
    public void bottomToolbarBackClick(View v) {
        if (webView != null) {
            webView.back();
        }
    }

    // 底部工具条关闭按钮事件触发
    public void bottomToolbarBackHomeClick(View v) {
        // Sets needBackHome on the web view before calling back(), which is the only difference
        // from bottomToolbarBackClick.
        if (webView != null) {
            webView.setNeedBackHome(true);
            webView.back();
        }
    }

    // 底部工具条刷新按钮事件触发
    public void bottomToolbarRefreshClick(View v) {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Keeps its own activity reference, which onDestroy clears, and uses it when forwarding
     * location data.
     */
    @SuppressLint("HandlerLeak")
    private class ConcreateHandler extends PauseHandler {

        protected Activity activity;

        public ConcreateHandler(Activity act) {
            this.activity = act;
        }

        final void setActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected boolean storeMessage(Message message) {
            return true;
        }

        @Override
        protected void processMessage(Message msg) {
            // Message 9010 carries a serialized HashMap under AreaLocation plus the areaCode and
            // areaLocateType strings. The map is packed into a JSON string and sent with the type
            // and code through Common.getSendLocationInfo, and the result is only logged. Other
            // message codes are ignored.
            switch (msg.what) {
                case 9010:
                    Bundle data = msg.getData();

                    @SuppressWarnings("unchecked")
                    HashMap<String, String> locationInfo = (HashMap<String, String>) data
                            .getSerializable("AreaLocation");
                    String code = data.getString("areaCode");
                    String type = data.getString("areaLocateType");
                    String locationStr = Common
                            .packLocationJsonString(locationInfo);
                    // 获取位置信息的方法
                    String result = Common.getSendLocationInfo(activity, type, locationStr, code);
                    de.akquinet.android.androlog.Log.d("获取地理信息："+ result);
                    break;
            }
        }

    }
}
