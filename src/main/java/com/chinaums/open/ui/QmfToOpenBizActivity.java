/*
 * Opens a downloadable business pack named by the "openBizCode" intent extra and closes itself
 * after five seconds. onCreate hides the window title, inflates the web view layout and runs
 * initTitleView. initTitleView looks up the title bar views and calls initData before wiring the
 * back button. initData shows a loading dialog, hands the code to prepareNOpenBizPack and
 * schedules finish() after 5000 ms, whatever the result. prepareNOpenBizPack looks the pack up in
 * DynamicResourceManager and lets BizCommonFun prepare and open it. The isLoadingBiz flag blocks
 * repeated calls until BizCommonFun reports that it has finished.
 */
package com.chinaums.open.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.dynamicengine.BizWebView;
import cn.welbera.dynamicengine.Function;

import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.SystemBarTintManager;

import java.util.Timer;
import java.util.TimerTask;

public class QmfToOpenBizActivity extends BasicActivity {
    /**
     * These static fields are shared by all instances and can be read by other classes without an
     * instance.
     */
    public static Function function;
    private BizWebView webView;
    /**
     * 是否需要刷新 标记.
     */
    public static boolean isRefreshWebView = false;
    public static String state = "2";
    private Activity mActivity;
    /**LOG标记. */
    private static final String TAG = QmfToOpenBizActivity.class.getSimpleName();
    
    //顶部标题栏相关控件.
    private RelativeLayout           topLayout;
    
    private TextView						titleTextView;
    
    private ImageView						mycard;
    
    private ImageView						returnBtn;
    
    private View				    shuxian;
    /**
     * True from the start of prepareNOpenBizPack until BizCommonFun calls onFinish; while it is
     * true, further calls return immediately.
     */
    boolean isLoadingBiz = false;
    
    /**
     * 控件点击事件.
     * @param v
     */
    private void btnClick(View v){
        if(v == returnBtn){
            finish();
        }
    }
    
    /**
     * 初始化基本内容.
     */
    private void initData(){
        final String bizCode = getIntent().getStringExtra("openBizCode");
        Common.showLoading(this, "网络通讯中...");
        prepareNOpenBizPack(bizCode);

        // The Timer fires on its own background thread and closes the activity after 5 s, even if
        // the pack is still opening.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        }, 5000);
    }
    
    /**
     * 初始化头部标题栏.
     */
    private void initTitleView(){
        topLayout = (RelativeLayout)findViewById(R.id.top_title_layout);
        titleTextView = (TextView)findViewById(R.id.uptl_title);
        mycard = (ImageView) findViewById(R.id.mycard);
        returnBtn =(ImageView)findViewById(R.id.uptl_return);
        shuxian=findViewById(R.id.shuxian);
        webView=(BizWebView)findViewById(R.id.webview01_chinaums_webview);
        mycard.setVisibility(View.GONE);
        returnBtn.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.loading);
        // Runs before the back button listener is set, so loading starts as soon as the views are
        // found.
        initData();
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through onBackPressed, so it behaves like the system back
                // key.
                onBackPressed();
            }
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chinaums_webview);
        mActivity = this;
        initTitleView();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
    	// Cleared before super.onResume(); on API 19 and above this activity tints the status bar
    	// itself with top_title_blue_theme.
    	isNeedTint=false;
    	if(Build.VERSION.SDK_INT >= 19){ // 层级必须是19才能调用到
    	    SystemBarTintManager tintManager = new SystemBarTintManager(this);  
    	    tintManager.setStatusBarTintEnabled(true);  
    	    tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_title_blue_theme));  
    	}
		super.onResume();
	}
    
	/**
     * 准备并打开对应的业务包.
     * @param url 业务编号
     */
    public void prepareNOpenBizPack(String url){
        if (!isLoadingBiz) {
            isLoadingBiz = true;
            try {
                // The url parameter is used as the business code for the pack lookup.
                BizPack biz = DynamicResourceManager.getInstance().getBiz(url);
                // When no pack is found, a toast is shown and isLoadingBiz stays true, because
                // only onFinish resets it.
                if(biz != null){
                    new BizCommonFun(mActivity, biz, null, new BizCommonFun.BizCommonCallback() {
                        @Override
                        public void onFinish() {
                            isLoadingBiz = false;
                        }
                    }).prepareNOpenPack();
                }else{
                    DialogUtil.showToast(mActivity, "找不到对应的业务");
                }
            } catch (Exception e) {
                // Lookup or preparation errors are only logged; the scheduled timer still closes
                // the screen.
                UmsLog.e("", e);
            }
        }
	}
}
