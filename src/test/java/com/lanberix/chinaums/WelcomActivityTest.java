package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import cn.welbera.util.FileIoTool;

import com.chinaums.guide.GuideActivity;
import com.welbera.chinaums.common.cons.ConfigInfo;

import stub.gateway.StartHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J1: the app starts: splash, its start work, then the guide on the first run, else the tab shell. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Shell.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Children.class,
		FileImages.class})
public class WelcomActivityTest {

	@Before
	public void standIns() throws Exception {
		AppDriver.startStandIns();
	}

	@Test
	public void firstRunShowsGuideAfterUnpackingShippedPacks() throws Exception {
		Robolectric.buildActivity(WelcomActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		Intent next = AppDriver.nextActivity(20000);
		assertNotNull("nothing after the splash", next);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// the shipped area pack is unpacked from the assets
		assertTrue(FileIoTool.fileExists("BizApp/CONF-001/BizAreas.xml"));
		// the device's risk report reached the gateway
		assertTrue(AppDriver.until(() -> !StartHandlers.riskReports.isEmpty(), 10000));
	}

	@Test
	public void guideSeenGoesToTheFourTabs() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("QMFGuide", Context.MODE_PRIVATE).edit()
				.putString("guideVersion", clientVersion()).commit();
		Robolectric.buildActivity(WelcomActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		Intent next = AppDriver.nextActivity(20000);
		assertNotNull(next);
		assertEquals(ContentTab.class.getName(), next.getComponent().getClassName());
		ContentTab tabs = Robolectric.buildActivity(ContentTab.class, next).setup().get();
		assertEquals(4, ContentTab.tabHost.getTabWidget().getTabCount());
		String texts = AppDriver.texts(tabs);
		assertTrue(texts, texts.contains(ContentTab.TAB_NAME_QMF) && texts.contains(ContentTab.TAB_NAME_MINE));
	}

	private static String clientVersion() throws Exception {
		// the version WelcomActivity compares, from the config asset it loads
		java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config-release.xml");
		String xml = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		com.welbera.chinaums.common.util.ConfigXmlParser.parseConfig(xml);
		return ConfigInfo.getClientInfo().getClientVersion();
	}
}
