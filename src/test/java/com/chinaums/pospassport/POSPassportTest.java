package com.chinaums.pospassport;

import static com.welbera.chinaums.user.UserGateway.click;
import static com.welbera.chinaums.user.UserGateway.toastText;
import static com.welbera.chinaums.user.UserGateway.type;
import static com.welbera.chinaums.user.UserGateway.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.melvitix.powerenter.PEKbdActivity;
import com.renritec.pospassport.POSPassport;
import com.renritec.pospassport.POSService;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/**
 * J40, the POS passport: bind a debit card to the wallet's virtual card (SMS verify), get a one-time pay code for
 * it, show and play a code on the passport screen, unbind; a wrong SMS code; and bind a credit card (CVN2, expiry).
 */
@RunWith(RobolectricTestRunner.class)
public class POSPassportTest {

	static final String MOBILE = "13800000040", CARD = "6222021000111222336";

	UserGateway gw;
	GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.server.data().addUser(MOBILE, "pw123456");
		user.realName = "张三";
		user.certNo = "310101199001011234";
		user.gender = "1";
		GatewayData.Account a = new GatewayData.Account();
		a.ssid = user.ssid;
		a.accountNo = "6" + user.ssid.substring(1);
		a.payPassword = "123456";
		a.active = true;
		gw.server.data().accounts.put(user.ssid, a);
		gw.login(MOBILE, "pw123456");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	/** The bind screen with the ICBC debit card typed in and an SMS code asked for. */
	private POSPassportBindDebitCard fillBindForm() throws Exception {
		final POSPassportBindDebitCard a = Robolectric.buildActivity(POSPassportBindDebitCard.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				click(a, R.id.text_bank_name);
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing();
			}
		});
		ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.card_bank_spinner_list);
		for (int i = 0; i < banks.getAdapter().getCount(); i++) {
			if ("中国工商银行".equals(banks.getAdapter().getItem(i).toString())) {
				banks.performItemClick(null, i, i);
			}
		}
		assertEquals("中国工商银行", ((TextView) a.findViewById(R.id.text_bank_name)).getText().toString());
		type(a, R.id.edit_card_number, CARD);
		type(a, R.id.edit_card_password, "111111");
		type(a, R.id.edit_mobile_number, MOBILE);
		click(a, R.id.button_send_code);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.sms(MOBILE) != null && "请注意查收您的短信".equals(toastText());
			}
		});
		return a;
	}

	@Test
	public void bindDebitCardGetACodeShowAndPlayItThenUnbind() throws Exception {
		final POSPassportBindDebitCard bind = fillBindForm();
		type(bind, R.id.edit_sms_code, gw.sms(MOBILE));
		click(bind, R.id.button_submit);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bind.isFinishing();
			}
		});
		assertEquals("POS通绑卡成功", toastText());
		GatewayData.Card card = gw.server.data().cards.get(user.ssid).get(0);
		assertEquals(CARD, card.cardNo);
		assertEquals("1", card.boundSource);

		// A one-time pay code for the new card, as the account screen starts the pay-method picker.
		final POSPassportTypeSwitchActivity pick = Robolectric.buildActivity(POSPassportTypeSwitchActivity.class)
				.setup().get();
		final Dialog pay = ShadowDialog.getLatestDialog();
		pay.findViewById(R.id.switch_layout).performClick();
		final Dialog list = ShadowDialog.getLatestDialog();
		final ListView options = (ListView) list.findViewById(R.id.option_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return options.getAdapter().getCount() == 3;
			}
		});
		assertEquals("中国工商银行 (尾号2336)", options.getAdapter().getItem(1));
		options.performItemClick(null, 1, 1);
		assertEquals("中国工商银行 (尾号2336)支付", ((TextView) pay.findViewById(R.id.type_text)).getText().toString());
		((TextView) pay.findViewById(R.id.password)).setText("123456");
		pay.findViewById(R.id.btn_pay).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !pay.isShowing();
			}
		});
		assertEquals(CARD, new String(CryptoFacade.decodeString(PreferenceStore.getInstance().getCardNo(pick,
				UserInfo.SSID)), "UTF-8"));

		// The passport screen, as POSService starts it with the signed-in session: a code shown and played.
		Intent start = new Intent().putExtra("type", "1").putExtra("userName", UserInfo.USER_NAME)
				.putExtra("accountNo", UserInfo.ACCOUNTNO).putExtra("ssid", UserInfo.SSID)
				.putExtra("sessionID", UserInfo.SessionID).putExtra("keyDesedeReport", UserInfo.KEY_DESEDE_REPORT)
				.putExtra("puzzleDate", new byte[] { 4, 2 }).putExtra("mobile", MOBILE).putExtra("email", "");
		POSService service = Robolectric.buildService(POSService.class, start).create().get();
		service.onStartCommand(start, 0, 1);
		Intent shown = shadowOf(service).getNextStartedActivity();
		final POSPassport passport = Robolectric.buildActivity(POSPassport.class, shown).setup().get();
		final TextView code = (TextView) passport.findViewById(R.id.code_content);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return code.getText().length() > 0
						&& ((TextView) passport.findViewById(R.id.balanceText)).getText().length() > 0;
			}
		});
		assertTrue(code.getText().toString(), code.getText().toString().matches("\\d{4} \\d{4} \\d{4} \\d{4}"));
		assertEquals("0.00元", ((TextView) passport.findViewById(R.id.balanceText)).getText().toString());
		ShadowLog.clear();
		passport.findViewById(R.id.audioBt).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VoicePayPlayer")) {
					if (item.msg.startsWith("sent lenth:") && !item.msg.equals("sent lenth:0")) {
						return true;
					}
				}
				return false;
			}
		});
		passport.finish();

		// Unbind, as the card list starts it, with the payment password typed on the secure keyboard.
		final POSPassportUnBindActivity unbind = Robolectric.buildActivity(POSPassportUnBindActivity.class,
				new Intent().putExtra("bankCode", card.bankCode).putExtra("bankCardNo", CARD)
						.putExtra("boundSource", "1").putExtra("cardtype", "bankcard")).setup().get();
		assertEquals("解除已绑定的银行卡",
				((TextView) unbind.unbindDialog.findViewById(R.id.unbind_content)).getText().toString());
		typeOnKeyboard(unbind, unbind.passwordEdit, "123456");
		unbind.unbindDialog.findViewById(R.id.btn_unbind_ok).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return unbind.isFinishing();
			}
		});
		assertTrue(gw.server.data().cards.get(user.ssid).isEmpty());
	}

	@Test
	public void aWrongSmsCodeShowsTheGatewaysMessageAndBindsNothing() throws Exception {
		final POSPassportBindDebitCard bind = fillBindForm();
		String sent = gw.sms(MOBILE);
		type(bind, R.id.edit_sms_code, sent.equals("000000") ? "111111" : "000000");
		click(bind, R.id.button_submit);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "短信验证码错误".equals(toastText());
			}
		});
		assertFalse(bind.isFinishing());
		assertTrue(gw.server.data().cards.get(user.ssid) == null || gw.server.data().cards.get(user.ssid).isEmpty());
	}

	@Test
	public void bindACreditCardWithItsCvn2AndExpiry() throws Exception {
		final String credit = "6225750000040044";
		final POSPassportBindCreditCard bind = Robolectric.buildActivity(POSPassportBindCreditCard.class).setup()
				.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !bind.bankList.isEmpty();
			}
		});
		click(bind, R.id.bankName);
		ListView banks = (ListView) bind.bankDialog.findViewById(R.id.dialog_view);
		for (int i = 0; i < banks.getAdapter().getCount(); i++) {
			if ("招商银行".equals(banks.getAdapter().getItem(i).toString())) {
				banks.performItemClick(null, i, i);
			}
		}
		type(bind, R.id.cardNo, credit);
		type(bind, R.id.cvn2, "123");
		((Spinner) bind.findViewById(R.id.province)).setSelection(11);
		((Spinner) bind.findViewById(R.id.city)).setSelection(15);
		type(bind, R.id.phone, MOBILE);
		click(bind, R.id.btnSendCode);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gw.sms(MOBILE) != null;
			}
		});
		type(bind, R.id.smsCode, gw.sms(MOBILE));
		click(bind, R.id.btnConfirm);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bind.isFinishing();
			}
		});
		assertEquals("POS通绑卡成功", toastText());
		GatewayData.Card card = gw.server.data().cards.get(user.ssid).get(0);
		assertEquals(credit, card.cardNo);
		assertEquals("1", card.cardType);
	}

	/** Opens the secure keyboard from the field and taps the digits (see PEEditTextTest for the key grid). */
	private static void typeOnKeyboard(android.app.Activity screen, View field, String digits) throws Exception {
		long t = SystemClock.uptimeMillis();
		field.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent open = shadowOf(screen).getNextStartedActivity();
		PEKbdActivity kbd = Robolectric.buildActivity(PEKbdActivity.class, open).setup().get();
		int w = 900, h = 1600;
		java.lang.reflect.Constructor<?> renderer = Class.forName("com.melvitix.powerenter.KbdRenderer")
				.getDeclaredConstructor(PEKbdActivity.class);
		renderer.setAccessible(true);
		((android.opengl.GLSurfaceView.Renderer) renderer.newInstance(kbd)).onSurfaceChanged(null, w, h);
		View glView = ((ViewGroup) ((ViewGroup) kbd.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		for (char ch : digits.toCharArray()) {
			int d = ch - '0';
			int r = d == 0 ? 3 : (d - 1) / 3, c = d == 0 ? 1 : (d - 1) % 3;
			float x = (c + 0.5f) * w / 3, y = h / 2 + (r + 0.5f) * (h - h / 2) / 4;
			glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		}
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
	}
}
