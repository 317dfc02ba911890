package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.util.DialogUtil;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.ComBizAppStatus;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** J2: links into the app: qmf://fastPay?url=..., a scanned bill link ...#billNo (the bill-pay page gets the number), a push's bizCode. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

	@Before
	public void guideSeen() throws Exception {
		AppDriver.startStandIns();
		java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config-release.xml");
		ConfigXmlParser.parseConfig(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		RuntimeEnvironment.getApplication().getSharedPreferences("QMFGuide", Context.MODE_PRIVATE).edit()
				.putString("guideVersion", ConfigInfo.getClientInfo().getClientVersion()).commit();
	}

	@Test
	public void fastPayLinkKeepsItsUrlForHome() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("qmf://fastPay?url=http%3A%2F%2F127.0.0.1%3A8090%2Fbill%3Fid%3D7&source=gag"));
		Robolectric.buildActivity(WelcomActivity.class, link).setup();
		Intent next = AppDriver.nextActivity(20000);
		assertNotNull(next);
		assertEquals(ContentTab.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8090/bill?id=7", Common.url_yueDan);
	}

	@Test
	@Config(shadows = ParcelledIntents.class)
	public void billLinkOpensTheBillPayAppWithTheBillNumber() throws Exception {
		// an earlier start: home has fetched the served biz list
		Robolectric.buildActivity(WelcomActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		assertNotNull(AppDriver.nextActivity(20000));
		Robolectric.buildActivity(ActivityHome.class).setup();
		assertTrue(AppDriver.until(() -> AppListControl.getInstance().getPublicBizApp("BIZ-NATION-BILL-PAY") != null, 30000));

		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qmf://pay#6225880012345678"));
		Robolectric.buildActivity(WelcomActivity.class, link).setup();
		// the bill-pay app opens through the app's own path: ComBizAppManager, its status and permission checks
		Intent manager = AppDriver.nextActivity(20000);
		assertEquals(ComBizAppManager.class.getName(), manager.getComponent().getClassName());
		ComBizAppManager m = Robolectric.buildActivity(ComBizAppManager.class, manager).setup().get();
		Intent status = AppDriver.nextActivity(5000);
		ComBizAppStatus s = Robolectric.buildActivity(ComBizAppStatus.class, status).setup().get();
		assertTrue(AppDriver.until(s::isFinishing, 20000));
		Shadows.shadowOf(m).receiveResult(status, Shadows.shadowOf(s).getResultCode(), null);
		Robolectric.buildActivity(ComBizAppPermission.class, AppDriver.nextActivity(5000)).setup();
		Intent page = AppDriver.nextActivity(5000);
		assertEquals(WebViewCommon.class.getName(), page.getComponent().getClassName());

		// the page, once loaded, gets its parameters with the bill number in place of the list's #billNo#
		WebViewCommon web = Robolectric.buildActivity(WebViewCommon.class, page).setup().get();
		WebView view = AppDriver.findWebView(web.getWindow().getDecorView());
		ShadowWebView shadow = Shadows.shadowOf(view);
		shadow.getWebViewClient().onPageFinished(view, page.getStringExtra("bizResurl"));
		String js = shadow.getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:loadData('"));
		JSONObject params = new JSONObject(DialogUtil.base64Decode(js.substring(21, js.length() - 2)));
		assertEquals("6225880012345678", params.getString("billNo"));
	}

	@Test
	public void pushBizCodeIsHandedToTheTabs() throws Exception {
		ContentTab.tabHost = null; // the tabs are not open: the app starts from the notification
		Intent push = new Intent(Intent.ACTION_MAIN).putExtra("bizCode", "BIZ-NATIONAL-LIFEPAY");
		Robolectric.buildActivity(WelcomActivity.class, push).setup();
		Intent next = AppDriver.nextActivity(20000);
		assertNotNull(next);
		assertEquals(ContentTab.class.getName(), next.getComponent().getClassName());
		assertEquals("BIZ-NATIONAL-LIFEPAY", next.getStringExtra("mBizCode"));
	}

	/** Issue 31: a push's web page is not kept for the next push: one with a bizCode is handed to the tabs as its business. */
	@Test
	public void aBizCodePushAfterAWebPushOpensTheBusiness() throws Exception {
		ContentTab.tabHost = null;
		Intent web = new Intent(Intent.ACTION_MAIN).putExtra("http", "http://127.0.0.1:8090/help/news.html");
		Robolectric.buildActivity(WelcomActivity.class, web).setup();
		assertEquals("http://127.0.0.1:8090/help/news.html", AppDriver.nextActivity(20000).getStringExtra("http"));
		Intent push = new Intent(Intent.ACTION_MAIN).putExtra("bizCode", "BIZ-NATIONAL-LIFEPAY");
		Robolectric.buildActivity(WelcomActivity.class, push).setup();
		Intent next = AppDriver.nextActivity(20000);
		assertEquals("BIZ-NATIONAL-LIFEPAY", next.getStringExtra("mBizCode"));
		assertNull(next.getStringExtra("http"));
	}
}
