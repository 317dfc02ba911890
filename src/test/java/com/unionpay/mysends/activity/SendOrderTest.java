package com.unionpay.mysends.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.chinaums.AppDriver;
import com.unionpay.mysends.R;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.model.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J45: the courier mini-app, opened with the customer's extras, sends a parcel (sender and recipient from the
 * address book, goods, weight, a courier with its fee) to the FrontService stand-in, and its home list shows the
 * placed order and counts it in its figures (parcels, distance, days).
 */
@RunWith(RobolectricTestRunner.class)
public class SendOrderTest {

	@Test
	public void placedOrderShowsInTheList() throws Exception {
		AppDriver.startStandIns();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SendsMainActivity.class);
		start.putExtra("customerSource", "01");
		start.putExtra("mobile", "13800000001");
		start.putExtra("customerId", "C" + System.nanoTime());
		ActivityController<SendsMainActivity> mainController = Robolectric.buildActivity(SendsMainActivity.class, start).setup();
		SendsMainActivity main = mainController.get();
		assertTrue(AppDriver.until(() -> "您没有物流订单".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(AppDriver.until(() -> text(main, R.id.tv_frequency).startsWith("0次"), 5000));

		main.findViewById(R.id.rl_send_main).performClick();
		Intent sendIntent = next(main, SendActivity.class);
		SendActivity send = Robolectric.buildActivity(SendActivity.class, sendIntent).setup().get();
		// the address book answers the sender's and the recipient's pick
		send.findViewById(R.id.ll_addSend).performClick();
		Shadows.shadowOf(send).receiveResult(next(send, AddressActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("data", address("张三", "13800000001", "上海市", "上海市", "浦东新区", "世纪大道100号")));
		send.findViewById(R.id.cb_provision_send).performClick();
		send.findViewById(R.id.btn_submit_send).performClick();
		assertEquals("请添加收件人信息", ShadowToast.getTextOfLatestToast());
		send.findViewById(R.id.rl_addAddresseeInfo).performClick();
		Shadows.shadowOf(send).receiveResult(next(send, AddressActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("data", address("李四", "13900000002", "北京市", "北京市", "朝阳区", "建国路1号")));
		assertEquals("李四", text(send, R.id.tv_addresseeName));
		((EditText) send.findViewById(R.id.et_goods_type)).setText("文件");
		((EditText) send.findViewById(R.id.et_weight)).setText("3");
		send.findViewById(R.id.btn_submit_send).performClick();

		Intent companiesIntent = nextStarted(LogisticsCompanyActivity.class);
		LogisticsCompanyActivity companies = Robolectric.buildActivity(LogisticsCompanyActivity.class, companiesIntent).setup().get();
		ListView all = (ListView) companies.findViewById(R.id.listView_all);
		// 中通: 10 for the first kg and 4 for each of the two further kg, between two provinces
		int zto = 2;
		assertEquals("中通快递", ((TextView) all.getAdapter().getView(zto, null, all).findViewById(R.id.tv_name_item_logistics)).getText().toString());
		assertTrue(((TextView) all.getAdapter().getView(zto, null, all).findViewById(R.id.tv_money_item_logistics)).getText().toString().contains("18"));
		all.performItemClick(all.getAdapter().getView(zto, null, all), zto, zto);

		Intent submitIntent = Shadows.shadowOf(companies).getNextStartedActivity();
		SubmitOrder submit = Robolectric.buildActivity(SubmitOrder.class, submitIntent).setup().get();
		submit.findViewById(R.id.btn_subimt_submitOrder).performClick();
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure_dialog_orderSubmit) != null, 10000));
		Dialog done = ShadowDialog.getLatestDialog();
		String orderId = ((TextView) done.findViewById(R.id.tv_order_dialog_orderSubmit)).getText().toString();
		assertTrue(orderId, orderId.length() > 8);
		done.findViewById(R.id.btn_sure_dialog_orderSubmit).performClick();
		assertTrue(Constans.isSubmitSuccess);

		mainController.pause().resume();
		ListView list = (ListView) main.findViewById(R.id.listView_main);
		assertTrue(AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
		android.view.View rowView = list.getAdapter().getView(0, null, list);
		String row = AppDriverTexts.of(rowView);
		assertTrue(row, row.contains("中通快递") && row.contains(orderId) && row.contains("李四"));
		list.performItemClick(rowView, 0, 0);
		SendDetailsActivity details = Robolectric.buildActivity(SendDetailsActivity.class, next(main, SendDetailsActivity.class)).setup().get();
		assertEquals(orderId, text(details, R.id.tv_number_send_details));
		assertEquals("已下单", text(details, R.id.tv_status_send_details));

		// opened again, its figures count the order: Shanghai to Beijing, about 1067 km, 3 days at 中通's 500 km a day
		SendsMainActivity again = Robolectric.buildActivity(SendsMainActivity.class, start).setup().get();
		assertTrue(AppDriver.until(() -> text(again, R.id.tv_frequency).startsWith("1次"), 10000));
		assertTrue(text(again, R.id.tv_total_distance), text(again, R.id.tv_total_distance).startsWith("106"));
		assertTrue(text(again, R.id.tv_use_time), text(again, R.id.tv_use_time).startsWith("3.0天"));
	}

	private static AddressInfo address(String name, String phone, String prov, String city, String area, String detail) {
		AddressInfo a = new AddressInfo();
		a.setName(name);
		a.setPhone(phone);
		a.setProvName(prov);
		a.setCityName(city);
		a.setAreaName(area);
		a.setDetailAddress(detail);
		a.setAreaCode("000000");
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent next(Activity from, Class<?> cls) {
		Intent i = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	private static Intent nextStarted(Class<?> cls) throws Exception {
		for (int n = 0; n < 20; n++) {
			Intent i = AppDriver.nextActivity(1000);
			if (i != null && cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		throw new AssertionError("not started: " + cls.getName());
	}

	/** The texts of a list row. */
	static final class AppDriverTexts {
		static String of(android.view.View v) {
			StringBuilder sb = new StringBuilder();
			collect(v, sb);
			return sb.toString();
		}

		private static void collect(android.view.View v, StringBuilder sb) {
			if (v instanceof TextView) {
				sb.append(((TextView) v).getText()).append('\n');
			}
			if (v instanceof android.view.ViewGroup) {
				for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
					collect(((android.view.ViewGroup) v).getChildAt(i), sb);
				}
			}
		}
	}
}
