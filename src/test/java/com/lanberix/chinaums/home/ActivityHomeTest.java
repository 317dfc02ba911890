package com.lanberix.chinaums.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.FileIoTool;

import com.chinaums.activity.ActivityPay;
import com.chinaums.mpos.AppPreferences;
import com.chinaums.mpos.BoxSwipeActivity;
import com.chinaums.mpos.DriverProvider;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.encoding.EncodingHandler;
import com.lanberix.chinaums.AppDriver;
import com.lanberix.chinaums.FileImages;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.WelcomActivity;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.ComBizAppStatus;
import com.welbera.chinaums.user.UserGateway;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import stub.gateway.GatewayData;

/**
 * J3: home lists the business apps that the HTTP stand-in serves, after downloading, checking and unpacking
 * their packs; J4: tapping one opens it through ComBizAppManager, ComBizAppStatus and ComBizAppPermission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImages.class)
public class ActivityHomeTest {

	private ActivityHome home;

	@Before
	public void startTheAppAndOpenHome() throws Exception {
		AppDriver.startStandIns();
		// the app's start: shipped packs unpacked, the biz list asked for
		Robolectric.buildActivity(WelcomActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		assertNotNull(AppDriver.nextActivity(20000));
		// home as the tab shell opens it
		home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		assertTrue("home shows no app from the list", AppDriver.until(() -> findApp("生活缴费") != null, 30000));
	}

	@Test
	public void homeListsTheServedAppWithItsCheckedPack() throws Exception {
		PublicBizApp app = AppListControl.getInstance().getPublicBizApp("BIZ-NATIONAL-LIFEPAY");
		assertEquals("水电煤缴费", app.getBizTip());
		assertTrue(FileIoTool.fileExists("BizApp/BIZ-NATIONAL-LIFEPAY/index.op"));
		assertTrue(AppListControl.getInstance().checkAllBizFileMD5("BIZ-NATIONAL-LIFEPAY", "BizApp/BIZ-NATIONAL-LIFEPAY/"));
	}

	@Test
	public void tappingAnAppOpensItsPage() throws Exception {
		findApp("生活缴费").performClick();
		Intent manager = AppDriver.nextActivity(5000);
		assertEquals(ComBizAppManager.class.getName(), manager.getComponent().getClassName());
		ComBizAppManager m = Robolectric.buildActivity(ComBizAppManager.class, manager).setup().get();

		Intent status = AppDriver.nextActivity(5000);
		assertEquals(ComBizAppStatus.class.getName(), status.getComponent().getClassName());
		ComBizAppStatus s = Robolectric.buildActivity(ComBizAppStatus.class, status).setup().get();
		assertTrue(s.isFinishing());
		Shadows.shadowOf(m).receiveResult(status, Shadows.shadowOf(s).getResultCode(), null);

		Intent permission = AppDriver.nextActivity(5000);
		assertEquals(ComBizAppPermission.class.getName(), permission.getComponent().getClassName());
		Robolectric.buildActivity(ComBizAppPermission.class, permission).setup();

		Intent page = AppDriver.nextActivity(5000);
		assertEquals(WebViewCommon.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("bizResurl"), page.getStringExtra("bizResurl").endsWith("BizApp/BIZ-NATIONAL-LIFEPAY/index.op"));
		assertEquals("BIZ-NATIONAL-LIFEPAY", ((PublicBizApp) page.getSerializableExtra("publicBizApp")).getBizCode());
		assertTrue(m.isFinishing());
	}

	@Test
	public void homeShowsTheBannersOfTheServedAdPack() throws Exception {
		View banners = home.findViewById(R.id.activityhome_ads_viewpager_layout);
		ViewPager pager = (ViewPager) home.findViewById(R.id.activityhome_ads_viewpager);
		assertTrue("no banner shown", AppDriver.until(() -> banners.getVisibility() == View.VISIBLE
				&& pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 30000));
		assertTrue(FileIoTool.fileExists("BizApp/ADS-NATIONAL-HOME/banner2.png"));
	}

	/**
	 * Issue 26: the apps that the code opens by code (我的理财, 充值, 我的疑问, the 全民惠 tab and the rest) are in
	 * the served list and open through ComBizAppManager: a native one its screen, a web one its page pack.
	 */
	@Test
	public void eachAppTheCodeOpensByCodeOpens() throws Exception {
		// the 全民惠 tab as ContentTab opens it, for a visitor
		Intent tab = new Intent(home, WebViewCommon.class).putExtra(WebViewCommon.FROM_CONTENTTAB_FLAG, true);
		WebViewCommon qmh = Robolectric.buildActivity(WebViewCommon.class, tab).setup().get();
		assertTrue(AppDriver.until(() -> pageHtml(qmh).contains("<h1>全民惠</h1>"), 20000));

		new UserGateway().login("13800000026");
		String[][] natives = {
				{"BIZ-LOCAL-RRSJ", "com.chinaums.ttf.ActivityTtf"},
				{"BIZ-NATIONAL-ACCOUNT_RECHARGE", "com.lanberix.chinaums.ActivityVARecharge"},
				{"BIZ-LOCAL-ADVICE-3.3.0", "com.lanberix.chinaums.SuggestActivity"},
				{"BIZ-LOCAL-ICSERVICE_3.0.0", "com.chinaums.mpos.IcServiceActivity"},
				{"BIZ-GROUP-BOX_3.0.0", ActivityConvenienceServices.class.getName()}};
		// 秒到 opens its pay-select screen (the screen itself is the pay jobs' part)
		assertEquals("com.welbera.chinaums.user.ActivitySecondPaySelect",
				open("BIZ-NATIONAL-MIAODAO").getComponent().getClassName());
		for (String[] app : natives) {
			Intent screen = open(app[0]);
			assertEquals(app[0], app[1], screen.getComponent().getClassName());
			// created and resumed, not drawn (the feedback screen asks for a frame before each frame)
			Robolectric.buildActivity(Class.forName(app[1]).asSubclass(android.app.Activity.class), screen).create()
					.start().postCreate(null).resume();
		}
		String[][] pages = {{"BIZ-NATIONAL-BUY-EPOS", "购买刷卡器"}, {"BIZ-NATIONAL-COUPON", "我的优惠券"},
				{"BIZ-NATIONAL-INTEGRAL", "我的积分"}, {"BIZ-NATIONAL-SHOUTUDI", "收款二维码"},
				{"BIZ-LOCAL-ADVICE_DETAIL", "消息详情"}, {"BIZ-LOCAL-SH-FFT", "付费通"},
				{"BIZ-NATIONAL-H5-YUEDAN", "悦单"}, {"BIZ-GROUP-FLIGHT_3.0.0", "机票旅行"}};
		for (String[] app : pages) {
			Intent page = open(app[0]);
			assertEquals(app[0], WebViewCommon.class.getName(), page.getComponent().getClassName());
			WebViewCommon web = Robolectric.buildActivity(WebViewCommon.class, page).setup().get();
			assertTrue(app[0], pageHtml(web).contains("<h1>" + app[1] + "</h1>"));
		}
	}

	/**
	 * Issue 32: home's 刷卡支付 starts the separately installed quick-pay app (the list's third-party entry) with its
	 * merchant parameters, and a scanned bill link is handed to it in mode 4. The host's part: the app is installed.
	 */
	@Test
	public void posPassportAndABillLinkStartTheQuickPayApp() throws Exception {
		new UserGateway().login("13800000032");
		PackageInfo pppay = new PackageInfo();
		pppay.packageName = "com.chinaums.pppay";
		pppay.versionCode = 3;
		pppay.applicationInfo = new ApplicationInfo();
		pppay.applicationInfo.packageName = pppay.packageName;
		ShadowPackageManager pm = Shadows.shadowOf(home.getPackageManager());
		pm.installPackage(pppay);
		ComponentName entry = new ComponentName(pppay.packageName, "com.chinaums.pppay.WelcomeActivity");
		pm.addActivityIfNotPresent(entry);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(entry, launcher);

		home.findViewById(R.id.home_pos_passport).performClick();
		Intent app = follow("BIZ-NATIONAL-F2FPAY");
		assertEquals(entry, app.getComponent());
		assertEquals(UserInfo.USER_NAME, app.getStringExtra("merchantUserId"));
		assertEquals("cXVpY2twYXktbWVyY2hhbnQ=", app.getStringExtra("sign"));
		assertEquals("13800000032", app.getStringExtra("mobile"));

		home.findViewById(R.id.home_scan).performClick();
		Intent scan = AppDriver.nextActivity(5000);
		String link = "http://bills-one.example/bills/qrCode.do?id=3200001";
		Bitmap qr = EncodingHandler.createQRCode(link, 300);
		File png = new File(home.getCacheDir(), "bill.png");
		FileOutputStream out = new FileOutputStream(png);
		qr.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.putExtra("imagePath", png.getPath()))
				.setup().get();
		Shadows.shadowOf(home).receiveResult(scan, Shadows.shadowOf(capture).getResultCode(),
				Shadows.shadowOf(capture).getResultIntent());
		Intent pay = AppDriver.nextActivity(5000);
		assertEquals(entry, pay.getComponent());
		assertEquals(link, pay.getStringExtra("scanCodeUrl"));
		assertEquals("4", pay.getStringExtra("mode"));
	}

	/** Issue 32: a box pay (the ME30 stand-in's test card) from the 生活缴费 page ends on the page's result page. */
	@Test
	public void aBoxPayFromTheLifePayPageEndsOnItsResultPage() throws Exception {
		UserGateway gw = new UserGateway();
		GatewayData.Order o = new GatewayData.Order();
		o.orderId = "2026121504000001";
		o.ssid = gw.walletUser("13800000034", "123456", 0, "张三", "110101199001011234").ssid;
		gw.login("13800000034");
		o.type = "6";
		o.state = "0";
		o.amountFen = 1250;
		o.time = "20261215040000";
		o.memo = "水费缴费";
		gw.data.orders.put(o.orderId, o);
		System.setProperty("me30.card.type", "swipe");
		Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		AppPreferences.getInstance().init(home);
		AppPreferences.saveDriverInfo(5, "Example_ME", "00:11:22:33:44:55", "false");
		try {
			findApp("生活缴费").performClick();
			Intent opened = follow("BIZ-NATIONAL-LIFEPAY");
			WebViewCommon page = Robolectric.buildActivity(WebViewCommon.class, opened).setup().get();
			WebView view = AppDriver.findWebView(page.getWindow().getDecorView());
			// the page hands its order to the cashier: its result page, the order, the box pay
			String order = "{\"dataHeader\":\"CP01K1CP0000200_1001\",\"amount\":\"1250\",\"orderId\":\"2026121504000001\"}";
			Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "objc:navToPaymentView("
					+ DialogUtil.base64Encode("payresult.op") + "," + DialogUtil.base64Encode(order) + ","
					+ DialogUtil.base64Encode("5") + ")");
			Intent cashier = AppDriver.nextActivity(20000);
			ActivityPay pay = Robolectric.buildActivity(ActivityPay.class, cashier).setup().get();
			pay.findViewById(R.id.bt_box_btn).performClick();
			Intent swipe = Shadows.shadowOf(pay).getNextStartedActivity();
			BoxSwipeActivity reader = Robolectric.buildActivity(BoxSwipeActivity.class, swipe).setup().get();
			assertTrue(AppDriver.until(reader::isFinishing, 20000));
			Shadows.shadowOf(pay).receiveResult(swipe, Shadows.shadowOf(reader).getResultCode(),
					Shadows.shadowOf(reader).getResultIntent());
			assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(reader).getResultCode());
			Shadows.shadowOf(page).receiveResult(cashier, Shadows.shadowOf(pay).getResultCode(),
					Shadows.shadowOf(pay).getResultIntent());
			WebViewCommon result = Robolectric.buildActivity(WebViewCommon.class, AppDriver.nextActivity(5000)).setup().get();
			assertTrue(pageHtml(result).contains("<h1>缴费结果</h1>"));
		} finally {
			DriverProvider.getDriver().icc.stopBluetooth();
			System.clearProperty("me30.card.type");
		}
	}

	/** Opens an app by its code as the app's buttons do; returns the intent of what it opens. */
	private Intent open(String code) throws Exception {
		ComBizAppManager.skipToBizApp(home, code);
		return follow(code);
	}

	/** Follows an app being opened (ComBizAppManager, its checks); returns the intent of what it opens. */
	private Intent follow(String code) throws Exception {
		Intent manager = AppDriver.nextActivity(5000);
		assertEquals(code, ComBizAppManager.class.getName(), manager.getComponent().getClassName());
		ComBizAppManager m = Robolectric.buildActivity(ComBizAppManager.class, manager).setup().get();
		Intent next = AppDriver.nextActivity(5000);
		if (ComBizAppStatus.class.getName().equals(next.getComponent().getClassName())) {
			ComBizAppStatus s = Robolectric.buildActivity(ComBizAppStatus.class, next).setup().get();
			assertTrue(code, AppDriver.until(s::isFinishing, 20000));
			Shadows.shadowOf(m).receiveResult(next, Shadows.shadowOf(s).getResultCode(), null);
			next = AppDriver.nextActivity(5000);
		}
		assertEquals(code, ComBizAppPermission.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(ComBizAppPermission.class, next).setup();
		Intent opened = AppDriver.nextActivity(5000);
		assertNotNull(code, opened);
		return opened;
	}

	/** The page that a WebViewCommon loaded (its pack's index.op, decoded). */
	private static String pageHtml(WebViewCommon web) {
		WebView view = AppDriver.findWebView(web.getWindow().getDecorView());
		ShadowWebView.LoadDataWithBaseURL data = view == null ? null : Shadows.shadowOf(view).getLastLoadDataWithBaseURL();
		return data == null ? "" : data.data;
	}

	/** The grid cell of a listed app, built by the grid's own adapter. */
	private View findApp(String name) {
		GridView grid = (GridView) home.findViewById(R.id.activityhome_business_gridview_layout);
		if (grid == null || grid.getAdapter() == null) {
			return null;
		}
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View cell = adapter.getView(i, null, grid);
			TextView label = (TextView) cell.findViewById(R.id.home_business_item_name);
			if (name.contentEquals(label.getText())) {
				return cell;
			}
		}
		return null;
	}
}
