/*
 * Shows one help or agreement page in a WebView, chosen by the int "code" extra that the caller
 * puts in the Intent. onCreate builds the title bar and the WebView and parses the config file. A
 * switch then sets the title text and loads the page for that code. TITLE_CUSTOM instead takes
 * both the title and the URL from the Intent's "title" and "url" extras. A WebViewClient keeps
 * link clicks inside this WebView and shows the shared loading indicator from Common while each
 * page loads.
 */
package com.welbera.chinaums.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;

/**
 * 通用帮助提示类
 * 
 */
public class HelpActivity extends BasicActivity implements View.OnClickListener {
	/** 帮助网址常量 */
	public final static int TITLE_CUSTOM = 99;
	/**
	 * These are the values for the "code" extra. They only need to be distinct, because the switch
	 * in onCreate matches by value, not by order.
	 */
	public final static int PUBLIC_SERVICE_HELP_CODE = 100;
	public final static int CREDIT_CARD_HELP_CODE = 101;
	public final static int KAKA_HELP_CODE = 102;
	public final static int BILL_PAY = 103;
	public final static int REGISTER_PROTOCOL_CODE = 104;
	public final static int MORE_HELP = 105;
	public final static int CARBIND_CODE = 106;
	public final static int ACTIVE_VA_PROTOCOL_CODE = 107;
	public static final int CARDPAY_SUPPORT = 108;
	public static final int NEWBINDCARD_PROTOCAL_CODE = 109;
	public static final int CARDPAY_ONLYDEBIT_SUPPORT = 110;
	public static final int NEWBINDCARD_PROTOCALERP_CODE = 111;
	public static final int TTF_BIND_CARD = 123; // 日日生金绑定卡
	public static final int TTF_COMMON_QUESTION = 120; //  日日生金 常见问题
	public static final int TTF_SETVICE_AGREEMENT = 121; // 日日生金服务协议
	public static final int TTF_OPEN_AGREEMENT = 122; // 日日生金开户协议
	
	/**
	 * These views are looked up in onCreate, so they are null before it runs.
	 */
	ImageView uptl_return;
	WebView content;
	TextView tvTitle ; 

	@Override
	public void onClick(View v) {
		// Only the return arrow is wired to this listener, and tapping it closes the page.
		if (v == uptl_return) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unionpay_plug_help_layout);

		// A missing extra gives 0, which matches no case, so the WebView stays empty and the title
		// keeps its layout value.
		int helpCode = getIntent().getIntExtra("code", 0);
		
		uptl_return = (ImageView) findViewById(R.id.uptl_return);
		uptl_return.setVisibility(View.VISIBLE);
		uptl_return.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.uptl_title);
		
		content = (WebView) findViewById(R.id.uphl_help_text);
		
		// 设置WebView属性, Zoom 模式
		WebSettings webSettings = content.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The WebView uses a cached copy whenever one exists, even a stale one, and goes to the
		// network only when there is none.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		
		// 读取并解析配置文件
		String str = Common.getText(HelpActivity.this, ConfigManager
				.getInstance().getConfigFile());
		// This runs before the switch below reads the ConfigInfo URL fields.
		ConfigXmlParser.parseConfig(str);
		
		// 根据参数判断加载的帮助提示
		switch (helpCode) {
		// This is a caller-defined page: the title and the URL come from the same Intent, so a
		// caller using this code must put both the "title" and "url" extras.
		case TITLE_CUSTOM:{
				Intent i = getIntent();
				tvTitle.setText(i.getStringExtra("title"));
				content.loadUrl(i.getStringExtra("url"));
			
				break;
			}
		case PUBLIC_SERVICE_HELP_CODE:
			tvTitle.setText("业务说明");
			content.loadUrl(ConfigInfo.public_service_help);
			break;

		case CREDIT_CARD_HELP_CODE:
			tvTitle.setText("业务说明");
			content.loadUrl(ConfigInfo.creditcard_help);
			break;

		case KAKA_HELP_CODE:
			tvTitle.setText("业务说明");
			content.loadUrl(ConfigInfo.kaka_help);
			break;

		case BILL_PAY:
			tvTitle.setText("出帐机构清单");
			content.loadUrl(ConfigInfo.bill_pay);
			break;

		case REGISTER_PROTOCOL_CODE:
			tvTitle.setText("阅读协议");
			content.loadUrl(ConfigInfo.register_protocol);
			break;

		case MORE_HELP:
			tvTitle.setText("使用帮助");
			content.loadUrl(ConfigInfo.more_help);
			break;
		case CARBIND_CODE:
			tvTitle.setText("业务协议");
			content.loadUrl(ConfigInfo.card_bind);
			break;
		case ACTIVE_VA_PROTOCOL_CODE:
			tvTitle.setText("用户服务协议");
			content.loadUrl(ConfigInfo.virtualaccount_protocol);
			break;
		case CARDPAY_SUPPORT:
			tvTitle.setText("支持银行卡列表");
			content.loadUrl(ConfigInfo.cardpay_support);
			break;
		case CARDPAY_ONLYDEBIT_SUPPORT:
			tvTitle.setText("支持银行卡列表");
			content.loadUrl(ConfigInfo.cardpay_onlydebit_support);
			break;
		case NEWBINDCARD_PROTOCAL_CODE:
			tvTitle.setText("用户协议");
			content.loadUrl(ConfigInfo.newbindcard_protocol_url);
			break;
		case NEWBINDCARD_PROTOCALERP_CODE:
			tvTitle.setText("全民付预付卡使用协议");
			content.loadUrl("http://www.payhelp.example/Info/2486929");
			break;
		case TTF_COMMON_QUESTION:
			tvTitle.setText("常见问题");
			content.loadUrl("http://www.payhelp.example/Info/2029778");
			break;

		case TTF_SETVICE_AGREEMENT:
			tvTitle.setText("服务协议");
			content.loadUrl("http://www.payhelp.example/Info/2029750");
			break;
		case TTF_OPEN_AGREEMENT:
			tvTitle.setText("开户协议");
			content.loadUrl("http://www.payhelp.example/Info/2029722");
			break;
		case TTF_BIND_CARD:
			tvTitle.setText("日日生金绑定卡");
			content.loadUrl("http://www.payhelp.example/Info/2031778");
			break;
		default:
			break;
		}
		
		
		content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 这个方法说明点击超链接不使用本系统默认的浏览器来打开。
				// 返回 true 说明你需要自己处理超链接.
				// 返回 false, 表示你需要本系统默认的浏览器帮你处理超链接.
				content.loadUrl(getIntent().getStringExtra("url"));
				view.loadUrl(url);
				// Returning true means the WebView skips its own navigation, so the loadUrl calls
				// above are what actually open the link.
				return true;// 返回值是true的时候控制 去WebView打开，为false调用系统浏览器或第三方浏览器
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// This pairs with showLoading in onPageStarted, so the indicator stays visible
				// while each page loads, including pages reached by links.
				Common.cancelLoading();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Common.showLoading(HelpActivity.this);
				super.onPageStarted(view, url, favicon);
			}
		});
	}

}
