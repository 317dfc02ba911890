package com.chinaums.ttf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/**
 * The money fund from its screens, logged in against the gateway stand-in: J31 the home shows the stand-in's
 * assets and profit, J32 opening the account with the bound card (shown with its bank's limits), J33 cash in and
 * cash out, J34 the notify switch and closing the account.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTtfFlowTest {

	private static final String MOBILE = "13800000031";
	private static final String CARD = "6222020200000000031";
	private static final String PAY_PASSWORD = "123456";

	private UserGateway gw;
	private GatewayData.User user;

	/** A registered, real-name user with a wallet (500 yuan) and one bound card, logged in over the wire. */
	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.walletUser(MOBILE, PAY_PASSWORD, 50000, null, null);
		GatewayData.Card c = new GatewayData.Card();
		c.ssid = user.ssid;
		c.cardNo = CARD;
		c.bankName = "工商银行";
		c.bankCode = "0102";
		c.cardType = "0";
		c.mobile = MOBILE;
		gw.data.cards.put(user.ssid, new ArrayList<GatewayData.Card>(Arrays.asList(c)));
		gw.login(MOBILE);
		// real-name verified (as the user-info query leaves it)
		UserInfo.IDENTITYVALIDSTAT = "03";
	}

	/** An open fund account on the user's card holding balanceFen, profit added up to today - daysAgo. */
	private GatewayData.Fund openFund(long balanceFen, int daysAgo) {
		GatewayData.Fund f = new GatewayData.Fund();
		f.ssid = user.ssid;
		f.cardNo = CARD;
		f.bankName = "工商银行";
		f.bankCode = "0102";
		f.balanceFen = balanceFen;
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		f.accruedTo = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
		gw.data.funds.put(user.ssid, f);
		return f;
	}

	private GatewayData.Fund fund() {
		return gw.data.funds.get(user.ssid);
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private static Callable<Boolean> shown(final Activity a, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return UserGateway.text(a, id).length() > 0;
			}
		};
	}

	private static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	@Test
	public void j31HomeShowsAssetsAndProfit() throws Exception {
		// 10000 yuan held for three days at 3.65 %: 1.00 yuan a day.
		openFund(1000000, 3);
		ActivityTtf a = Robolectric.buildActivity(ActivityTtf.class).setup().get();
		UserGateway.waitFor(shown(a, R.id.tvAmountTotal));
		assertEquals(Common.moneyTran("1000300", 2), UserGateway.text(a, R.id.tvAmountTotal));
		assertEquals(Common.moneyTran("100", 2), UserGateway.text(a, R.id.tvIncomeYesterday));
		assertEquals(Common.moneyTran("300", 2), UserGateway.text(a, R.id.tv_totalProfit));
		assertEquals("1.0000元", UserGateway.text(a, R.id.tv_profitPerTenThousand));
		assertEquals("3.6500%", UserGateway.text(a, R.id.tv_sevenDayYearRate));

		// The yesterday tile opens the daily profit records, which list the three days.
		UserGateway.click(a, R.id.income_yesterday_layout);
		Intent i = next(a);
		assertEquals(2, i.getIntExtra("PAGE_TYPE", -1));
		final ActivityTtfProfits p = Robolectric.buildActivity(ActivityTtfProfits.class, i).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return p.profitAdapterB != null;
			}
		});
		assertEquals(3, p.profitAdapterB.getCount());
		// The header shows the total profit in yuan, as the home does.
		assertEquals(Common.moneyTran("300", 2), UserGateway.text(p, R.id.ttf_tv_profit_now));

		// The per-ten-thousand records list yesterday's on top.
		UserGateway.click(a, R.id.tv_profitPerTenThousand);
		final ActivityTtfProfits r = Robolectric.buildActivity(ActivityTtfProfits.class, next(a)).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return r.profitAdapterD != null;
			}
		});
		Calendar y = Calendar.getInstance();
		y.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(y.getTime()),
				((com.chinaums.ttf.response.ResponseTtfProfitRateItem) r.profitAdapterD.getItem(0)).transDate);
	}

	@Test
	public void j32OpensTheAccountWithTheBoundCard() throws Exception {
		final ActivityTtf home = Robolectric.buildActivity(ActivityTtf.class).setup().get();
		UserGateway.waitFor(shown(home, R.id.tvAmountTotal));
		UserGateway.click(home, R.id.btnCashIn);
		assertEquals("账户未开通，请补充账户信息", ShadowToast.getTextOfLatestToast());
		Intent i = next(home);
		assertEquals(ActivityTtfSetCard.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("isOpenAccount", false));

		final ActivityTtfSetCard s = Robolectric.buildActivity(ActivityTtfSetCard.class, i).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return s.cards != null;
			}
		});
		assertEquals(CARD, s.cards.get(0).cardNo);
		// the card's limits as its bank (0102) sets them in the stand-in's bank table
		android.view.View row = s.bindCardListView.getAdapter().getView(0, null, s.bindCardListView);
		assertEquals("限额：单笔2万元,单日5万元", UserGateway.text(row, R.id.tvcardinfo_limit));
		UserGateway.click(s, R.id.btnConfirm);
		assertEquals("请先勾选日日生金开户协议", ShadowToast.getTextOfLatestToast());

		((CheckBox) s.findViewById(R.id.ttf_setbindcard_openagreement_checkbox)).setChecked(true);
		UserGateway.click(s, R.id.btnConfirm);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return s.isFinishing();
			}
		});
		assertEquals("开户成功", ShadowToast.getTextOfLatestToast());
		assertEquals(CARD, fund().cardNo);
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
	}

	@Test
	public void j32ChangesTheCardFromTheSettings() throws Exception {
		openFund(0, 0);
		GatewayData.Card c = new GatewayData.Card();
		c.ssid = user.ssid;
		c.cardNo = "6228480000000000032";
		c.bankName = "农业银行";
		c.bankCode = "0103";
		c.cardType = "0";
		gw.data.cards.get(user.ssid).add(c);
		Intent m = new Intent().putExtra("bindcardNo", CARD).putExtra("bankname", "工商银行");
		ActivityTtfManager mg = Robolectric.buildActivity(ActivityTtfManager.class, m).setup().get();
		UserGateway.click(mg, R.id.ttf_setting_related_cardinfo_layout);
		final ActivityTtfSetCard s = UserGateway.next(mg, ActivityTtfSetCard.class);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return s.cards != null;
			}
		});
		android.view.View row = s.bindCardListView.getAdapter().getView(1, null, s.bindCardListView);
		UserGateway.click(row.findViewById(R.id.radiobtnBank));
		UserGateway.click(s, R.id.btnConfirm);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(s).peekNextStartedActivity() != null;
			}
		});
		final ActivityTtfChangeBindCard cb = UserGateway.next(s, ActivityTtfChangeBindCard.class);
		// the pay password on the secure keyboard, whose mask the screen checks for six digits
		UserGateway.type(cb, R.id.ttf_payconfirm_pwd, PAY_PASSWORD);
		UserGateway.click(cb, R.id.ttf_payconfirm_btn);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cb.isFinishing();
			}
		});
		assertEquals("6228480000000000032", fund().cardNo);
	}

	@Test
	public void j33CashInThenCashOutChangesTheAssets() throws Exception {
		openFund(0, 0);
		Intent in = new Intent().putExtra("bindcardNo", CARD).putExtra("bankcode", "0102")
				.putExtra("bankname", "工商银行");
		final ActivityTtfCashIn c = Robolectric.buildActivity(ActivityTtfCashIn.class, in).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return c.bankTradingLimit != null && c.profitDate != null;
			}
		});
		UserGateway.type(c, R.id.etCashInAmount, "100");
		UserGateway.click(c, R.id.btnConfirm);
		Intent i = next(c);
		assertEquals("cashIn", i.getStringExtra("payType"));
		pay(i);
		assertEquals(ActivityTtfResult.class.getName(), lastStarted.getComponent().getClassName());
		assertEquals(10000, fund().balanceFen);
		// The cash-in records (the assets tile's page) list it.
		final ActivityTtfProfits r = Robolectric.buildActivity(ActivityTtfProfits.class,
				new Intent().putExtra("PAGE_TYPE", 0).putExtra("totalFund", "10000")).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return r.currentPage == 1;
			}
		});
		assertEquals(1, r.cashInAdapter.getCount());

		// More than the fund holds: the screen's own message, nothing sent.
		Intent out = new Intent().putExtra("canDraw", "10000").putExtra("transitFund", "0")
				.putExtra("depositFund", "0").putExtra("totalFund", "10000").putExtra("bindcardNo", CARD)
				.putExtra("bankcode", "0102").putExtra("bankname", "工商银行");
		final ActivityTtfCashOut o = Robolectric.buildActivity(ActivityTtfCashOut.class, out).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !o.firstLimitCheck;
			}
		});
		UserGateway.type(o, R.id.etCashOutAmount, "200");
		UserGateway.click(o, R.id.btnConfirm);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserGateway.dialogText() != null;
			}
		});
		assertEquals("转出金额超过了您的可转金额", UserGateway.dialogText());
		assertEquals(10000, fund().balanceFen);
		ShadowDialog.getLatestDialog().dismiss();

		UserGateway.type(o, R.id.etCashOutAmount, "40");
		UserGateway.click(o, R.id.btnConfirm);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(o).peekNextStartedActivity() != null;
			}
		});
		Intent p = next(o);
		assertEquals("cashOut", p.getStringExtra("payType"));
		pay(p);
		assertEquals(6000, fund().balanceFen);
	}

	/** Issue 31: the over-limit dialogs name the limits the gateway sends in fen: the card's 20000.00 and fast cash out's 5000.00. */
	@Test
	public void j33OverLimitDialogsNameTheLimits() throws Exception {
		openFund(1000000, 0);
		Intent in = new Intent().putExtra("bindcardNo", CARD).putExtra("bankcode", "0102")
				.putExtra("bankname", "工商银行");
		ActivityTtfCashIn c = Robolectric.buildActivity(ActivityTtfCashIn.class, in).setup().get();
		UserGateway.waitFor(() -> c.bankTradingLimit != null && c.profitDate != null);
		UserGateway.type(c, R.id.etCashInAmount, "20001");
		UserGateway.click(c, R.id.btnConfirm);
		assertEquals("转入金额超限，单笔累计不超过2万元", UserGateway.dialogText());

		Intent out = new Intent().putExtra("canDraw", "1000000").putExtra("transitFund", "0")
				.putExtra("depositFund", "0").putExtra("totalFund", "1000000").putExtra("bindcardNo", CARD)
				.putExtra("bankcode", "0102").putExtra("bankname", "工商银行");
		ActivityTtfCashOut o = Robolectric.buildActivity(ActivityTtfCashOut.class, out).setup().get();
		UserGateway.waitFor(() -> !o.firstLimitCheck);
		UserGateway.type(o, R.id.etCashOutAmount, "5001");
		UserGateway.click(o, R.id.btnConfirm);
		UserGateway.waitFor(() -> UserGateway.dialogText() != null && UserGateway.dialogText().startsWith("转出"));
		assertEquals("转出金额超限，单笔累计不超过5000元", UserGateway.dialogText());
	}

	private Intent lastStarted;

	/** The password dialog as the user fills it: the pay password, then OK; waits for the screen to close. */
	private void pay(Intent i) throws Exception {
		final ActivityTtfPayConfirm p = Robolectric.buildActivity(ActivityTtfPayConfirm.class, i).setup().get();
		UserGateway.type(p.passwordInput, PAY_PASSWORD);
		UserGateway.click(p.okButton);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return p.isFinishing();
			}
		});
		lastStarted = shadowOf(p).getNextStartedActivity();
	}

	@Test
	public void j34NotifySwitchAndClosing() throws Exception {
		openFund(0, 0).notify = "1";
		// The home screen loads the figures the closing check reads.
		ActivityTtf home = Robolectric.buildActivity(ActivityTtf.class).setup().get();
		UserGateway.waitFor(shown(home, R.id.tvAmountTotal));

		Intent m = new Intent().putExtra("bindcardNo", CARD).putExtra("bankname", "工商银行");
		final ActivityTtfManager mg = Robolectric.buildActivity(ActivityTtfManager.class, m).setup().get();
		final CheckBox notify = (CheckBox) mg.findViewById(R.id.gesture_control_checkbox_img);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return notify.isChecked();
			}
		});
		UserGateway.click(notify);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(fund().notify);
			}
		});
		assertEquals("0", mg.notifyStatus);

		final ActivityTtfAccountManager am = Robolectric.buildActivity(ActivityTtfAccountManager.class).setup()
				.get();
		UserGateway.click(am, R.id.ttfcancel);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(am.getString(R.string.dialog_ttf_account_cancel), UserGateway.dialogText());
		UserGateway.click(confirm.findViewById(R.id.btn_ok));
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return am.isFinishing();
			}
		});
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertTrue(fund().closed);
	}
}
