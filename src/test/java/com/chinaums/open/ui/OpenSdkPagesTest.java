package com.chinaums.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.lanberix.chinaums.AppDriver;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.user.UserGateway;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * J6: the service window lists the public pages of the open-platform biz list that the HTTP stand-in
 * answers (only those of all the country when no area is asked), and its search finds them by the name
 * typed; a name that matches nothing shows the code's own hint. A business's message screen shows its
 * latest message from the stand-in's message plans. The wealth tab, for a logged-in user, downloads its
 * business pack, checks and unzips it, and shows its page from the unzipped files.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenSdkPagesTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startStandIns();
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
	public void wealthTabOpensPageOfDownloadedPack() throws Exception {
		UserGateway gateway = new UserGateway();
		try {
			gateway.login("13900000061");
			// as the home tab's resume leaves it: the biz list fetched and made the working one
			DynamicResourceManager.getInstance().asynPrepare();
			assertTrue(AppDriver.until(new Callable<Boolean>() {
				public Boolean call() {
					// (a service window of an earlier test may switch to it first)
					return DynamicResourceManager.getInstance().getFlag() == DynamicAsynPrepareFlag.Success
							|| DynamicResourceManager.getInstance().getBiz("BIZ-NATIONAL-H5-TTF") != null;
				}
			}, 10000));
			DynamicResourceManager.getInstance().changeWorkspace();

			Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegratedDynamicBizActivity.class);
			intent.putExtra("bizCode", "BIZ-NATIONAL-H5-TTF");
			intent.putExtra("isFromTab", true);
			final IntegratedDynamicBizActivity tab = Robolectric.buildActivity(IntegratedDynamicBizActivity.class, intent).setup().get();
			assertTrue(AppDriver.until(new Callable<Boolean>() {
				public Boolean call() {
					return tab.webView != null && Shadows.shadowOf(tab.webView).getLastLoadedUrl() != null;
				}
			}, 10000));
			assertEquals(tab.findViewById(R.id.layout_icon_root), tab.webView.getParent());
			String url = Shadows.shadowOf(tab.webView).getLastLoadedUrl();
			assertTrue(url, url.startsWith("file://") && url.endsWith("/index.html"));
			String page = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
			assertTrue(page.contains("理财收益每日到账"));
		} finally {
			gateway.stop();
		}
	}
}
