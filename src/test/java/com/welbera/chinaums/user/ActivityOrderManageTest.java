package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.ComBizAppPermission;

import stub.gateway.GatewayData;

/** J29: the user's payment orders, listed from the gateway, and one deleted by a long press. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderManageTest {

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000061");
		GatewayData data = gw.server.data();
		user = data.findUser("13800000061");
		order(data, "20261201100000A1", "1", 1250, "20261201100000");
		order(data, "20261202110000B2", "0", 300, "20261202110000");
	}

	private void order(GatewayData data, String id, String state, long fen, String time) {
		GatewayData.Order o = new GatewayData.Order();
		o.orderId = id;
		o.ssid = user.ssid;
		o.type = "5";
		o.state = state;
		o.amountFen = fen;
		o.time = time;
		o.memo = "商户订单支付";
		data.orders.put(id, o);
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void listsTheOrdersAndDeletesOne() throws Exception {
		// as the home screen starts it
		final ActivityOrderManage a = Robolectric
				.buildActivity(ActivityOrderManage.class,
						new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityOrderManage.class))
				.setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ActivityOrderManage.paylist.size() == 2;
			}
		});
		// newest first
		assertEquals("20261202110000B2", ActivityOrderManage.paylist.get(0).orderid);
		ListView list = (ListView) a.findViewById(R.id.ci_ilife_mygroupbuy_list_pay);

		// long press on the first row (position 1: the list's header comes first), then "删除"
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "删除订单成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(1, ActivityOrderManage.paylist.size());
		assertEquals("20261201100000A1", ActivityOrderManage.paylist.get(0).orderid);
		assertEquals("DEL", gw.server.data().orders.get("20261202110000B2").state);
		assertTrue(a.findViewById(R.id.layout_nolist_order).getVisibility() != android.view.View.VISIBLE);
	}

	/**
	 * J29: a merchant app hands its order to the pay-order screen (the payPackageEntry it was given); the gateway
	 * checks the merchant's sign on the order (issue 32: one not made with the merchant's key is refused with the
	 * gateway's message) and the pay goes on to the pay dialog on that order.
	 */
	@Test
	public void checksAMerchantAppsOrderAndGoesOnToItsPay() throws Exception {
		ActivityQmf3rdPayOrder refused = merchantOrder("c2lnbg==");
		UserGateway.waitFor(() -> refused.isFinishing());
		assertTrue(Shadows.shadowOf(refused).getResultIntent().getStringExtra("result").contains("商户签名有误"));
		Intent next = payDialogOf(merchantOrder(merchantSign()));
		assertEquals("20261202110000B2", next.getBundleExtra("data").getString("orderId"));
		assertEquals("300", next.getBundleExtra("data").getString("amount"));
		// exported: merchant apps, other packages, start it by the entry PayParamBuilder hands them
		assertTrue(refused.getPackageManager().getActivityInfo(refused.getComponentName(), 0).exported);
	}

	/** The merchant's sign on its order, made with its key as the gateway's check says. */
	private String merchantSign() throws Exception {
		javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
		mac.init(new javax.crypto.spec.SecretKeySpec(gw.data.merchantKeys.get("898310000000001").getBytes("UTF-8"), "HmacSHA256"));
		return java.util.Base64.getEncoder().encodeToString(mac.doFinal("ChrCode=UTF-8&TransId=20261202110000B2".getBytes("UTF-8")));
	}

	/** The pay-order screen on a merchant app's order with the given sign, for a user whose wallet holds 50 yuan. */
	private ActivityQmf3rdPayOrder merchantOrder(String merSign) throws Exception {
		GatewayData.Account account = new GatewayData.Account();
		account.ssid = user.ssid;
		account.accountNo = "6000000000000061";
		account.payPassword = "135790";
		account.balanceFen = 5000;
		account.active = true;
		gw.data.accounts.put(user.ssid, account);
		gw.data.orders.get("20261202110000B2").merchantId = "898310000000001";
		gw.login("13800000061");
		String payOrder = new org.json.JSONObject().put("MerSign", merSign).put("ChrCode", "UTF-8")
				.put("TransId", "20261202110000B2").put("MerchantID", "898310000000001")
				.put("MerchantOrderID", "M20261202").put("ExtraCommonParam", "").toString();
		return Robolectric.buildActivity(ActivityQmf3rdPayOrder.class,
				new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityQmf3rdPayOrder.class)
						.putExtra("payOrder", payOrder))
				.setup().get();
	}

	/** The pay dialog that the screen starts once the gateway has checked the order. */
	private static Intent payDialogOf(final ActivityQmf3rdPayOrder a) throws Exception {
		final Intent[] next = new Intent[1];
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
				return next[0] != null || a.isFinishing();
			}
		});
		assertEquals(com.chinaums.thirdbiz.quickpay.ActivityPayDialog.class.getName(),
				next[0].getComponent().getClassName());
		return next[0];
	}

	/** Issue 31: the merchant app's order paid in the pay dialog from the wallet hands the merchant app its success result. */
	@Test
	public void aMerchantAppsOrderPaidInThePayDialogReturnsSuccess() throws Exception {
		user.questions.add(new String[] { "q1", "a1" });
		ActivityQmf3rdPayOrder a = merchantOrder(merchantSign());
		UserInfo.IDENTITYVALIDSTAT = "03";
		UserInfo.IDCARDSTAT = "1";
		Intent dialog = payDialogOf(a);
		ActivityPayDialog pay = Robolectric.buildActivity(ActivityPayDialog.class, dialog).setup().get();
		// the fix the locator stored earlier
		pay.getSharedPreferences("sourceLocation", 0).edit().putString("Longitude", "121.470000")
				.putString("Latitude", "31.230000").commit();
		Dialog sheet = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			sheet = d.findViewById(R.id.btnPayDialogOK) != null ? d : sheet;
		}
		TextView ok = (TextView) sheet.findViewById(R.id.btnPayDialogOK);
		UserGateway.waitFor(() -> "立即付款".equals(ok.getText().toString()));
		UserGateway.type(sheet.findViewById(android.R.id.content), R.id.paydialog_password_input, "135790");
		UserGateway.click(ok);
		Robolectric.buildActivity(ComBizAppPermission.class, Shadows.shadowOf(pay).getNextStartedActivity()).setup();
		UserGateway.waitFor(() -> pay.getString(R.string.pay_success).equals(UserGateway.dialogText()));
		UserGateway.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
		assertTrue(pay.isFinishing());
		Shadows.shadowOf(a).receiveResult(dialog, Shadows.shadowOf(pay).getResultCode(), Shadows.shadowOf(pay).getResultIntent());
		String result = Shadows.shadowOf(a).getResultIntent().getStringExtra("result");
		assertEquals(result, "0000", new org.json.JSONObject(result).getString("RespCode"));
		assertEquals(result, "20261202110000B2", new org.json.JSONObject(result).getString("TransId"));
		assertEquals(result, "3.00", new org.json.JSONObject(result).getString("MerchantOrderAmt"));
	}

	/** J29: the saved cards as a page's history request opens them (the gateway's list); one deleted. */
	@Test
	public void savedCardsListedAndDeleted() throws Exception {
		GatewayData.HistoryData h = new GatewayData.HistoryData();
		h.dataNo = "a1b2";
		h.dataType = "01";
		h.fields.put("dataDetail", "{\"cardNumber\":\"6225880000001234\",\"bankName\":\"招商银行\",\"userName\":\"张三\"}");
		gw.data.history.put(user.ssid, new java.util.ArrayList<GatewayData.HistoryData>(java.util.Arrays.asList(h)));
		String data = "{\"errCode\":\"0000\",\"dataList\":[{\"dataNo\":\"a1b2\",\"dataDetail\":"
				+ h.fields.get("dataDetail") + "}]}";
		final com.lanberix.chinaums.ActivityCreditPaymentsHistory a = Robolectric.buildActivity(
				com.lanberix.chinaums.ActivityCreditPaymentsHistory.class,
				new Intent().putExtra("data", data).putExtra("dataType", "01")).setup().get();
		ListView list = (ListView) a.findViewById(R.id.cardlist);
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("招商银行  张三  尾号1234", UserGateway.text(row, R.id.tvcardinfo));
		UserGateway.click(a, R.id.uptl_tmp_btn);
		UserGateway.click(row.findViewById(R.id.ivdeletecard));
		UserGateway.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.cardlist_nodata_prompt).getVisibility() == android.view.View.VISIBLE;
			}
		});
		assertEquals("暂无银行卡", UserGateway.text(a, R.id.cardlist_nodata_prompt));
		assertTrue(gw.data.history.get(user.ssid).isEmpty());
	}
}
