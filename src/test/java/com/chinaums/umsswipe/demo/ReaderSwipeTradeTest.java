package com.chinaums.umsswipe.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.chinaums.umsswipe.IdResources;
import com.lanberix.chinaums.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.gateway.DeviceHandlers;

/** J38: the reader test app's swiped-card consume (McrConsume) against its front, device check and HSM stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SwipeApplication.class)
public class ReaderSwipeTradeTest {

	private Activity consume;
	private TextView log;

	@Before
	public void setUp() throws Exception {
		ReaderApp.startStandIns();
		System.setProperty("me30.card.type", "swipe");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		consume = ReaderApp.open(home, IdResources.mcr_consume);
		assertEquals(McrConsumeActivity.class, consume.getClass());
		log = (TextView) consume.findViewById(R.id.message);
	}

	@After
	public void tearDown() {
		SwipeApplication.getDriver().stopBluetooth();
		System.clearProperty("me30.card.type");
		System.clearProperty("me30.pin");
	}

	/** The order's id and time come from the front; the pay then takes 1 fen from the card's bank account. */
	private String orderAndSwipe() throws Exception {
		consume.findViewById(IdResources.bookorder).performClick();
		String text = ReaderApp.waitFor(log, "订单号#");
		assertTrue(text, text.matches("(?s).*orderTime#\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n订单号#\\d{18}\n.*"));
		consume.findViewById(IdResources.pay).performClick();
		ReaderApp.pickReader(consume);
		return ReaderApp.waitFor(log, "交易结果返回报文#");
	}

	@Test
	public void swipeBeforeTheOrderAsksForIt() throws Exception {
		consume.findViewById(IdResources.pay).performClick();
		ReaderApp.pickReader(consume);
		ReaderApp.waitFor(log, "认证随机数为空，请先下单~");
	}

	@Test
	public void swipeWithTheRightPinPaysOne() throws Exception {
		long before = DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen;
		String text = orderAndSwipe();
		// the HSM gave the reader's track back; the console checked the box
		assertTrue(text, text.toUpperCase().contains("磁道明文: 6222021001115678901D3012101"));
		assertTrue(text, text.contains("盒子认证结果：{\"respCode\":\"00\""));
		assertTrue(text, text.contains("交易结果返回报文#{\"respCode\":\"00\""));
		ReaderApp.waitFor(log, "交易结果确认......");
		assertEquals(before - 1, DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen);
	}

	/** A PIN cancelled on the reader sends no pay to the front. */
	@Test
	public void swipeWithTheCancelledPinSendsNoPay() throws Exception {
		System.setProperty("me30.pin", "cancel");
		consume.findViewById(IdResources.bookorder).performClick();
		ReaderApp.waitFor(log, "订单号#");
		consume.findViewById(IdResources.pay).performClick();
		ReaderApp.pickReader(consume);
		String text = ReaderApp.waitFor(log, "PINResult#CANCEL");
		assertTrue(text, text.contains("密码输入未完成，不提交交易"));
	}

	@Test
	public void swipeWithAWrongPinIsRefused() throws Exception {
		System.setProperty("me30.pin", "654321");
		long before = DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen;
		orderAndSwipe();
		ReaderApp.waitFor(log, "交易失败#密码错误");
		assertEquals(before, DeviceHandlers.BANK.get(DeviceHandlers.TEST_PAN).balanceFen);
	}
}
