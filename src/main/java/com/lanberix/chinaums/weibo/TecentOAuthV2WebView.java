/*
 * Activity that runs the Tencent Weibo implicit-grant login in a WebView. onCreate sets mContext,
 * then initView configures the WebView and clears cookies and cache, and initData attaches
 * WeiboWebViewClient and loads the authorization URL from the TecentProxy singleton. The order
 * matters, since clearCookies needs mContext and initData needs the WebView. The client shows a
 * progress view while pages load and checks each started URL for an access token. On a successful
 * parse it stores the token, expiry, open ID and open key through TecentTokenManager, sets
 * RESULT_OK and finishes.
 */
package com.lanberix.chinaums.weibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanberix.chinaums.R;

public class TecentOAuthV2WebView extends Activity {

	private WebView mWebView;
	private WebViewClient mWebViewClient;
	private TecentProxy tecentProxy;
	View progressBar;

	private Context mContext;

	public static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	private void hideProgress() {
		// Goes through runOnUiThread, so WebViewClient callbacks can toggle the view from any
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressBar.setVisibility(View.INVISIBLE);
			}
		});

	}

	private void initData() {
		mWebViewClient = new WeiboWebViewClient();
		mWebView.setWebViewClient(mWebViewClient);
		CookieSyncManager.createInstance(this);
		tecentProxy = TecentProxy.getInstance();
		String authUrl = tecentProxy.getAuthoUrl();
		mWebView.requestFocus();
		mWebView.loadUrl(authUrl);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.requestFocus();
		mWebView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setAppCacheEnabled(false);
		// Clearing the cache and cookies makes the login page start without any session left from
		// an earlier login.
		mWebView.clearCache(true);
		clearCookies(mContext);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
		progressBar = findViewById(R.id.show_request_progress_bar);

	}

	private void showProgress() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressBar.setVisibility(View.VISIBLE);
			}
		});

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tecent_auth_webview);
		mContext = this;
		initView();
		initData();
	}

	private class WeiboWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			hideProgress();
			super.onPageFinished(view, url);
		}

		/**
		 * 从回调 URL 中获取 access_token 并保存
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showProgress();
			if (url.indexOf("access_token=") != -1) {
				// Keeps everything from the token onward. A redirect ending in
				// "#access_token=abc&expires_in=60" yields "access_token=abc&expires_in=60" for
				// the proxy to parse.
				String tokenPart = url.substring(url.indexOf("access_token="));

				if (tecentProxy.parseAccessTokenAndOpenId(tokenPart)) {

					String acctoken = tecentProxy.getAccessToken();
					String expires = tecentProxy.getExpireIn();
					String openID = tecentProxy.getOpenID();
					String openKey = tecentProxy.getOpenKey();
					// The parsed values live in the shared proxy; copying them here saves them for
					// later use.
					TecentTokenManager.putToken(mContext, acctoken);
					TecentTokenManager.putExpires(mContext, expires);
					TecentTokenManager.putOpenID(mContext, openID);
					TecentTokenManager.putOpenKey(mContext, openKey);
					setResult(RESULT_OK);

					Toast.makeText(TecentOAuthV2WebView.this, "授权成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(TecentOAuthV2WebView.this, "授权失败",
							Toast.LENGTH_SHORT).show();
					// On a failed parse the WebView is torn down, but the activity stays open.
					view.destroyDrawingCache();
					view.destroy();
				}
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels the load rather than proceeding.
			handler.cancel();
		}
	}
}
