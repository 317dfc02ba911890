package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.welbera.util.FileIoTool;

import com.chinaums.guide.GuideActivity;
import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.cons.ConfigInfo;

import stub.gateway.StartHandlers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J1: the app starts: splash, its start work, then the guide on the first run, else the tab shell. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Shell.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Children.class,
		FileImages.class})
public class WelcomActivityTest {

	/** The HTTP stand-in serves a copy of its data, where a test can publish the biz list again. */
	@BeforeClass
	public static void servedFromACopy() throws Exception {
		Path from = Paths.get("stubs/http-data"), to = Files.createTempDirectory("http-data");
		for (Path p : (Iterable<Path>) Files.walk(from)::iterator) {
			Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		System.setProperty("stub.http.data", to.toString());
	}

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

	/** Issue 31: the list is published again with every pack as it was; the next start shows it, no crash report. */
	@Test
	public void theStartAfterTheListIsRepublishedShowsIt() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("QMFGuide", Context.MODE_PRIVATE).edit()
				.putString("guideVersion", clientVersion()).commit();
		startToAnUpdatedHome();
		Path list = Paths.get(System.getProperty("stub.http.data"), "MonitorBizList.xml");
		Files.write(list, new String(Files.readAllBytes(list), "UTF-8").replace("<bizListVer>2<", "<bizListVer>3<").getBytes("UTF-8"));
		AppDriver.freshProcess();
		startToAnUpdatedHome();
		Intent last = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(String.valueOf(last), last == null || last.getStringExtra("CRASH_REPORT_TEXT") == null);
	}

	/** The app's start, then home as the tabs open it, until it shows the list of the start's update. */
	private static void startToAnUpdatedHome() throws Exception {
		Robolectric.buildActivity(WelcomActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		assertNotNull(AppDriver.nextActivity(20000));
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.activityhome_business_gridview_layout);
		ListAdapter history = grid.getAdapter();
		assertTrue("home shows no updated list", AppDriver.until(() -> grid.getAdapter() != history, 30000));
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
