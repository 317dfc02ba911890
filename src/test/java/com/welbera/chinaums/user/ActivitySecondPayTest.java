package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

import stub.gateway.GatewayData;

/**
 * J30: a credit card repaid from a bound debit card, started as the card pick screen starts it: the amount is
 * ordered, the pay password typed on the secure keyboard, and the order is paid on the gateway; an empty
 * amount is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySecondPayTest {

	private static final String MOBILE = "13800000064", DEBIT = "6222020000005678", CREDIT = "6225880000001234";

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.walletUser(MOBILE, "123456", 0, "张三", "11010119900101123X");
		GatewayData.Card c = new GatewayData.Card();
		c.ssid = user.ssid;
		c.cardNo = DEBIT;
		c.bankName = "工商银行";
		c.bankCode = "0102";
		c.cardType = "0";
		c.mobile = MOBILE;
		gw.data.cards.put(user.ssid, new ArrayList<GatewayData.Card>(Arrays.asList(c)));
		gw.login(MOBILE);
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private static IResponseBindCardItem card(String no, String bank, String flag) {
		IResponseBindCardItem item = new IResponseBindCardItem();
		item.bankCardNo = no;
		item.bankName = bank;
		item.debitCreditFlag = flag;
		item.cardPhone = MOBILE;
		item.jsonStr = "{}";
		return item;
	}

	private ActivitySecondPay open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySecondPay.class);
		intent.putExtra("type", "还款金额");
		intent.putExtra("receive", card(CREDIT, "招商银行", "1"));
		intent.putExtra("pay", card(DEBIT, "工商银行", "0"));
		return Robolectric.buildActivity(ActivitySecondPay.class, intent).setup().get();
	}

	@Test
	public void repaysTheCreditCardFromTheDebitCard() throws Exception {
		final ActivitySecondPay a = open();
		UserGateway.type(a, R.id.pay_money, "100.5");
		UserGateway.click(a, R.id.btn_pay);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.mDialog != null && a.mDialog.isShowing();
			}
		});
		UserGateway.type(a.passwordEd, "123456");
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isSuccess;
			}
		});
		BankSuccessActivity result = UserGateway.next(a, BankSuccessActivity.class);
		assertEquals("还款成功", result.titleText.getText().toString());
		assertEquals("金额：100.50元", result.amountText.getText().toString());
		GatewayData.Order o = gw.data.orders.get(a.orderId);
		assertEquals("1", o.state);
		assertEquals(10050, o.amountFen);
		assertEquals(DEBIT, o.payCard);
	}

	@Test
	public void anEmptyAmountIsRefused() {
		ActivitySecondPay a = open();
		UserGateway.click(a, R.id.btn_pay);
		assertEquals("输入金额不能为空", UserGateway.toastText());
		assertNull(a.mDialog);
		assertEquals(0, gw.data.orders.size());
	}

	/** The repayment screen as it opens: the user's bound cards, credit first, after the first-open guide. */
	@Test
	public void selectScreenListsTheCreditCards() throws Exception {
		GatewayData.Card c = new GatewayData.Card();
		c.ssid = user.ssid;
		c.cardNo = CREDIT;
		c.bankName = "招商银行";
		c.bankCode = "0308";
		c.cardType = "1";
		c.mobile = MOBILE;
		gw.data.cards.get(user.ssid).add(c);
		final ActivitySecondPaySelect a = Robolectric.buildActivity(ActivitySecondPaySelect.class).setup().get();
		UserGateway.waitFor(() -> a.sAdapter != null);
		UserGateway.click(a, R.id.immediately_experience);
		assertEquals(View.VISIBLE, a.findViewById(R.id.second_list).getVisibility());
		ListView list = (ListView) a.findViewById(R.id.second_pay_list);
		View row = a.sAdapter.getView(0, null, list);
		assertEquals("招商银行", UserGateway.text(row, R.id.receive_bank));
		assertEquals("尾号 1234", UserGateway.text(row, R.id.receive_bank_tail_number));
		assertEquals("尾号 5678", UserGateway.text(a.sAdapter.getView(1, null, list), R.id.receive_bank_tail_number));

		// tapping the credit card opens its repayment reminder with that card
		UserGateway.click(row.findViewById(R.id.clickLayout));
		ActivityRepayWaring waring = UserGateway.next(a, ActivityRepayWaring.class);
		assertEquals("尾号1234", UserGateway.text(waring, R.id.bank_tail));
		// a card without a reminder yet: its days as the labels first show them, and the bill amount
		UserGateway.type(waring, R.id.amount_edittext, "1234.5");
		UserGateway.click(waring, R.id.btnNext);
		UserGateway.waitForToast("设置成功!!!");
		// opened again, the card list brings the saved reminder
		final ActivitySecondPaySelect again = Robolectric.buildActivity(ActivitySecondPaySelect.class).setup().get();
		UserGateway.waitFor(() -> again.sAdapter != null);
		assertEquals("1234.50元未还", UserGateway.text(again.sAdapter.getView(0, null, list), R.id.repayMent));
	}
}
