package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/**
 * J18: a transfer to another wallet by the payee's mobile, confirmed with the pay password and the SMS code,
 * moves the money; an amount over the available balance shows the screen's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityVATransferTest {

	private UserGateway gw;
	private GatewayData.User payer, payee;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		payer = gw.walletUser("13800000021", "123456", 10000, "张三", "110101199001011234");
		payee = gw.walletUser("13800000022", "654321", 0, "李四", "11010519491231002X");
		gw.login("13800000021");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void transferMovesMoney() throws Exception {
		final ActivityVATransfer transfer = Robolectric.buildActivity(ActivityVATransfer.class).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "本次可转账100.00元".equals(
						String.valueOf(((EditText) transfer.findViewById(R.id.ci_transfer_amount)).getHint()));
			}
		});
		UserGateway.type(transfer, R.id.ci_transfer_name, "13800000022");
		UserGateway.type(transfer, R.id.ci_transfer_amount, "200");
		UserGateway.click(transfer, R.id.ci_but_next);
		assertEquals("可转账金额不足！", ShadowToast.getTextOfLatestToast());

		UserGateway.type(transfer, R.id.ci_transfer_amount, "25");
		UserGateway.click(transfer, R.id.ci_but_next);
		final Intent[] next = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Shadows.shadowOf(transfer).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(ActivityVATransferConfirm.class.getName(), next[0].getComponent().getClassName());

		ActivityVATransferConfirm confirm = Robolectric.buildActivity(ActivityVATransferConfirm.class, next[0])
				.setup().get();
		// the screen sends the SMS code as it opens (a second send would replace the code)
		UserGateway.waitForToast("请注意查收您的短信");
		UserGateway.type(confirm, R.id.EditPasswordDynamic, gw.data.smsCodes.get("13800000021"));
		UserGateway.type(confirm, R.id.ci_pay_password, "123456");
		UserGateway.click(confirm, R.id.ci_but_next);
		UserGateway.waitForToast("转账成功");
		assertEquals(7500, gw.data.accounts.get(payer.ssid).balanceFen);
		assertEquals(2500, gw.data.accounts.get(payee.ssid).balanceFen);
	}
}
