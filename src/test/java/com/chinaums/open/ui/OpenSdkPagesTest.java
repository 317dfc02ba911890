package com.chinaums.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.chinaums.mpos.AppPreferences;
import com.chinaums.mpos.DriverManager;
import com.chinaums.mpos.TransactionInfo;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.event.model.BeaconsEvent;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.lanberix.chinaums.AppDriver;
import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.FileImages;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.RealTabs;
import com.welbera.chinaums.user.UserGateway;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J6: the service window lists the public pages of the open-platform biz list that the HTTP stand-in
 * answers (only those of all the country when no area is asked), and its search finds them by the name
 * typed; a name that matches nothing shows the code's own hint. A business's message screen shows its
 * latest message from the stand-in's message plans. The wealth tab, opened from the tab shell first thing
 * by a logged-in user, finds the biz list that the home tab prepared, downloads its business pack, checks
 * and unzips it, and shows its page from the unzipped files. A business tapped in the service window
 * opens its page, or, for a public account, its messages; a page's iBeacon scan answers with the beacons in
 * range; a message's detail shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenSdkPagesTest {

	private UserGateway gateway;

	@Before
	public void setUp() throws Exception {
		AppDriver.startStandIns();
		// a fresh process: no biz list switched in, no screens of earlier tests listening for events
		for (Class<?> c : new Class<?>[] {DynamicResourceManager.class, EventBus.class}) {
			Field f = c.getDeclaredField(c == EventBus.class ? "defaultInstance" : "instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void tearDown() {
		if (gateway != null) {
			gateway.stop();
		}
		System.clearProperty("zalvania.beacons");
	}

	/** The service window of a logged-in user, once it lists the biz list's pages. */
	private DynamicHomeActivity serviceWindow() throws Exception {
		gateway = new UserGateway();
		gateway.login("13900000063");
		final DynamicHomeActivity home = Robolectric.buildActivity(DynamicHomeActivity.class).setup().get();
		assertTrue(AppDriver.until(new Callable<Boolean>() {
			public Boolean call() {
				return AppDriver.texts(home).contains("理财");
			}
		}, 10000));
		return home;
	}

	/** Taps the business named name in the service window; returns the screen it starts. */
	private static Intent tap(DynamicHomeActivity home, String name) throws Exception {
		ListView list = (ListView) home.findViewById(R.id.app_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((IconPack) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(null, i, i);
			}
		}
		return AppDriver.nextActivity(10000);
	}

	private static void awaitUrl(final AbsBizWebView page, final String part) throws Exception {
		assertTrue(AppDriver.until(new Callable<Boolean>() {
			public Boolean call() {
				String url = Shadows.shadowOf(page).getLastLoadedUrl();
				return url != null && url.contains(part);
			}
		}, 10000));
	}

	@Test
	public void serviceWindowListsPagesAndSearchFindsThem() throws Exception {
		final DynamicHomeActivity home = Robolectric.buildActivity(DynamicHomeActivity.class).setup().get();
		assertTrue(AppDriver.until(new Callable<Boolean>() {
			public Boolean call() {
				return AppDriver.texts(home).contains("理财");
			}
		}, 10000));
		assertFalse(AppDriver.texts(home).contains("停车缴费"));

		home.findViewById(R.id.search_btn_layout).performClick();
		Intent search = AppDriver.nextActivity(2000);
		assertNotNull(search);
		assertEquals(BizSearchActivity.class.getName(), search.getComponent().getClassName());
		BizSearchActivity searchScreen = Robolectric.buildActivity(BizSearchActivity.class, search).setup().get();
		EditText input = (EditText) searchScreen.findViewById(R.id.et_search);

		input.setText("理财");
		AppDriver.run(300);
		assertTrue(AppDriver.texts(searchScreen).contains("理财"));

		input.setText("停车");
		AppDriver.run(300);
		String texts = AppDriver.texts(searchScreen);
		assertFalse(texts.contains("理财"));
		assertTrue(texts.contains(searchScreen.getString(R.string.search_empty)));
	}

	@Test
	public void messageScreenShowsLatestMessageOfItsBusiness() throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClassName("com.lanberix.chinaums", OpenMessageActivity.class.getName());
		intent.putExtra("bizCode", "BIZ-NATIONAL-H5-TTF");
		intent.putExtra("bizName", "理财");
		final OpenMessageActivity messages = Robolectric.buildActivity(OpenMessageActivity.class, intent).setup().get();
		assertTrue(AppDriver.until(new Callable<Boolean>() {
			public Boolean call() {
				return AppDriver.texts(messages).contains("理财新功能上线");
			}
		}, 10000));
		String texts = AppDriver.texts(messages);
		assertTrue(texts.contains("支持随时转出"));
		assertFalse(texts.contains("停车费缴纳成功"));
	}

	@Test
	public void serviceWindowOpensPageOfTappedBusiness() throws Exception {
		Intent next = tap(serviceWindow(), "理财");
		assertEquals(DynamicBizActivity.class.getName(), next.getComponent().getClassName());
		DynamicBizActivity page = Robolectric.buildActivity(DynamicBizActivity.class, next).setup().get();
		awaitUrl(page.webView, "/index.html");
		String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
		String html = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
		assertTrue(html.contains("理财收益每日到账"));
	}

	@Test
	public void payResultOfTheSwipeScreenReachesThePageWithItsStatus() throws Exception {
		DynamicBizActivity page = Robolectric.buildActivity(DynamicBizActivity.class, tap(serviceWindow(), "理财")).setup().get();
		awaitUrl(page.webView, "/index.html");
		// the page's script asks to pay an order
		((AbsBizWebView.JsInterface) Shadows.shadowOf(page.webView).getJavascriptInterface(AbsBizWebView.JS_INTERFACE_NAME))
				.request("{\"info\":{\"type\":\"3003\",\"action\":\"pay\",\"callback\":\"onPay\"},"
						+ "\"data\":{\"orderId\":\"122014062726708688\",\"amount\":100}}");
		AppDriver.run(300);
		// the swipe screen ends the payment as BoxSwipeActivity.finishWithSuccess does
		TransactionInfo ti = new TransactionInfo();
		ti.merchantId = "898310048990001";
		ti.statusMessage = "success";
		page.onActivityResult(3003, Activity.RESULT_OK,
				new Intent().putExtra("TransactionInfo", ti).putExtra("TransactionInfoBasic", new Bundle()));
		awaitUrl(page.webView, "javascript:onPay(");
		String answer = Shadows.shadowOf(page.webView).getLastLoadedUrl();
		assertTrue(answer, answer.contains("\"status\":\"success\""));
	}

	@Test
	public void printWithNothingToPrintAnswersThePageAndClosesTheLoading() throws Exception {
		Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		AppPreferences.getInstance().init(RuntimeEnvironment.getApplication());
		AppPreferences.saveDriverInfo(5, "Example_ME", "00:11:22:33:44:55", "false");
		DynamicBizActivity page = Robolectric.buildActivity(DynamicBizActivity.class, tap(serviceWindow(), "理财")).setup().get();
		awaitUrl(page.webView, "/index.html");
		try {
			// the page's script asks the bound reader to print an empty text
			((AbsBizWebView.JsInterface) Shadows.shadowOf(page.webView).getJavascriptInterface(AbsBizWebView.JS_INTERFACE_NAME))
					.request("{\"info\":{\"type\":\"6021\",\"action\":\"print\",\"callback\":\"onPrint\"},"
							+ "\"data\":{\"pageCount\":\"1\",\"context\":\"\"}}");
			awaitUrl(page.webView, "javascript:onPrint(");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			DriverManager.getDriver().swipeICC.stopBluetooth();
		}
	}

	@Test
	public void refreshTapAfterThePageLoadedReloadsItOnce() throws Exception {
		DynamicBizActivity page = Robolectric.buildActivity(DynamicBizActivity.class, tap(serviceWindow(), "理财")).setup().get();
		awaitUrl(page.webView, "/index.html");
		Shadows.shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, Shadows.shadowOf(page.webView).getLastLoadedUrl());
		// the user taps the refresh button
		page.refreshBtn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		page.refreshBtn.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
		AppDriver.run(300);
		assertEquals(1, Shadows.shadowOf(page.webView).getReloadInvocations());
	}

	@Test
	public void publicAccountOpensItsMessages() throws Exception {
		Intent next = tap(serviceWindow(), "银商公告");
		assertEquals(OpenMessageActivity.class.getName(), next.getComponent().getClassName());
		final OpenMessageActivity messages = Robolectric.buildActivity(OpenMessageActivity.class, next).setup().get();
		assertTrue(AppDriver.until(new Callable<Boolean>() {
			public Boolean call() {
				return AppDriver.texts(messages).contains("系统维护通知");
			}
		}, 10000));
	}

	@Test
	public void messageDetailShowsItsPage() throws Exception {
		serviceWindow();
		// as a pushed message's notification opens it (PushMsgReceiver.openMsgDetailActivity)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMessageDetailActivity.class);
		intent.putExtra("msgId", "M1002");
		OpenMessageDetailActivity detail = Robolectric.buildActivity(OpenMessageDetailActivity.class, intent).setup().get();
		assertTrue(AppDriver.until(new Callable<Boolean>() {
			public Boolean call() {
				return detail.webView != null;
			}
		}, 10000));
		awaitUrl(detail.webView, "/index.html?msgId=M1002");
		assertTrue(AppDriver.texts(detail).contains("理财新功能上线"));
	}

	@Test
	public void backOnAMessageDetailGoesBackInItsPage() throws Exception {
		serviceWindow();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMessageDetailActivity.class);
		intent.putExtra("msgId", "M1002");
		OpenMessageDetailActivity detail = Robolectric.buildActivity(OpenMessageDetailActivity.class, intent).setup().get();
		assertTrue(AppDriver.until(() -> detail.webView != null, 10000));
		awaitUrl(detail.webView, "/index.html?msgId=M1002");
		// the user has followed a link inside the message's page
		Shadows.shadowOf(detail.webView).setCanGoBack(true);
		detail.onBackPressed();
		assertFalse(detail.isFinishing());
		assertEquals(1, Shadows.shadowOf(detail.webView).getGoBackInvocations());
	}

	/** The wealth tab opened first thing after the start, once its page has loaded. */
	private IntegratedDynamicBizActivity wealthTab() throws Exception {
		gateway = new UserGateway();
		gateway.login("13900000064");
		final ContentTab tabs = Robolectric.buildActivity(ContentTab.class,
				new Intent(RuntimeEnvironment.getApplication(), ContentTab.class)).setup().get();
		// the home tab prepares the biz list and switches to it when it is ready
		assertTrue(AppDriver.until(new Callable<Boolean>() {
			public Boolean call() {
				return DynamicResourceManager.getInstance().getBiz("BIZ-NATIONAL-H5-TTF") != null;
			}
		}, 10000));
		ContentTab.tabHost.setCurrentTab(ContentTab.TAB_ID_WEALTH);
		final IntegratedDynamicBizActivity wealth = (IntegratedDynamicBizActivity) tabs.getLocalActivityManager()
				.getActivity(ContentTab.tabHost.getCurrentTabTag());
		assertTrue(AppDriver.until(new Callable<Boolean>() {
			public Boolean call() {
				return wealth.webView != null;
			}
		}, 10000));
		awaitUrl(wealth.webView, "BIZ-NATIONAL-H5-TTF/index.html");
		return wealth;
	}

	@Test
	@Config(shadows = {RealTabs.Shell.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Children.class, FileImages.class})
	public void wealthTabFirstOpenShowsItsPage() throws Exception {
		IntegratedDynamicBizActivity tab = wealthTab();
		assertEquals(tab.findViewById(R.id.layout_icon_root), tab.webView.getParent());
		String url = Shadows.shadowOf(tab.webView).getLastLoadedUrl();
		String page = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
		assertTrue(page.contains("理财收益每日到账"));
	}

	@Test
	@Config(shadows = {RealTabs.Shell.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Children.class, FileImages.class})
	public void wealthTabShownAgainHasOnePage() throws Exception {
		IntegratedDynamicBizActivity tab = wealthTab();
		AbsBizWebView first = tab.webView;
		// the user leaves the tab and comes back to it
		tab.onPause();
		tab.onResume();
		assertTrue(AppDriver.until(() -> tab.webView != first, 10000));
		awaitUrl(tab.webView, "BIZ-NATIONAL-H5-TTF/index.html");
		ViewGroup root = (ViewGroup) tab.findViewById(R.id.layout_icon_root);
		int pages = 0;
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof AbsBizWebView) {
				pages++;
			}
		}
		assertEquals(1, pages);
	}

	@Test
	@Config(shadows = {RealTabs.Shell.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Children.class, FileImages.class})
	public void pageScanGetsBeaconsInRange() throws Exception {
		String uuid = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";
		System.setProperty("zalvania.beacons", uuid + ",10,7,-70,-59");
		AbsBizWebView page = wealthTab().webView;
		// the page's script calls window.UmsOpenApi.request
		((AbsBizWebView.JsInterface) Shadows.shadowOf(page).getJavascriptInterface(AbsBizWebView.JS_INTERFACE_NAME))
				.request("{\"info\":{\"type\":\"6041\",\"action\":\"startIBeacons\",\"callback\":\"onBeacons\"},"
						+ "\"data\":{\"uuidArr\":[\"" + uuid + "\"]}}");
		awaitUrl(page, "\"minor\":7");
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("javascript:onBeacons("));

		// the page closes (as the tab's onDestroy does): the scan stops, no beacons are reported any more
		page.handleDestroy();
		BeaconReports counter = new BeaconReports();
		EventBus.getDefault().register(counter);
		AppDriver.run(3000);
		EventBus.getDefault().unregister(counter);
		assertEquals(0, counter.count);
	}

	public static class BeaconReports {
		int count;

		public void onEventMainThread(BeaconsEvent event) {
			count++;
		}
	}
}
