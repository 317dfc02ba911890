package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

import stub.gateway.GatewayData;

/**
 * J30: the repayment reminder of a credit card, set with its bill amount (the card list starts the screen with
 * the card and its row index); an amount over the limit is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRepayWaringTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000062");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private ActivityRepayWaring open() {
		IResponseBindCardItem card = new IResponseBindCardItem();
		card.bankName = "测试银行";
		card.bankCardNo = "6225880000001234";
		card.debitCreditFlag = "1";
		card.settleDate = "20";
		card.dueDate = "5";
		card.remindDay = "3";
		card.invoiceAmount = "";
		card.isSettleDateNotice = "0";
		card.isDueDateNotice = "0";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRepayWaring.class);
		intent.putExtra("cardInfo", card);
		intent.putExtra("index", 0);
		return Robolectric.buildActivity(ActivityRepayWaring.class, intent).setup().get();
	}

	@Test
	public void savesTheReminderWithTheBillAmount() throws Exception {
		ActivityRepayWaring a = open();
		((EditText) a.findViewById(R.id.amount_edittext)).setText("1234.5");
		a.findViewById(R.id.btnNext).performClick();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "设置成功!!!".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(a.isFinishing());
		List<GatewayData.HistoryData> saved = gw.server.data().history.get(gw.server.data().findUser("13800000062").ssid);
		assertEquals(1, saved.size());
		assertEquals("6225880000001234", saved.get(0).fields.get("cardNo"));
		assertEquals("123450", saved.get(0).fields.get("invoiceAmount"));
		assertEquals("5", saved.get(0).fields.get("dueDate"));
	}

	@Test
	public void anAmountStartingWithThePointKeepsItsValue() throws Exception {
		ActivityRepayWaring a = open();
		((EditText) a.findViewById(R.id.amount_edittext)).setText(".5");
		assertEquals("0.5", ((EditText) a.findViewById(R.id.amount_edittext)).getText().toString());
		a.findViewById(R.id.btnNext).performClick();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "设置成功!!!".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		List<GatewayData.HistoryData> saved = gw.server.data().history.get(gw.server.data().findUser("13800000062").ssid);
		assertEquals("50", saved.get(0).fields.get("invoiceAmount"));
	}

	@Test
	public void anAmountOverTheLimitIsRefused() {
		ActivityRepayWaring a = open();
		((EditText) a.findViewById(R.id.amount_edittext)).setText("50000.01");
		a.findViewById(R.id.btnNext).performClick();
		assertEquals("您输入的金额大于50000.0", ShadowToast.getTextOfLatestToast());
		assertTrue(gw.server.data().history.isEmpty());
	}
}
