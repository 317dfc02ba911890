package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.event.model.BeaconsEvent;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenIBeaconManager;
import com.chinaums.ttf.ActivityTtf;
import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.user.UserGateway;

import de.greenrobot.event.EventBus;

/** J47: the older wealth screen and the iBeacon scan. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	private UserGateway gw;

	@After
	public void tearDown() {
		if (gw != null) {
			gw.stop();
		}
		System.clearProperty("zalvania.beacons");
	}

	private WealthActivity wealthLoggedIn(final BizApp app) throws Exception {
		gw = new UserGateway();
		gw.login("13900000047");
		ShadowStatFs.registerStats("/", 262144, 131072, 131072); // free space on the device
		ResourceManager.create(RuntimeEnvironment.getApplication(), null);
		HashMap<String, BizApp> user = new HashMap<String, BizApp>();
		user.put(app.getBizCode(), app);
		ResourceManager.getInstance().setUserBizMap(user);
		return Robolectric.buildActivity(WealthActivity.class).setup().get();
	}

	private static BizApp app(String extra) {
		BizApp app = new BizApp();
		app.setBizCode("BIZ-LOCAL-RRSJ");
		app.setName("理财");
		app.setType("08");
		app.setStatus("done");
		app.setNote("com.example.wealth");
		app.setExtra(extra);
		return app;
	}

	@Test
	public void ttfEntryOpensTtfForALoggedInUser() throws Exception {
		WealthActivity a = wealthLoggedIn(app(null));
		UserGateway.click(a, R.id.ftf_funding_ttf_layout);
		assertNotNull(UserGateway.next(a, ActivityTtf.class));
	}

	@Test
	public void resourcePackRefreshesTheUserTokenBeforeOpening() throws Exception {
		final BizApp app = app("old-token");
		WealthActivity a = wealthLoggedIn(app);
		UserGateway.click(a, R.id.ftf_funding_resource_pack_layout);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserGateway.toastText() != null;
			}
		});
		assertTrue("not the gateway's new token: " + app.getExtra(),
				app.getExtra() != null && app.getExtra().matches("[0-9a-fA-F]{32}"));
		// the pack's app is not installed here
		assertEquals("理财" + a.getString(R.string.biz_error_is_not_install), UserGateway.toastText());
	}

	@Test
	public void scanReportsTheBeaconsOfTheStartedUuidNearestFirst() throws Exception {
		String uuid = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";
		System.setProperty("zalvania.beacons", uuid.toLowerCase() + ",10,7,-70,-59;"
				+ uuid.toLowerCase() + ",10,8,-59,-59;FDA50693-A4E2-4FB1-AFCF-C6EB07647825,1,1,-50,-59");
		final Map<String, String> got = new HashMap<String, String>();
		Page subscriber = new Page();
		EventBus.getDefault().register(subscriber);
		OpenIBeaconManager.getInstance().init(RuntimeEnvironment.getApplication());
		OpenIBeaconManager.getInstance().startIBeacons(Collections.singleton(uuid), new ProcessListener() {
			public void onSuccess(Map<String, Object> data) {
				got.put("started", "yes");
			}

			public void onError(String code, String msg) {
				got.put("error", msg);
			}
		});
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		EventBus.getDefault().unregister(subscriber);
		assertEquals(null, got.get("error"));
		JSONArray beacons = JSON.parseObject(subscriber.beacons).getJSONArray("ibeacons");
		assertEquals(2, beacons.size());
		JSONObject nearest = beacons.getJSONObject(0);
		assertEquals(uuid, nearest.getString("uuid"));
		assertEquals(8, nearest.getIntValue("minor"));
		assertEquals(1.01, nearest.getDoubleValue("accuracy"), 0.001);
		assertEquals(7, beacons.getJSONObject(1).getIntValue("minor"));
	}

	/** A page listening for the beacons found. */
	public static class Page {
		String beacons;

		public void onEvent(BeaconsEvent e) {
			beacons = e.getBeacons();
		}
	}
}
