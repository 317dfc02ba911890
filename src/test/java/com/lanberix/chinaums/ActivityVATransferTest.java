package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/**
 * J18: a transfer to another wallet by the payee's mobile from the balance screen's 转账, confirmed with the pay
 * password and the SMS code, moves the money; an amount over the available balance shows the screen's own
 * message. A QR transfer to a payee with a real name moves it too.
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
		payer.questions.add(new String[] { "您的出生地？", "上海" });
		login(gw, "13800000021");
	}

	/** Logs in on the login screen and lets it go on to what it opens next; the test starts from there. */
	static void login(UserGateway gw, String mobile) throws Exception {
		gw.login(mobile, "pw123456");
		org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/**
	 * Taps an entry of the balance screen (转账 or 提现): ComBizAppPermission checks the wallet, the real name and
	 * the ID-card state with the gateway, then the balance screen opens the entry's screen; its intent.
	 */
	static Intent fromBalance(int entry) throws Exception {
		ActivityMyBalance balance = Robolectric.buildActivity(ActivityMyBalance.class).setup().get();
		UserGateway.click(balance, entry);
		UserGateway.next(balance, com.welbera.chinaums.common.ui.ComBizAppPermission.class);
		final Intent[] next = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void transferMovesMoney() throws Exception {
		Intent start = fromBalance(R.id.transaction_container);
		assertEquals(ActivityVATransfer.class.getName(), start.getComponent().getClassName());
		final ActivityVATransfer transfer = Robolectric.buildActivity(ActivityVATransfer.class, start).setup().get();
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
		assertEquals("25.00元", UserGateway.text(confirm, R.id.account_balance));
		assertEquals("确认转账", UserGateway.text(confirm, R.id.ci_but_next));
		UserGateway.type(confirm, R.id.EditPasswordDynamic, gw.data.smsCodes.get("13800000021"));
		UserGateway.type(confirm, R.id.ci_pay_password, "123456");
		UserGateway.click(confirm, R.id.ci_but_next);
		UserGateway.waitForToast("转账成功");
		assertEquals(7500, gw.data.accounts.get(payer.ssid).balanceFen);
		assertEquals(2500, gw.data.accounts.get(payee.ssid).balanceFen);
	}

	/** A dot typed in front of the amount is taken away alone; the amount stays. */
	@Test
	public void aDotBeforeTheAmountLeavesTheAmount() throws Exception {
		ActivityVATransfer transfer = Robolectric.buildActivity(ActivityVATransfer.class).setup().get();
		EditText amount = (EditText) transfer.findViewById(R.id.ci_transfer_amount);
		UserGateway.type(amount, "25");
		amount.getText().insert(0, ".");
		assertEquals("25", amount.getText().toString());
	}

	/** A QR transfer to a payee with a real name, opened as home opens it for a scanned pay code. */
	@Test
	public void qrTransferMovesMoney() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivitySupportQuickVATransfer.class)
				.putExtra("qrcode_inUserCode", payee.ssid);
		final ActivitySupportQuickVATransfer qr = Robolectric.buildActivity(ActivitySupportQuickVATransfer.class,
				start).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserGateway.text(qr, R.id.ci_transfer_name).equals("*四(13800000022)");
			}
		});
		UserGateway.type(qr, R.id.ci_transfer_money, "25");
		UserGateway.click(qr, R.id.ci_but_next);
		final ActivityScanTransfer scan = UserGateway.next(qr, ActivityScanTransfer.class);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserGateway.text(scan, R.id.ci_transfer_card).equals("账户余额: 100.00");
			}
		});
		UserGateway.click(scan, R.id.mycard_get_verifycode_again_btn);
		UserGateway.waitForToast("请注意查收您的短信");
		UserGateway.type(scan, R.id.edt_get_code, gw.sms("13800000021"));
		UserGateway.type(scan, R.id.pay_password, "123456");
		assertEquals("确认转账", UserGateway.text(scan, R.id.btn_confirm));
		UserGateway.click(scan, R.id.btn_confirm);
		UserGateway.waitForToast("转账成功");
		assertEquals(7500, gw.data.accounts.get(payer.ssid).balanceFen);
		assertEquals(2500, gw.data.accounts.get(payee.ssid).balanceFen);
	}
}
