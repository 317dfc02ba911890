package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbera.location.CityHistory;

import com.lanberix.chinaums.home.ActivityConvenienceServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** J7: choose a city from the list (or find it by its pinyin) for the local services. */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

	@Before
	public void startTheApp() throws Exception {
		AppDriver.startStandIns();
		// the app's start unpacks the shipped area list
		Robolectric.buildActivity(WelcomActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		assertNotNull(AppDriver.nextActivity(20000));
	}

	@Test
	public void choosingACityFromTheListSwitchesTheServices() throws Exception {
		// the local-services app as the biz list opens it (LoadPublicBizAppThread, androidClassName)
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityConvenienceServices.class)
				.putExtra("bizCode", "BIZ-LOCAL_BUSINESSES");
		ActivityConvenienceServices services = Robolectric.buildActivity(ActivityConvenienceServices.class, open).setup().get();
		services.findViewById(R.id.uptl_tmp_btn).performClick();
		ShadowActivity.IntentForResult forResult = Shadows.shadowOf(services).getNextStartedActivityForResult();
		assertEquals(CityListActivity.class.getName(), forResult.intent.getComponent().getClassName());

		CityListActivity list = Robolectric.buildActivity(CityListActivity.class, forResult.intent).setup().get();
		ListView lv = list.getListView();
		int row = findRow(lv, "上海市");
		assertTrue("上海市 is not listed", row >= 0);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, lv.getAdapter().getItemId(row));

		assertTrue(list.isFinishing());
		Intent chosen = Shadows.shadowOf(list).getResultIntent();
		assertEquals("上海市", chosen.getStringExtra("SelectCity"));
		assertEquals("2900", chosen.getStringExtra("AreaCode"));

		Shadows.shadowOf(services).receiveResult(forResult.intent, Activity.RESULT_OK, chosen);
		assertEquals("2900", new CityHistory(services).readSelectedCityCode());
	}

	@Test
	public void searchFindsACityByItsPinyin() throws Exception {
		CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.edit_search)).setText("shanghai");
		ListView results = (ListView) search.findViewById(R.id.list_search_result);
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		assertEquals("上海市", Shadows.shadowOf(search).getResultIntent().getStringExtra("CityName"));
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
