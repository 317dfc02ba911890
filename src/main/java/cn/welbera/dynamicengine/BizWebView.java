/*
 * WebView subclass for the business pages. init2 turns off caching, clears the cache and cookies,
 * and enables JavaScript, DOM storage, zoom and geolocation; when the host is a WebViewCommon with
 * a handler, it also exposes JavaScriptPlugin to page scripts as "plugin". destroy reports a
 * pending timing event from Common.biz_time, unbinds the quick-pay service connection and recycles
 * the bitmap.
 */
package cn.welbera.dynamicengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.welbera.util.JavaScriptPlugin;

import com.welbera.chinaums.common.util.Common;

public class BizWebView extends WebView {
	private Context context;
	private Handler handler;
	public com.chinaums.pppay.quickpay.service.QuickPayServiceBinder serviceBinder;

	public BizWebView(Context context) {
		super(context);
		this.context = context;
	}

	public BizWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private Bitmap bitmap;

	/**
	 * The handler is kept for JavaScriptPlugin; with a null handler the setup still runs, but no
	 * "plugin" interface is added.
	 */
	public final void init2(Handler handler) {
		this.handler = handler;

		de.akquinet.android.androlog.Log.d("BizWebView", "init():isUseCookie=false");
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不缓存
		getSettings().setAppCacheEnabled(false);
		clearCache(true);// 清除缓存
		CookieSyncManager.createInstance(this.context);
		CookieManager.getInstance().removeAllCookie(); // 清除所有cookie

		getSettings().setDomStorageEnabled(true);
		getSettings().setDatabaseEnabled(true);
		setBackgroundColor(0);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		getSettings().setJavaScriptEnabled(true);
		getSettings().setDefaultTextEncodingName("UTF-8");
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);

		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);

		getSettings().setDatabaseEnabled(true);

		// getDir creates the private "database" directory if needed and returns its path, which
		// becomes the geolocation database location.
		String dir = context.getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		getSettings().setGeolocationEnabled(true);
		// 设置定位的数据库路径
		getSettings().setGeolocationDatabasePath(dir);
		getSettings().setDomStorageEnabled(true);

		// Both conditions are needed. If JavaScriptPlugin.getInstance or the registration throws,
		// the error is only printed and pages load without the plugin object.
		if (context instanceof WebViewCommon) {
			if (this.handler != null) {
				de.akquinet.android.androlog.Log.d("BizWebView", "addJavascriptInterface()");
				try {
					this.addJavascriptInterface(JavaScriptPlugin.getInstance(
							this.context, this.handler, this), "plugin");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void destroy() {
		super.destroy();

		// Clearing biz_time after reporting keeps a second destroy from sending the same event
		// again.
		if (!android.text.TextUtils.isEmpty(Common.biz_time)) {
			Common.onEvent(getContext(), Common.biz_time, null);
			Common.biz_time = "";
		}
		// Nulling the connection and the binder means a repeated destroy skips unbindService,
		// which throws for a connection that is no longer bound.
		if (serviceBinder != null && serviceBinder.connection != null) {
			context.unbindService(serviceBinder.connection);
			serviceBinder.connection = null;
			serviceBinder = null;
		}

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
