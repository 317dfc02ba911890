package com.lanberix.chinaums.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.util.FileIoTool;

import com.lanberix.chinaums.AppDriver;
import com.lanberix.chinaums.FileImages;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.WelcomActivity;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.ComBizAppStatus;
import com.welbera.chinaums.user.UserGateway;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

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

	/** Opens an app by its code as the app's buttons do; returns the intent of what it opens. */
	private Intent open(String code) throws Exception {
		ComBizAppManager.skipToBizApp(home, code);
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
