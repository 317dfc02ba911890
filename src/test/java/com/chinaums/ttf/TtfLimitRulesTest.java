package com.chinaums.ttf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.UserGateway;
import com.welbera.chinaums.user.response.IResponseTtfTradingLimitDetailItem;

/**
 * The amount rules the cash-in and cash-out screens apply to the limits the gateway sends (amounts in fen):
 * the first reply only loads, then single, daily and monthly remaining limits in that order, a mode whose
 * single limit is 0 is refused as such, a reply for another trade type fails, and the "at most" hint.
 */
@RunWith(RobolectricTestRunner.class)
public class TtfLimitRulesTest {

	/** As after the start screen: screens opened before the app has started close themselves. */
	@Before
	public void appRunning() {
		Common.appState = 2;
	}

	private static IResponseTtfTradingLimitDetailItem item(String transType, String type, String cycle,
			String amt) {
		IResponseTtfTradingLimitDetailItem i = new IResponseTtfTradingLimitDetailItem();
		i.transType = transType;
		i.type = type;
		i.cycle = cycle;
		i.amt = amt;
		return i;
	}

	private static ArrayList<IResponseTtfTradingLimitDetailItem> limits(String transType, String single,
			String daily, String dailyUsed, String monthly, String monthlyUsed) {
		ArrayList<IResponseTtfTradingLimitDetailItem> l = new ArrayList<IResponseTtfTradingLimitDetailItem>();
		l.add(item(transType, "0", "S", single));
		l.add(item(transType, "0", "D", daily));
		l.add(item(transType, "4", "D", dailyUsed));
		l.add(item(transType, "0", "M", monthly));
		l.add(item(transType, "4", "M", monthlyUsed));
		return l;
	}

	private static BigDecimal fen(long f) {
		return new BigDecimal(f);
	}

	@Test
	public void cashOutChecksSingleThenDailyRemainingAfterTheFirstReply() {
		ActivityTtfCashOut a = Robolectric.buildActivity(ActivityTtfCashOut.class).create().get();
		ArrayList<IResponseTtfTradingLimitDetailItem> l = limits("2", "5000", "10000", "8000", "", "0");
		// The first reply only loads the limits, whatever the amount.
		assertTrue(ActivityTtfCashOut.checkTradingLimit(a, l, 2, fen(9000)));
		assertEquals(5000, a.singleLimit, 0);
		assertEquals(Double.MAX_VALUE, a.monthlyLimit, 0);

		assertFalse(ActivityTtfCashOut.checkTradingLimit(a, l, 2, fen(5001)));
		assertEquals("转出金额超限，单笔累计不超过" + Common.moneyTran("5000.0", 11), UserGateway.dialogText());
		// 10000 a day with 8000 used leaves 2000.
		assertFalse(ActivityTtfCashOut.checkTradingLimit(a, l, 2, fen(2001)));
		assertEquals("转出金额超限，日累计不超过" + Common.moneyTran("10000.0", 11), UserGateway.dialogText());
		assertTrue(ActivityTtfCashOut.checkTradingLimit(a, l, 2, fen(2000)));
	}

	@Test
	public void cashOutRefusesAModeWithoutLimitAndAReplyOfAnotherType() {
		ActivityTtfCashOut a = Robolectric.buildActivity(ActivityTtfCashOut.class).create().get();
		a.firstLimitCheck = false;
		assertFalse(ActivityTtfCashOut.checkTradingLimit(a, limits("2", "0", "", "0", "", "0"), 2, fen(1)));
		assertEquals("暂不支持该种方式转出，请选择其他赎回方式。", UserGateway.dialogText());

		assertFalse(ActivityTtfCashOut.checkTradingLimit(a, limits("3", "", "", "0", "", "0"), 2, fen(1)));
		assertEquals("查询限额信息失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ActivityTtfCashOut.checkTradingLimit(a, new ArrayList<Object>(), 2, fen(1)));
	}

	@Test
	public void cashOutHintIsTheSmallestOfLimitsAndDrawable() {
		ActivityTtfCashOut a = Robolectric.buildActivity(ActivityTtfCashOut.class).create().get();
		a.singleLimit = 50000;
		a.dailyLimit = 100000;
		a.dailyUsed = 80000;
		a.monthlyLimit = 200000;
		a.canDrawAmount = "15000";
		assertEquals("本次最多转出" + Common.moneyTran("15000.0", 2) + "元", ActivityTtfCashOut.getMaxCashOutHint(a));
		a.canDrawAmount = "30000";
		assertEquals("本次最多转出" + Common.moneyTran("20000.0", 2) + "元", ActivityTtfCashOut.getMaxCashOutHint(a));
		// The limit is compared as the decimal figure, not the double's exact binary value, which
		// for 0.1 is a hair above and for 0.3 a hair below.
		assertEquals(0, ActivityTtfCashOut.compareAmount(new BigDecimal("0.1"), 0.1));
		assertEquals(0, ActivityTtfCashOut.compareAmount(new BigDecimal("0.3"), 0.3));
	}

	/** An empty used amount means nothing used yet, so the whole limit is left. */
	@Test
	public void anEmptyUsedAmountLeavesTheWholeLimit() {
		ActivityTtfCashIn in = Robolectric.buildActivity(ActivityTtfCashIn.class).create().get();
		ArrayList<IResponseTtfTradingLimitDetailItem> l = limits("0", "5000000", "20000000", "", "30000000", "");
		assertTrue(in.checkTransLimit(l, 0, fen(1)));
		assertTrue(in.checkTransLimit(l, 0, fen(5000000)));

		ActivityTtfCashOut out = Robolectric.buildActivity(ActivityTtfCashOut.class).create().get();
		out.canDrawAmount = "100000";
		ArrayList<IResponseTtfTradingLimitDetailItem> o = limits("2", "5000", "10000", "", "", "");
		assertTrue(ActivityTtfCashOut.checkTradingLimit(out, o, 2, fen(1)));
		assertTrue(ActivityTtfCashOut.checkTradingLimit(out, o, 2, fen(5000)));
		assertEquals("本次最多转出" + Common.moneyTran("5000.0", 2) + "元", ActivityTtfCashOut.getMaxCashOutHint(out));
	}

	/** An empty daily count limit or count used, as for a mode without a count limit, still loads. */
	@Test
	public void anEmptyDailyCountLoads() {
		ActivityTtfCashIn in = Robolectric.buildActivity(ActivityTtfCashIn.class).create().get();
		ArrayList<IResponseTtfTradingLimitDetailItem> l = limits("0", "5000000", "20000000", "0", "", "0");
		l.add(item("0", "2", "D", ""));
		l.add(item("0", "5", "D", ""));
		assertTrue(in.checkTransLimit(l, 0, fen(1)));
		assertTrue(in.checkTransLimit(l, 0, fen(5000000)));

		ActivityTtfCashOut out = Robolectric.buildActivity(ActivityTtfCashOut.class).create().get();
		ArrayList<IResponseTtfTradingLimitDetailItem> o = limits("3", "", "", "0", "", "0");
		o.add(item("3", "2", "D", ""));
		o.add(item("3", "5", "D", ""));
		assertTrue(ActivityTtfCashOut.checkTradingLimit(out, o, 3, fen(1)));
		assertTrue(ActivityTtfCashOut.checkTradingLimit(out, o, 3, fen(5000000)));
	}

	@Test
	public void cashInChecksTheMonthlyRemainingAndHintsTheSmallest() {
		ActivityTtfCashIn a = Robolectric.buildActivity(ActivityTtfCashIn.class).create().get();
		ArrayList<IResponseTtfTradingLimitDetailItem> l = limits("0", "5000000", "20000000", "0", "3000000",
				"2500000");
		assertTrue(a.checkTransLimit(l, 0, fen(4000000)));
		assertFalse(a.checkTransLimit(l, 0, fen(500001)));
		assertEquals("转入金额超限，月累计不超过" + Common.moneyTran("3000000.0", 11), UserGateway.dialogText());
		assertTrue(a.checkTransLimit(l, 0, fen(500000)));
		assertEquals("本次最多转入" + Common.moneyTran("500000.0", 2) + "元", a.getMaxCashInHint());
		// Limits for the wallet asked while the bank card's came back.
		assertFalse(a.checkTransLimit(l, 1, fen(1)));
		assertEquals("查询限额信息失败", ShadowToast.getTextOfLatestToast());
	}
}
