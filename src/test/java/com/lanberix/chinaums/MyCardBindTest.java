package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/**
 * J22: from "my bank cards" the user adds a debit card (number, then the bank the BIN names, phone, card
 * password, then the SMS code sent to that phone), sees it listed, and unbinds it again. A wrong SMS code
 * shows the gateway's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardBindTest {

	static final String CARD = "6222020200112233446";
	static final String MOBILE = "13800000031";

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.walletUser(MOBILE, "123456", 0, "张三", "310101199001011234");
		user.questions.add(new String[] { "q", "a" });
		gw.login(MOBILE);
		// As the login screen (gender) and the wallet's user-info query (real name checked) leave them.
		UserInfo.GENDER = user.gender;
		UserInfo.IDENTITYVALIDSTAT = "03";
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	/** The screen the activity started next, built and shown. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The texts a dialog shows. */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private ActivityMyCard openMyCards() throws Exception {
		final ActivityMyCard myCard = Robolectric.buildActivity(ActivityMyCard.class).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return myCard.findViewById(R.id.ci_quickcard_empty).getVisibility() == View.VISIBLE;
			}
		});
		return myCard;
	}

	/** From the list through the number, the holder's phone and the card password to the SMS screen. */
	private MyCardVerifyCodeActivity toSmsScreen(ActivityMyCard myCard) throws Exception {
		UserGateway.click(myCard, R.id.ci_add_quickcard);
		next(myCard, ComBizAppPermission.class);
		final MyCardAddCardActivity add = next(myCard, MyCardAddCardActivity.class);
		UserGateway.type(add, R.id.new_card_number_input, CARD);
		UserGateway.click(add, R.id.new_card_apply_button);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(add).peekNextStartedActivity() != null;
			}
		});
		MyInputCardInfoActivity input = next(add, MyInputCardInfoActivity.class);
		assertEquals("中国工商银行", UserGateway.text(input, R.id.mycard_input_cardinfo_cardname));
		assertEquals("借记卡", UserGateway.text(input, R.id.mycard_input_cardinfo_cardtype));
		UserGateway.type(input, R.id.mycard_input_cardinfo_phonenum_edit, MOBILE);
		((android.widget.CheckBox) input.findViewById(R.id.mycard_input_cardinfo_agreement_checkbox)).setChecked(true);
		UserGateway.click(input, R.id.mycard_verify_input_info_btn_next);
		// The next button takes one tap in three seconds.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		UserGateway.type(input, R.id.mycard_input_cardinfo_cardpwd, "111111");
		UserGateway.click(input, R.id.mycard_verify_input_info_btn_next);
		final Activity in = input;
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(in).peekNextStartedActivity() != null;
			}
		});
		MyCardVerifyCodeActivity verify = next(input, MyCardVerifyCodeActivity.class);
		UserGateway.waitForToast("请注意查收您的短信");
		return verify;
	}

	@Test
	public void addsCardWithSmsCodeAndUnbindsIt() throws Exception {
		ActivityMyCard myCard = openMyCards();
		final MyCardVerifyCodeActivity verify = toSmsScreen(myCard);

		UserGateway.type(verify, R.id.input_code, gw.data.smsCodes.get(MOBILE));
		UserGateway.click(verify, R.id.submit);
		UserGateway.waitForToast("绑卡成功");
		assertEquals(ActivityMyCard.class.getName(),
				Shadows.shadowOf(verify).getNextStartedActivity().getComponent().getClassName());

		myCard = Robolectric.buildActivity(ActivityMyCard.class).setup().get();
		final ListView list = (ListView) myCard.findViewById(R.id.ci_quickcards_listview);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("工商银行", UserGateway.text(row, R.id.ci_bandcard_name));
		assertEquals("借记卡", UserGateway.text(row, R.id.tv_bank_card_kind));
		assertTrue(UserGateway.text(row, R.id.ci_bandcard_tv_cardcode).endsWith("3446"));

		// The card is the preferred one, as the pay-type choice stores it; the unbind must forget it.
		PreferenceCenter.getInstance().saveCardNo(myCard, UserInfo.SSID, CryptoFacade.encodeString(CARD.getBytes("UTF-8")));
		// A long press offers the unbind.
		row.findViewById(R.id.backcolor).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.photo_phones).performClick();
		UserGateway.waitForToast("解绑成功!!");
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getVisibility() == View.GONE;
			}
		});
		assertTrue(gw.data.cards.get(user.ssid).isEmpty());
		assertEquals("", PreferenceCenter.getInstance().getCardNo(myCard, UserInfo.SSID));
	}

	@Test
	public void wrongSmsCodeShowsTheMessage() throws Exception {
		final MyCardVerifyCodeActivity verify = toSmsScreen(openMyCards());
		String sent = gw.data.smsCodes.get(MOBILE);
		UserGateway.type(verify, R.id.input_code, sent.equals("000000") ? "111111" : "000000");
		UserGateway.click(verify, R.id.submit);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("短信验证码错误");
			}
		});
		assertTrue(gw.data.cards.get(user.ssid) == null || gw.data.cards.get(user.ssid).isEmpty());
	}
}
