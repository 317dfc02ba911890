package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.jallemex.downloadprovider.ActivityDownloadProviderWithUi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.SettingsHandlers;
import stub.http.HttpStandIn;

/** J41: settings -> about, the update check and download, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private UserGateway gw;
	private HttpStandIn http;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		http = new HttpStandIn();
		String base = "http://127.0.0.1:" + http.start(0);
		SettingsHandlers.HTTP_BASE = base;
		NetManager.UPLOAD_SERVER = base + "/upload-server/upload/uploadFile";
	}

	@After
	public void tearDown() {
		http.stop();
		gw.stop();
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	@Test
	public void aboutShowsTheVersionOfTheConfig() {
		ConfigInfo.versionDisplay = null;
		ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
		UserGateway.click(settings, R.id.cmm_layout_about);
		ActivityAboutUs about = next(settings, ActivityAboutUs.class);
		assertEquals("版本号 ：1.0.0", UserGateway.text(about, R.id.cma_version_code));
	}

	@Test
	public void updateFindsTheNewerVersionAndDownloadsIt() throws Exception {
		final ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
		UserGateway.click(settings, R.id.cmm_layout_upgruade);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialogText() != null;
			}
		});
		assertTrue(dialogText(), dialogText().startsWith("检测到新版本1.1.0，是否更新？"));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		final ActivityDownloadProviderWithUi download = next(settings, ActivityDownloadProviderWithUi.class);
		final Intent[] install = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				install[0] = Shadows.shadowOf(download).getNextStartedActivity();
				return install[0] != null;
			}
		});
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		ZipInputStream apk = new ZipInputStream(new FileInputStream(new File(install[0].getData().getPath())));
		assertEquals("META-INF/version.txt", apk.getNextEntry().getName());
		assertEquals("1.1.0", new java.util.Scanner(apk, "UTF-8").next());
		apk.close();
	}

	@Test
	public void downloadPausedWithTheScreenGoesOnWhenTheScreenIsBack() throws Exception {
		final CountDownLatch answer = new CountDownLatch(1);
		http.addHandler("/held/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					answer.await();
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				ex.sendResponseHeaders(200, 3);
				ex.getResponseBody().write("apk".getBytes("UTF-8"));
				ex.close();
			}
		});
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDownloadProviderWithUi.class)
				.putExtra("pathDir", "chinaums").putExtra("url", SettingsHandlers.HTTP_BASE + "/held/held.apk");
		ActivityController<ActivityDownloadProviderWithUi> screen = Robolectric
				.buildActivity(ActivityDownloadProviderWithUi.class, intent).setup();
		// the screen goes off and comes back before the server answers
		screen.pause().resume();
		answer.countDown();
		final ActivityDownloadProviderWithUi download = screen.get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(download).getNextStartedActivity() != null;
			}
		});
	}

	@Test
	public void feedbackWithAPhotoIsSentAndAnEmptyOneIsRefused() throws Exception {
		gw.walletUser("13800000041", null, 0, null, null);
		gw.login("13800000041");
		// not drawn: the screen sizes its pictures before every frame, which asks for the next frame
		final SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).create().start()
				.postCreate(null).resume().get();
		UserGateway.click(suggest, R.id.commit_btn);
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

		// a photo, as the screen keeps it once taken (Robolectric cannot hand a file URI to the camera)
		File photo = new File(suggest.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		suggest.findViewById(R.id.iv_image1).setTag(photo.getPath());

		UserGateway.type(suggest, R.id.suggest_content, "转账页面希望能显示手续费");
		UserGateway.type(suggest, R.id.suggest_contact, "13800000041");
		UserGateway.click(suggest, R.id.commit_btn);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null || dialogText() != null;
			}
		});
		assertEquals(null, dialogText());
		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("感谢您的宝贵意见，我们会尽快处理！", Shadows.shadowOf(thanks).getMessage().toString());
		synchronized (SettingsHandlers.feedback) {
			assertEquals("转账页面希望能显示手续费", SettingsHandlers.feedback.get(SettingsHandlers.feedback.size() - 1)
					.getString("content"));
		}
		assertEquals(UserInfo.USER_NAME, SettingsHandlers.feedback.get(SettingsHandlers.feedback.size() - 1)
				.getString("customerId"));
		String pics = SettingsHandlers.feedback.get(SettingsHandlers.feedback.size() - 1).getString("pics");
		assertTrue(pics, pics.startsWith(NetManager.UPLOAD_SERVER.replace("upload/uploadFile", "files/")));
	}

	/** The message of the app's dialog shown last (R.id.content), or null. */
	static String dialogText() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return null;
		}
		TextView content = (TextView) d.findViewById(R.id.content);
		return content == null ? null : content.getText().toString();
	}
}
