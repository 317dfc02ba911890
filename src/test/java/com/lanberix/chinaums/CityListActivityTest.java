package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbera.location.CityHistory;
import cn.welbera.util.FileIoTool;

import com.lanberix.chinaums.home.ActivityConvenienceServices;
import com.lanberix.chinaums.home.ActivityHome;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J7: choose a city from the list (or find it by its pinyin) for the local services. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CityListActivityTest.Chengdu.class, FileImages.class})
public class CityListActivityTest {

	/** The device's geocoder (the host's part): every fix is in 成都市. */
	@Implements(Geocoder.class)
	public static class Chengdu {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setAdminArea("四川省");
			a.setLocality("成都市");
			return Collections.singletonList(a);
		}
	}

	@Before
	public void startTheApp() throws Exception {
		AppDriver.startStandIns();
		// the app's start unpacks the shipped area list
		Robolectric.buildActivity(WelcomActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		assertNotNull(AppDriver.nextActivity(20000));
	}

	@Test
	public void aChosenCityListsItsOwnServicesAndIsFoundByPinyin() throws Exception {
		// the local-services app as the biz list opens it (LoadPublicBizAppThread, androidClassName)
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityConvenienceServices.class)
				.putExtra("bizCode", "BIZ-LOCAL_BUSINESSES");
		ActivityConvenienceServices services = Robolectric.buildActivity(ActivityConvenienceServices.class, open).setup().get();

		choose(services, "上海市", "2900");
		assertTrue("no Shanghai service listed", AppDriver.until(() -> listed(services).contains("付费通"), 30000));
		// then 成都市: its own services, not Shanghai's
		choose(services, "成都市", "6510");
		assertTrue(listed(services), AppDriver.until(() -> listed(services).contains("IC卡服务"), 30000));
		assertFalse(listed(services), listed(services).contains("付费通"));
		assertEquals("成都市", ((TextView) services.findViewById(R.id.uptl_tmp_btn)).getText().toString());

		// the list update brought the served area pack, whose areas carry their pinyin (成都: cheng du, not dou):
		// the search finds 成都市 by chengdu
		assertTrue(AppDriver.until(() -> new String(FileIoTool.readFileBytes("BizApp/CONF-001/BizAreas.xml"), "UTF-8")
				.contains("cheng du shi"), 30000));
		CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.edit_search)).setText("chengdu");
		ListView results = (ListView) search.findViewById(R.id.list_search_result);
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		assertEquals("成都市", Shadows.shadowOf(search).getResultIntent().getStringExtra("CityName"));
	}

	/** Issue 31: back in 上海市 every mandatory pack is current; the switch ends with its list and no crash report. */
	@Test
	public void aSwitchWithNoPackToFetchEndsWithoutACrashReport() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityConvenienceServices.class)
				.putExtra("bizCode", "BIZ-LOCAL_BUSINESSES");
		ActivityConvenienceServices services = Robolectric.buildActivity(ActivityConvenienceServices.class, open).setup().get();
		choose(services, "成都市", "6510");
		assertTrue(AppDriver.until(() -> listed(services).contains("IC卡服务"), 30000));
		choose(services, "上海市", "2900");
		assertTrue(AppDriver.until(() -> listed(services).contains("付费通"), 30000));
		AppDriver.run(3000);
		// the last screen started is still the city list, no crash report after it
		Intent last = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(last.getStringExtra("CRASH_REPORT_TEXT"), CityListActivity.class.getName(), last.getComponent().getClassName());
	}

	/** Home locates the user in 成都; the local services then offer that city in a dialog whose button has its word. */
	@Test
	public void theLocatedCityIsOffered() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.66);
		fix.setLongitude(104.06);
		Shadows.shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Shadows.shadowOf(lm).simulateLocation(fix);
		Robolectric.buildActivity(ActivityHome.class).setup();
		assertTrue(AppDriver.until(() -> ActivityHome.canSwitchCity, 20000));

		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityConvenienceServices.class)
				.putExtra("bizCode", "BIZ-LOCAL_BUSINESSES");
		ActivityConvenienceServices services = Robolectric.buildActivity(ActivityConvenienceServices.class, open).setup().get();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("是否切换到当前定位城市？", ((TextView) offer.findViewById(R.id.content)).getText().toString());
		Button ok = (Button) offer.findViewById(R.id.btn_ok);
		assertEquals("确定", ok.getText().toString());
	}

	/** A group screen (刷卡器专区) keeps its own list when a biz-list update reports done (BizResManagerService's 9001). */
	@Test
	public void aGroupScreenOutlivesABizListUpdate() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityConvenienceServices.class)
				.putExtra("bizCode", "BIZ-GROUP-BOX");
		ActivityConvenienceServices services = Robolectric.buildActivity(ActivityConvenienceServices.class, open).setup().get();
		String before = listed(services);
		Bundle done = new Bundle();
		done.putInt("what", 9001);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.lanberix.chinaums.home.ActivityHome.handlemsg").putExtra("intent_msg", done));
		AppDriver.run(500);
		assertEquals(before, listed(services));
	}

	/** Taps the city button, picks the city from the list, and hands the result back as Android does. */
	private static void choose(ActivityConvenienceServices services, String city, String code) throws Exception {
		services.findViewById(R.id.uptl_tmp_btn).performClick();
		ShadowActivity.IntentForResult forResult = Shadows.shadowOf(services).getNextStartedActivityForResult();
		assertEquals(CityListActivity.class.getName(), forResult.intent.getComponent().getClassName());

		CityListActivity list = Robolectric.buildActivity(CityListActivity.class, forResult.intent).setup().get();
		ListView lv = list.getListView();
		int row = findRow(lv, city);
		assertTrue(city + " is not listed", row >= 0);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, lv.getAdapter().getItemId(row));

		assertTrue(list.isFinishing());
		Intent chosen = Shadows.shadowOf(list).getResultIntent();
		assertEquals(city, chosen.getStringExtra("SelectCity"));
		assertEquals(code, chosen.getStringExtra("AreaCode"));

		Shadows.shadowOf(services).receiveResult(forResult.intent, Activity.RESULT_OK, chosen);
		assertEquals(code, new CityHistory(services).readSelectedCityCode());
	}

	/** The names of the services the screen's grid shows. */
	private static String listed(ActivityConvenienceServices services) {
		GridView grid = (GridView) services.findViewById(R.id.activity_convenience_services_gridview_layout);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			sb.append(((TextView) cell.findViewById(R.id.convenience_services_business_name)).getText()).append(' ');
		}
		return sb.toString();
	}

	/** The row of the list that shows the city, found through the list's own adapter. */
	private static int findRow(ListView lv, String city) {
		ListAdapter adapter = lv.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, lv);
			TextView name = (TextView) row.findViewById(R.id.city_name);
			if (name != null && city.contentEquals(name.getText())) {
				return i;
			}
		}
		return -1;
	}
}
