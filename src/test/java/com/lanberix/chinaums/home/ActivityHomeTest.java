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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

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
