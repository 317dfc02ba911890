/*
 * Shows a web page in a WebView when the "onlineFlag" extra is "1", loading the "url" extra with
 * JavaScript on. Any other flag shows the empty container and loads nothing. Links open inside the
 * same WebView, and the back key steps back through its history before leaving the screen.
 */
package com.welbera.chinaums.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.opensdk.R;
import com.welbera.chinaums.common.ui.BasicActivity;

public class YuanqukaOnlineShopActivity extends BasicActivity implements View.OnClickListener{
	private WebView webview;
	private View emptyView;
	private ImageView backView;
	
	private void initView(){
		String url=getIntent().getStringExtra("url");
		String onlineFlag=getIntent().getStringExtra("onlineFlag");
		// The WebView id comes from com.chinaums.opensdk.R, while the other views use the app's R
		// class; findViewById needs all of them in activity_yqk_online_shop.
		webview=(WebView) this.findViewById(R.id.webview);
		emptyView=this.findViewById(com.lanberix.chinaums.R.id.empty_container);
		TextView tvTitle = (TextView) findViewById(com.lanberix.chinaums.R.id.uptl_title);
		tvTitle.setText(getString(com.lanberix.chinaums.R.string.yqk_order_on_line));
		backView = (ImageView) findViewById(com.lanberix.chinaums.R.id.uptl_return);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		
		// A null flag or any value other than "1" returns early, so the JavaScript setting and the
		// page load are skipped.
		if (onlineFlag!=null&&onlineFlag.equals("1")) {
			emptyView.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
			return;
		}
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(url);
		// Loading the URL here and returning true keeps each followed link inside this WebView.
		webview.setWebViewClient(new WebViewClient(){
	        public boolean shouldOverrideUrlLoading(WebView view, String url){
	            view.loadUrl(url);
	            return true;
	        }
		});
	}

	@Override
	public void onClick(View v) {
		if (v==backView) {
			this.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.lanberix.chinaums.R.layout.activity_yqk_online_shop);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key pops WebView history while there is any, and only then falls through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack())
	    {
	        webview.goBack();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
