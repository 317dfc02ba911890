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
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.welbera.chinaums.user.ActivityVAdealDetail;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/** J17: the wallet balance on the balance screen, then its statement with the balance after each entry. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyBalanceTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		GatewayData.User u = gw.walletUser("13800000011", "123456", 12345, null, null);
		GatewayData.Order o = new GatewayData.Order();
		o.orderId = "1";
		o.ssid = u.ssid;
		o.type = "in";
		o.state = "1";
		o.amountFen = 12345;
		o.time = "20260101093000";
		o.memo = "转账转入";
		gw.data.orders.put(o.orderId, o);
		gw.login("13800000011");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void showsBalanceAndStatement() throws Exception {
		final ActivityMyBalance balance = Robolectric.buildActivity(ActivityMyBalance.class).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "123.45".equals(UserGateway.text(balance, R.id.my_balance));
			}
		});

		// the balance's actions name themselves
		assertEquals("充值", UserGateway.text(balance, R.id.recharge_container));
		assertEquals("转账", UserGateway.text(balance, R.id.transaction_container));
		assertEquals("提现", UserGateway.text(balance, R.id.cash_out_container));
		assertEquals("交易明细", UserGateway.text(balance, R.id.trade_detail_list));
		UserGateway.click(balance, R.id.trade_detail_list);
		Intent next = Shadows.shadowOf(balance).getNextStartedActivity();
		assertEquals(ActivityVAdealDetail.class.getName(), next.getComponent().getClassName());
		ActivityVAdealDetail detail = Robolectric.buildActivity(ActivityVAdealDetail.class, next).setup().get();
		final ListView list = (ListView) detail.findViewById(R.id.ci_ilife_mygroupbuy_list_pay);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1;
			}
		});
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("转账转入", UserGateway.text(row, R.id.ci_ilife_mygroup_tv_order_name));
		assertEquals("+ 123.45", UserGateway.text(row, R.id.ci_ilife_mygroup_tv_money));
		assertEquals("余额：123.45", UserGateway.text(row, R.id.ci_ilife_mygroup_tv_pay_state));
	}
}
