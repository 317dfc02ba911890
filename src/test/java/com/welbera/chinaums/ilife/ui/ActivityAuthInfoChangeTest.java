package com.welbera.chinaums.ilife.ui;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.app.Activity;
import android.content.Intent;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/** J15: edit the nickname and gender of the logged-in user (an encrypted, signed request). */
@RunWith(RobolectricTestRunner.class)
public class ActivityAuthInfoChangeTest {

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.server.data().addUser("13800000013", "pw123456");
		user.nickname = "old";
		user.gender = "1";
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void savesTheNewNickname() throws Exception {
		gw.login("13800000013", "pw123456");
		final ActivityAuthInfoChange a = Robolectric.buildActivity(ActivityAuthInfoChange.class,
				new Intent().putExtra("nickName", "old").putExtra("gender", "1")).setup().get();
		UserGateway.type(a, R.id.input2_view, "小明");
		UserGateway.click(a, R.id.female_radio_button);
		UserGateway.click(a, R.id.infolist_bottom_btn);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		assertEquals("小明", user.nickname);
		assertEquals("0", user.gender);
		assertEquals("小明", UserInfo.NICKNAME);
	}
}
