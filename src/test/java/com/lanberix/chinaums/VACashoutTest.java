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

import android.content.Intent;
import android.widget.EditText;

import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/** J19: cash out from the balance screen's 提现 (the transfer screen with isCashout) to the bound card. */
@RunWith(RobolectricTestRunner.class)
public class VACashoutTest {

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.walletUser("13800000031", "123456", 10000, "张三", "110101199001011234");
		GatewayData.Card card = new GatewayData.Card();
		card.ssid = user.ssid;
		card.cardNo = "6222021234567890123";
		card.bankCode = "0102";
		card.bankName = "中国工商银行";
		card.cardType = "0";
		card.mobile = user.mobile;
		gw.data.cards.put(user.ssid, new java.util.ArrayList<GatewayData.Card>(java.util.Arrays.asList(card)));
		user.questions.add(new String[] { "您的出生地？", "上海" });
		ActivityVATransferTest.login(gw, "13800000031");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void cashOutToTheBoundCard() throws Exception {
		Intent start = ActivityVATransferTest.fromBalance(R.id.cash_out_container);
		assertEquals(true, start.getBooleanExtra("isCashout", false));
		final ActivityVATransfer cashout = Robolectric.buildActivity(ActivityVATransfer.class, start).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "本次可提现100.00元".equals(
						String.valueOf(((EditText) cashout.findViewById(R.id.ci_transfer_amount)).getHint()))
						&& UserGateway.text(cashout, R.id.tv_selected_card).contains("尾号0123");
			}
		});
		UserGateway.type(cashout, R.id.ci_transfer_amount, "30");
		UserGateway.click(cashout, R.id.ci_but_next);
		final Intent[] next = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Shadows.shadowOf(cashout).getNextStartedActivity();
				return next[0] != null;
			}
		});
		ActivityVATransferConfirm confirm = Robolectric.buildActivity(ActivityVATransferConfirm.class, next[0])
				.setup().get();
		// the screen sends the SMS code as it opens (a second send would replace the code)
		UserGateway.waitForToast("请注意查收您的短信");
		UserGateway.type(confirm, R.id.EditPasswordDynamic, gw.data.smsCodes.get("13800000031"));
		UserGateway.type(confirm, R.id.ci_pay_password, "123456");
		UserGateway.click(confirm, R.id.ci_but_next);
		UserGateway.waitForToast("提现成功");
		assertEquals(7000, gw.data.accounts.get(user.ssid).balanceFen);
	}
}
