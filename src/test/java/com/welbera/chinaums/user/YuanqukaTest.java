package com.welbera.chinaums.user;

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
import android.view.View;
import android.widget.ListView;

import com.lanberix.chinaums.ActivitySelectedYanquType;
import com.lanberix.chinaums.MyCardAddCardERPActivity;
import com.lanberix.chinaums.MyCardVerifyCodeERPActivity;
import com.lanberix.chinaums.MyInputCardInfoERPActivity;
import com.lanberix.chinaums.R;

import cn.welbera.digest.DigestUtil;

import stub.gateway.GatewayData;

/**
 * J24: the park-card home. With no card the trade query asks for one; the user adds a park card (number, park,
 * name and phone, SMS code) from card management, and the list there shows it. The trade query shows a card's
 * trades.
 */
@RunWith(RobolectricTestRunner.class)
public class YuanqukaTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.server.data().addUser("13800000033", "pw123456");
		gw.login("13800000033", "pw123456");
		// Let the login screen go on to whatever it opens next (home or the gesture set-up), then start from the
		// park-card home as the "me" page opens it.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private static void waitForStart(final Activity a) throws Exception {
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(a).peekNextStartedActivity() != null;
			}
		});
	}

	@Test
	public void bindsAParkCardAndListsIt() throws Exception {
		final YuanqukaHomeActivity home = Robolectric.buildActivity(YuanqukaHomeActivity.class).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !home.queryDialog.isShowing();
			}
		});
		// the home's three entries name themselves
		assertEquals("园区卡\n交易查询\n在线充值\n卡片管理\n", com.lanberix.chinaums.AppDriver.texts(home));
		UserGateway.click(home, R.id.trade_check_container);
		assertEquals("您还没有绑定园区卡，请先添加园区卡", UserGateway.toastText());

		UserGateway.click(home, R.id.cards_manager_container);
		YuanqukaManagerActivity manager = UserGateway.next(home, YuanqukaManagerActivity.class);
		UserGateway.click(manager, R.id.erp_add_quickcard);
		MyCardAddCardERPActivity add = UserGateway.next(manager, MyCardAddCardERPActivity.class);
		UserGateway.type(add, R.id.new_card_number_input, "31000012345678");
		UserGateway.click(add, R.id.yuanqu);
		waitForStart(add);
		ActivitySelectedYanquType parks = UserGateway.next(add, ActivitySelectedYanquType.class);
		ListView list = (ListView) parks.findViewById(R.id.yuanquName_listview);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("张江高科园区", ((android.widget.TextView) first.findViewById(R.id.yuanquname_tv)).getText().toString());
		list.performItemClick(first, 0, 0);
		Shadows.shadowOf(add).receiveResult(parks.getIntent(), Activity.RESULT_OK,
				Shadows.shadowOf(parks).getResultIntent());
		assertEquals("张江高科园区", ((android.widget.TextView) add.findViewById(R.id.yuanqukaTextview)).getText().toString());

		UserGateway.click(add, R.id.new_card_apply_button);
		MyInputCardInfoERPActivity info = UserGateway.next(add, MyInputCardInfoERPActivity.class);
		UserGateway.type(info, R.id.mycard_input_cardinfo_username, "李四");
		UserGateway.type(info, R.id.mycard_input_cardinfo_phonenum_edit, "13900000033");
		((android.widget.CheckBox) info.findViewById(R.id.mycard_input_cardinfo_agreement_checkbox)).setChecked(true);
		UserGateway.click(info, R.id.mycard_verify_input_info_btn_next);
		MyCardVerifyCodeERPActivity verify = UserGateway.next(info, MyCardVerifyCodeERPActivity.class);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.sms("13900000033") != null;
			}
		});
		UserGateway.type(verify, R.id.input_code, gw.sms("13900000033"));
		UserGateway.click(verify, R.id.submit);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "园区卡绑定成功".equals(UserGateway.toastText());
			}
		});

		// The bind broadcast reloads the card list of card management.
		final ListView cards = (ListView) manager.findViewById(R.id.lv_cards_container);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cards.getAdapter() != null && cards.getAdapter().getCount() == 1;
			}
		});
		View row = cards.getAdapter().getView(0, null, cards);
		assertEquals("张江高科园区", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());
	}

	/** The user's one park card, at 张江高科园区, as the gateway holds it. */
	private static GatewayData.ParkCard parkCard(GatewayData data) {
		GatewayData.ParkCard c = new GatewayData.ParkCard();
		c.ssid = data.findUser("13800000033").ssid;
		c.cardNo = "31000012345678";
		c.mcCode = "898310000000001";
		c.mcName = "张江高科园区";
		c.phone = "13900000033";
		data.parkCards.put(c.ssid, new java.util.ArrayList<GatewayData.ParkCard>(java.util.Arrays.asList(c)));
		return c;
	}

	/** The trade query lists what the park card paid and was loaded with, newest first, with the balance after. */
	@Test
	public void tradeQueryListsTheCardsTrades() throws Exception {
		GatewayData data = gw.server.data();
		GatewayData.ParkCard c = parkCard(data);
		c.bindDate = "20261201";
		c.balanceFen = 8800;
		trade(data, c, "1", 10000, "20261201090000", "充值");
		trade(data, c, "2", -1200, "20261210120000", "消费");

		YuanqukaManagerActivity cards = firstCardFrom(R.id.trade_check_container);
		final ActivityERPVAdealDetail detail = UserGateway.next(cards, ActivityERPVAdealDetail.class);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.dealAdapter.getCount() == 2;
			}
		});
		ListView rows = (ListView) detail.findViewById(R.id.ci_ilife_mygroupbuy_list_pay);
		View last = detail.dealAdapter.getView(0, null, rows);
		assertEquals("消费", UserGateway.text(last, R.id.ci_ilife_mygroup_tv_order_name));
		assertEquals("-12.00", UserGateway.text(last, R.id.ci_ilife_mygroup_tv_money));
		assertEquals("2026-12-10", UserGateway.text(last, R.id.ci_ilife_mygroup_tv_order_time));
		assertEquals("余额：88.00", UserGateway.text(last, R.id.ci_ilife_mygroup_tv_pay_state));
		View first = detail.dealAdapter.getView(1, null, rows);
		assertEquals("+100.00", UserGateway.text(first, R.id.ci_ilife_mygroup_tv_money));
		assertEquals("余额：100.00", UserGateway.text(first, R.id.ci_ilife_mygroup_tv_pay_state));
	}

	/** The card's page offers the password change; its screen names its fields and button, and the new password holds. */
	@Test
	public void changesTheParkCardsPassword() throws Exception {
		GatewayData data = gw.server.data();
		GatewayData.ParkCard c = parkCard(data);
		c.passwordHash = DigestUtil.hashString("111111").toUpperCase();

		YuanqukaManagerActivity cards = firstCardFrom(R.id.cards_manager_container);
		YuanqukaItemManagerActivity item = UserGateway.next(cards, YuanqukaItemManagerActivity.class);
		final ListView functions = (ListView) item.findViewById(R.id.erp_function_list);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return functions.getAdapter() != null && functions.getAdapter().getCount() > 0;
			}
		});
		View row = functions.getAdapter().getView(0, null, functions);
		assertEquals("交易密码变更", UserGateway.text(row, R.id.title_function1));
		UserGateway.click(row.findViewById(R.id.function1_container));

		ErpChangePasswordActivity change = UserGateway.next(item, ErpChangePasswordActivity.class);
		assertEquals("请输入旧交易密码", ((android.widget.TextView) change.findViewById(R.id.old_pay_password)).getHint().toString());
		assertEquals("确定", UserGateway.text(change, R.id.btn_confirm));
		UserGateway.type(change, R.id.old_pay_password, "111111");
		UserGateway.type(change, R.id.new_pay_password, "222222");
		UserGateway.type(change, R.id.confirm_pay_password, "222222");
		UserGateway.click(change, R.id.btn_confirm);
		UserGateway.waitForToast("更改密码成功");
		assertEquals(DigestUtil.hashString("222222").toUpperCase(), c.passwordHash);
	}

	/** An order the park card paid (negative) or was loaded with. */
	private static void trade(GatewayData data, GatewayData.ParkCard c, String id, long fen, String time, String memo) {
		GatewayData.Order o = new GatewayData.Order();
		o.orderId = id;
		o.ssid = c.ssid;
		o.type = "park";
		o.state = "1";
		o.amountFen = fen;
		o.time = time;
		o.memo = memo;
		o.payCard = c.cardNo;
		data.orders.put(id, o);
	}

	/** The park-card home's entry tapped, then the first card in the card list it opens. */
	private static YuanqukaManagerActivity firstCardFrom(int entry) throws Exception {
		final YuanqukaHomeActivity home = Robolectric.buildActivity(YuanqukaHomeActivity.class).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !home.queryDialog.isShowing();
			}
		});
		UserGateway.click(home, entry);
		YuanqukaManagerActivity cards = UserGateway.next(home, YuanqukaManagerActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.lv_cards_container);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return cards;
	}
}
