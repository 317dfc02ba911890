package com.welbera.chinaums.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import cn.welbera.dynamicengine.WebCallParams;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.weibo.ShareManager;
import com.lanberix.chinaums.weibo.TecentTokenManager;
import com.lanberix.chinaums.weibo.WeiboEdtMsg;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.util.ConfigXmlParser;

import stub.http.HttpStandIn;

/** J43: a page's share button: ShareTask builds the share content, the share list sends it to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ShareTaskTest {

	private HttpStandIn http;
	private String base;

	@Before
	public void setUp() throws Exception {
		http = new HttpStandIn();
		int port = http.start(0);
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config-release.xml");
		ConfigXmlParser.parseConfig(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		base = "http://127.0.0.1:" + port;
		NetManager.SHARE_MESSAGE_SERVER = base + "/share/";
		UserInfo.USER_NAME = "100000000043";
	}

	@After
	public void tearDown() {
		http.stop();
	}

	private static Intent waitForStart(Activity a) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Intent i = Shadows.shadowOf(a).getNextStartedActivity();
			if (i != null) {
				return i;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("nothing started");
	}

	@Test
	public void buildsTheShareContentAndSendsItToWechat() throws Exception {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		WebCallParams request = new WebCallParams();
		request.setResult("BIZ-NATIONAL-LIFEPAY");
		new ShareTask(page, 0, request, "00", null).execute();
		Intent list = waitForStart(page);
		assertEquals(ShareManager.class.getName(), list.getComponent().getClassName());
		assertEquals("BIZ-NATIONAL-LIFEPAY", list.getStringExtra("bizCode"));
		assertTrue(list.getStringExtra("message"), list.getStringExtra("message").contains("「生活缴费」"));

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		ShareManager share = Robolectric.buildActivity(ShareManager.class, list).setup().get();
		share.findViewById(R.id.cmm_layout_wechat_share).performClick();
		Intent sent = waitForStart(share);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		assertEquals("我正在使用钱包的「生活缴费」！ 下载地址：" + base + "/download/",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tencentWeiboPostStartsWithTheShareText() throws Exception {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		WebCallParams request = new WebCallParams();
		request.setResult("BIZ-NATIONAL-LIFEPAY");
		new ShareTask(page, 0, request, "00", null).execute();
		ShareManager share = Robolectric.buildActivity(ShareManager.class, waitForStart(page)).setup().get();
		// signed in to Tencent Weibo before
		TecentTokenManager.putToken(share, "token43");
		TecentTokenManager.putExpires(share, "3600");
		TecentTokenManager.putOpenID(share, "openid43");
		TecentTokenManager.putOpenKey(share, "openkey43");
		share.findViewById(R.id.cmm_layout_tecent_share).performClick();
		WeiboEdtMsg edit = Robolectric.buildActivity(WeiboEdtMsg.class, waitForStart(share)).setup().get();
		assertEquals("我正在使用钱包的「生活缴费」！ 下载地址：" + base + "/download/",
				((TextView) edit.findViewById(R.id.et_send)).getText().toString());
	}
}
