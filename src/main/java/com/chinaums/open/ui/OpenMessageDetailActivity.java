/*
 * Shows one message in an embedded business web view, taking the message either from the server by
 * id or from a serialized extra on the launching intent. With a "msgId" extra, getMsg fetches the
 * message, keeps the first result in info and writes its detailUrl into this activity's own intent
 * under "to". It then calls initWithMsgInfo, the same step used when a "MessageInfo" extra is
 * given directly. initWithMsgInfo fills the title and click handlers, then initData builds the web
 * view through BizWebViewFactory with dynamicHandler and loads it. The web view's events are
 * registered after loading and in onRestart, unregistered in onStop, and the view is destroyed
 * after a delay in onDestroy.
 */
package com.chinaums.open.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.open.ui.fragment.BackHandledInferface;
import com.chinaums.open.ui.fragment.BaseFragment;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.load.view.PauseHandler;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.MessageBizAction;
import com.chinaums.opensdk.net.action.model.MessageInfo;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.task.GetShareInfoTask;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.Common;

import java.util.List;

public class OpenMessageDetailActivity extends OpenBaseActivity implements View.OnClickListener, BackHandledInferface, IDynamicBizActivity {
	
	private String msgId;
	private LinearLayout messageIntoBiz;
	private LinearLayout messageShare;
	/**
	 * Comes from the "MessageInfo" intent extra or from the first server result; initWithMsgInfo
	 * and openBiz read it and expect it to be non-null.
	 */
	MessageInfo info;
	private TextView mTitle;
	private ImageView mBackBtn;
    private Button mShareBtn;
    /**
     * 包含webview的layout布局.
     */
    private LinearLayout layout;
    /**
     * Stays null until initData creates it, so the back, stop and restart handlers check it before
     * use.
     */
    AbsBizWebView webView;
    private Dialog dialog;
    /**
     * Passed to the web view factory; onDestroy casts it back to ConcreateHandler, so it must keep
     * that type.
     */
    private Handler dynamicHandler = new ConcreateHandler(this);
    @Override
	protected void refreshData() {
		
	}
	@Override
	public void initView(boolean isShowTitle, boolean isShowFooter,
			boolean isShowBack) {
		
	}
	
	/**
	 * Requests the single message numbered msgId and shows a cancelable loading dialog until a
	 * callback responds.
	 */
	private void getMsg(String msgId) {
		// Captured as final so the success callback can add the "to" extra to this activity's own
		// intent.
		final Intent intent = getIntent();
		DialogUtil.showCancelableLoading(this);
		MessageBizAction.MessageBizRequest req = new MessageBizAction.MessageBizRequest();
		req.msgNo = msgId;
		req.pageNum = "-1";
		req.curPage = "-1";
		UmsConnection.doServerRequest(this, req, Timeout.NORMAL, MessageBizAction.MessageBizResponse.class, null, new IRequestCallback() {
			// All three failure callbacks (network error, timeout, server error) show a toast,
			// cancel loading and close the screen.
			@Override
			public void onNetError(Context context, String code, String msg,
					int touristType) {
				DialogUtil.showToast(context, msg);
				Common.cancelLoading();
				finish();
			}

			@Override
			public void onTimeout(Context context) {
				DialogUtil.showToast(context, "Connection timeout");
				Common.cancelLoading();
				finish();
			}

			@Override
			public void onError(Context context, String respId, String msg,
					BaseResponse baseRes) {
				DialogUtil.showToast(context, msg);

				Common.cancelLoading();
				finish();
			}

			@Override
			public void onSuccess(Context context, BaseResponse baseRes) {
				MessageBizAction.MessageBizResponse res = (MessageBizAction.MessageBizResponse) baseRes;
				List<MessageInfo> msgs = res.msgs;
				// If the response has no messages, the callback returns before any view setup is
				// done.
				if (msgs==null || msgs.isEmpty()) return;
				// Only the first message is used; its detailUrl is stored as "to" before
				// initWithMsgInfo creates the web view.
				info = msgs.get(0);
				intent.putExtra("to", info.detailUrl);
				initWithMsgInfo();
				Common.cancelLoading();
			}
		});
	}
	
	/**
	 * Creates, configures, attaches and loads the web view, then registers its events; any failure
	 * shows a toast and closes the screen.
	 */
	private void initData(){
		try {
			webView = BizWebViewFactory.createWebView(this, dynamicHandler);
			if(webView == null){
				// A null web view is turned into a plain Exception so the last catch shows the
				// "business not found" toast.
				throw new Exception("不能根据参数初始化当前页面");
            }
			webView.config();
			layout.addView(webView);
			webView.loadUrl(new ResourceProcessListener() {
				@Override
				public void onError(String msg, Exception e) {
					UmsLog.e(msg, e);
					DialogUtil.showToast(OpenMessageDetailActivity.this, "页面加载出错");
					finish();
				}
				@Override
				public void onUpdated() {
					UmsLog.d("加载完成.");
				}
			});
			registerEvent();
		} catch (NotUmsNativeUrlException ue) {
            DialogUtil.showToast(this, "页面加载地址出错");
            finish();
			return;
		}catch(Exception e){
            DialogUtil.showToast(this, "找不到对应业务");
            finish();
		}
	}
	@SuppressWarnings("deprecation")
	final void initWithMsgInfo() {
		mTitle.setText(info.title);
		
		mBackBtn.setOnClickListener(this);
		messageShare.setOnClickListener(this);
		messageIntoBiz.setOnClickListener(this);
		// The "into business" entry is hidden whenever info.bizUrl is empty.
		if(!StringUtils.isNotEmpty(info.bizUrl)){
			messageIntoBiz.setVisibility(View.GONE);
		}

		// 显示详情.
        initData();
	}
	
	/**
	 * Opens info.bizUrl in DynamicBizActivity through the "to" extra, or shows a toast when there
	 * is no URL.
	 */
	private void openBiz(){
		if(StringUtils.isNotEmpty(info.bizUrl)){
			Intent intent = new Intent(OpenMessageDetailActivity.this, DynamicBizActivity.class);
			intent.putExtra("to", info.bizUrl);
			startActivity(intent);
		}else{
			DialogUtil.showToast(this, "没有可跳转的页面.");
		}
	}

	private void showShareManager() {
		// The business code comes from the "bizCode" extra of the launching intent.
		GetShareInfoTask t = new GetShareInfoTask(this, getIntent().getStringExtra("bizCode"));
		t.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back navigates the web view's history first and leaves the screen only when there is no
		// history or no web view.
		Common.cancelLoading();
		if(webView!=null){
			if(webView.canGoBack()){
				webView.back();
			}else{
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
	}


	@Override
	public void onClick(View v) {
		// Only message_share, message_into_biz and head_back_btn have this listener set, so the
		// title bar share button never reaches here.
		if(v.getId()==R.id.message_share){
			showShareManager();
		}else if(v.getId()==R.id.message_into_biz){
			openBiz();
		}else if(v.getId() ==R.id.head_back_btn){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_message_detail);
		MyApplication.getInstance(this).addActivity(this);
		layout = (LinearLayout) findViewById(R.id.layout_dynamic_bizwebview);
		mTitle = (TextView) findViewById(R.id.head_title_txt);
		mBackBtn = (ImageView) findViewById(R.id.head_back_btn);
		mShareBtn = (Button) findViewById(R.id.head_share_btn);
		messageShare = (LinearLayout)findViewById(R.id.message_share);
		messageIntoBiz = (LinearLayout) findViewById(R.id.message_into_biz);
		// The title bar share button stays hidden; sharing goes through messageShare instead.
		mShareBtn.setVisibility(View.INVISIBLE);
        
		Intent intent = getIntent();
		msgId = intent.getStringExtra("msgId");
		info = (MessageInfo) intent.getSerializableExtra("MessageInfo");
		
		// A msgId takes priority: if both extras are present, the message is fetched again and
		// info is replaced on success.
		if (StringUtils.hasText((CharSequence)msgId)) {
			getMsg(msgId);
		} else if (info != null) {
			initWithMsgInfo();
		} else {
			DialogUtil.showToast(this, "Invailid message !");
			finish();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private class ConcreateHandler extends PauseHandler {
		protected Activity activity;
		public ConcreateHandler(Activity activity){
			this.activity= activity;
		}
		@Override
        protected boolean storeMessage(Message message) {
            return true;
        }
		
		@Override
        protected void processMessage(Message msg) {
        }
		
		final void setActivity(Activity activity){
			this.activity=activity;
		}
	}
	

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		((ConcreateHandler)dynamicHandler).setActivity(null);
		super.onDestroy();
		if (webView != null) {
			// 先设置WebView隐藏，保证不被用户所见，同时使用WebView上的缩放按钮时不会由于缩放控件失去焦点，由系统默认聚焦在其他view上而抛出异常
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			// Teardown is delayed by the system zoom-controls timeout, so the runnable runs after
			// destruction and finally sets webView to null.
			long timeout = ViewConfiguration.getZoomControlsTimeout();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					webView.clearCache(true); // clear the cache while destroying
					webView.removeAllViews();
					webView.destroy();
					webView = null;
					System.gc();
				}
			}, timeout);			
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with onRestart so that events are only registered while the activity is visible.
		if (webView != null) {
			unRegisterEvent();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (webView != null) {
			registerEvent();
		}
	}
	
	/**
	 * Expects webView to be non-null; every caller in this class checks that first.
	 */
	public void registerEvent() {
		webView.registerEvent();
    }
	
	public void unRegisterEvent() {
		webView.unRegisterEvent();
    }
	
	/**
	 * Does nothing, so the title keeps info.title.
	 */
	@Override
    public void setTitleText(String title) {
		
    }
	
	@Override
	public void onPageLoadException() {
		// Closes the screen when the page fails to load.
		finish();
	}
	@Override
	public void onPageReceiveError() {
		// Navigates one step back in the web view's history when the page reports an error.
		webView.back();
	}

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {

	}

	@Override
	public void changedViewByLoadingState(final DynamicWebviewLoadingState loadingState) {
		
	}
}
