package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2: links into the app: qmf://fastPay?url=..., a scanned bill link ...#billNo, a push's bizCode. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

	@Before
	public void guideSeen() throws Exception {
		AppDriver.startStandIns();
		java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config-release.xml");
		ConfigXmlParser.parseConfig(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		RuntimeEnvironment.getApplication().getSharedPreferences("QMFGuide", Context.MODE_PRIVATE).edit()
				.putString("guideVersion", ConfigInfo.getClientInfo().getClientVersion()).commit();
	}

	@Test
	public void fastPayLinkKeepsItsUrlForHome() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("qmf://fastPay?url=http%3A%2F%2F127.0.0.1%3A8090%2Fbill%3Fid%3D7&source=gag"));
		Robolectric.buildActivity(WelcomActivity.class, link).setup();
		Intent next = AppDriver.nextActivity(20000);
		assertNotNull(next);
		assertEquals(ContentTab.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8090/bill?id=7", Common.url_yueDan);
	}

	@Test
	public void billLinkOpensTheBillPayApp() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qmf://pay#6225880012345678"));
		Robolectric.buildActivity(WelcomActivity.class, link).setup();
		AppDriver.run(3000);
		assertEquals("6225880012345678", WelcomActivity.mBillNo);
		assertEquals("BIZ-NATION-BILL-PAY", WelcomActivity.mBizCode);
		// the bill-pay app is not in the list this machine serves: the app says so
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bizapp_not_exist),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushBizCodeIsHandedToTheTabs() throws Exception {
		ContentTab.tabHost = null; // the tabs are not open: the app starts from the notification
		Intent push = new Intent(Intent.ACTION_MAIN).putExtra("bizCode", "BIZ-NATIONAL-LIFEPAY");
		Robolectric.buildActivity(WelcomActivity.class, push).setup();
		Intent next = AppDriver.nextActivity(20000);
		assertNotNull(next);
		assertEquals(ContentTab.class.getName(), next.getComponent().getClassName());
		assertEquals("BIZ-NATIONAL-LIFEPAY", next.getStringExtra("mBizCode"));
	}
}
