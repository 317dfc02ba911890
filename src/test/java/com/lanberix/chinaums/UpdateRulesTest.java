package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.request.RequestUpdateInfo;
import com.welbera.chinaums.common.util.Common;

/** The update check's rules: the version the request carries, and what each answer of the server shows. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {

	private static UpdateManager answered(boolean autoCheck, JSONObject reply) throws Exception {
		// As WelcomActivity leaves it once the app has started; screens opened before that close themselves.
		Common.appState = 2;
		Activity a = Robolectric.buildActivity(ActivitySettings.class).setup().get();
		UpdateManager m = new UpdateManager(a, autoCheck);
		byte[] body = reply.toString().getBytes("UTF-8");
		ByteBuffer b = ByteBuffer.allocate(4 + body.length);
		b.put(ByteUtils.intToBytes(body.length)).put(body).flip();
		m.updateHandler.updateUi(b);
		return m;
	}

	private static JSONObject reply(int status, String path) throws Exception {
		return new JSONObject().put("status", status).put("path", path).put("info", "修复问题")
				.put("majorVer", "1").put("subVer", "2").put("minVer", "0");
	}

	@Test
	public void theRequestCarriesTheConfiguredVersionInParts() throws Exception {
		RequestUpdateInfo r = new RequestUpdateInfo();
		r.version = "ANDROID_R_1.0.3";
		r.productId = "3";
		JSONObject sent = new JSONObject(r.getInfo());
		assertEquals("ANDROID", sent.getString("os"));
		assertEquals("R", sent.getString("type"));
		assertEquals("1", sent.getString("majorVer"));
		assertEquals("0", sent.getString("subVer"));
		assertEquals("3", sent.getString("minVer"));
	}

	@Test
	public void aMustUpdateSaysTheVersionIsNoLongerUsable() throws Exception {
		answered(false, reply(2, "http://127.0.0.1:8090/update/a.apk"));
		assertEquals("检测到新版本1.2.0,当前版本已不可用,请您更新！\n\n修复问题", SettingsTest.dialogText());
	}

	@Test
	public void anHttpsAddressIsRefused() throws Exception {
		answered(false, reply(1, "https://127.0.0.1/update/a.apk"));
		assertEquals("更新地址不支持https，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(SettingsTest.dialogText());
	}

	@Test
	public void noUpdateIsToldOnlyWhenTheUserAsked() throws Exception {
		answered(true, new JSONObject().put("status", 0));
		assertNull(SettingsTest.dialogText());
		answered(false, new JSONObject().put("status", 0));
		assertEquals("已是最新版本，无需更新!", SettingsTest.dialogText());
	}
}
