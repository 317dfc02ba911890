package com.chinaums.umsswipe.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.chinaums.umsswipe.IdResources;
import com.lanberix.chinaums.R;
import com.newland.me.MESeriesDriver;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.umsswipe.impl.TagConstent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.gateway.DeviceHandlers;

/** J38: the reader test app's IC-card consume and cancel (ICConsume, ICCancel) against its front stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SwipeApplication.class)
public class ReaderIcTradeTest {

	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		ReaderApp.startStandIns();
		System.setProperty("me30.card.type", "ic");
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		SwipeApplication.getDriver().stopBluetooth();
		System.clearProperty("me30.card.type");
		System.clearProperty("me30.card.balance");
		System.clearProperty("me30.pin");
	}

	private static long balance() {
		return DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen;
	}

	@Test
	public void icConsumePaysAndTheAnswerReachesTheReader() throws Exception {
		Activity consume = ReaderApp.open(home, IdResources.ic_consume);
		TextView log = (TextView) consume.findViewById(R.id.log);
		long before = balance();
		consume.findViewById(IdResources.bookorder).performClick();
		ReaderApp.waitFor(log, "订单号#");
		consume.findViewById(IdResources.pay).performClick();
		ReaderApp.pickReader(consume);
		String text = ReaderApp.waitFor(log, "联机交易结果#");
		assertTrue(text, text.contains("联机交易结果#{\"respCode\":\"00\""));
		// the front's answer (its field 55 for the card) goes to the reader, which ends the trade approved
		assertTrue(text, text.matches("(?s).*icData#8A023030910A[0-9A-F]{16}3030\n.*"));
		ReaderApp.waitFor(log, "TransactionResult#APPROVED");
		assertEquals(before - 1, balance());
	}

	@Test
	public void icCancelCancelsThePaidTradeOnce() throws Exception {
		Activity cancel = ReaderApp.open(home, IdResources.ic_cancel);
		TextView log = (TextView) cancel.findViewById(IdResources.txtOutput);
		long before = balance();
		cancel.findViewById(IdResources.bookorder).performClick();
		ReaderApp.waitFor(log, "订单号#");
		// the first tap connects the reader, the second reads the card
		cancel.findViewById(IdResources.pay).performClick();
		ReaderApp.pickReader(cancel);
		ReaderApp.waitFor(log, "Device connected......");
		cancel.findViewById(IdResources.pay).performClick();
		ReaderApp.waitFor(log, "TransactionResult#APPROVED");
		assertEquals(before - 1, balance());

		cancel.findViewById(IdResources.cancel).performClick();
		String text = ReaderApp.waitFor(log, "联机交易结果#", 2);
		assertTrue(text, text.contains("\"msgType\":\"29902500\""));
		ReaderApp.waitFor(log, "TransactionResult#APPROVED", 2);
		assertEquals(before, balance());

		cancel.findViewById(IdResources.cancel).performClick();
		text = ReaderApp.waitFor(log, "订单已撤销");
		assertTrue(text, text.contains("联机交易结果#{\"respCode\":\"12\",\"errInfo\":\"订单已撤销\"}"));
		assertEquals(before, balance());
		// the refused cancel goes to the card, which declines it
		text = ReaderApp.waitFor(log, "TransactionResult#DECLINED");
		assertEquals(text, 2, ReaderApp.count(text, "TransactionResult#APPROVED"));
	}

	/** A reversal the front does not take stays pending on the reader instead of being confirmed there. */
	@Test
	public void icReversalTheFrontRefusesStaysPendingOnTheReader() throws Exception {
		ICReversalActivity reversal = (ICReversalActivity) ReaderApp.open(home, IdResources.ic_reverse);
		TextView log = (TextView) reversal.findViewById(IdResources.txtOutput);
		reversal.isTestReversal = true;
		reversal.findViewById(IdResources.bookorder).performClick();
		ReaderApp.waitFor(log, "订单号#");
		reversal.findViewById(IdResources.pay).performClick();
		ReaderApp.pickReader(reversal);
		String text = ReaderApp.waitFor(log, "交易结果返回报文#");
		assertTrue(text, text.contains("TransactionResult#TERMINATED") && text.contains("交易失败#无效交易"));
		TLVPackage params = new MESeriesDriver().connect("00:11:22:33:44:55").getDeviceParams(TagConstent.RESERVEL_FLAG);
		assertEquals("1", new String(params.getValue(TagConstent.RESERVEL_FLAG)));
		reversal.findViewById(IdResources.confirmTransaction).performClick();
	}

	/** The balance inquiry goes to the front as an inquiry: it answers the balance and takes nothing from the card. */
	@Test
	public void icBalanceQueryAsksTheBalanceAndTakesNothing() throws Exception {
		long before = balance();
		String text = eCash(ReaderApp.open(home, IdResources.ic_balance_query), IdResources.txtOutput, true, "联机交易结果#");
		assertTrue(text, text.contains("联机交易结果#{\"respCode\":\"00\""));
		assertEquals(before, balance());
	}

	/** A PIN cancelled on the reader ends the IC consume as cancelled instead of leaving it waiting. */
	@Test
	public void icConsumeWithTheCancelledPinEndsCancelled() throws Exception {
		System.setProperty("me30.pin", "cancel");
		long before = balance();
		eCash(ReaderApp.open(home, IdResources.ic_consume), R.id.log, true, "TransactionResult#CANCEL");
		assertEquals(before, balance());
	}

	/** Issue 36: the inserted card's e-cash: an offline pay lowers its balance and enters its log, as its inquiries show. */
	@Test
	public void icOfflinePayLowersTheCardsECashAndItsInquiriesShowIt() throws Exception {
		System.setProperty("me30.card.balance", "5000");
		String text = eCash(ReaderApp.open(home, IdResources.ic_consume_offline), R.id.log, true, "脱机交易成功");
		assertTrue(text, text.contains("onReturnTransactionResult#OFFLINE_ACCEPTED"));
		assertTrue(text, text.contains("cardBalance#000000004999"));
		text = eCash(ReaderApp.open(home, IdResources.ic_balance_offline), IdResources.txtOutput, false, "PAN--->");
		assertTrue(text, text.contains("Balance--->000000004999"));
		assertTrue(text, text.contains("SingleLimit--->000000100000") && text.contains("CLoadLimit--->000000100000"));
		text = eCash(ReaderApp.open(home, IdResources.ic_electric_detail), IdResources.txtOutput, false, "Transactions--->");
		assertTrue(text, text.matches("(?s).*Amount=1,[^\n]*}]\n.*"));
	}

	/** Books the screen's order and reads the inserted card with it (picking the reader when it is not connected yet). */
	private static String eCash(Activity screen, int logId, boolean pick, String until) throws Exception {
		TextView log = (TextView) screen.findViewById(logId);
		screen.findViewById(IdResources.bookorder).performClick();
		ReaderApp.waitFor(log, "订单号#");
		screen.findViewById(IdResources.pay).performClick();
		if (pick) {
			ReaderApp.pickReader(screen);
		}
		return ReaderApp.waitFor(log, until);
	}
}
