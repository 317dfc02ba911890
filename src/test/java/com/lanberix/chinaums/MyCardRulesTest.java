package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.CheckBox;

import java.util.concurrent.TimeUnit;

import com.welbera.chinaums.user.UserGateway;

/**
 * The input rules of adding a bank card: the number is grouped by four as typed and must hold 14 to 19
 * digits; the holder's phone must be a mobile number and the agreement ticked; a debit card's password has
 * six digits. Nothing is sent while a rule fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardRulesTest {

	@Test
	public void cardNumberIsGroupedAndItsLengthChecked() {
		MyCardAddCardActivity add = Robolectric.buildActivity(MyCardAddCardActivity.class,
				new Intent().putExtra("pageFrom", "myCard")).setup().get();
		UserGateway.click(add, R.id.new_card_apply_button);
		assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());

		UserGateway.type(add, R.id.new_card_number_input, "6222020200112");
		assertEquals("6222 0202 0011 2", UserGateway.text(add, R.id.new_card_number_input));
		UserGateway.click(add, R.id.new_card_apply_button);
		assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());

		UserGateway.type(add, R.id.new_card_number_input, "62220202001122334461");
		UserGateway.click(add, R.id.new_card_apply_button);
		assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void holderPhoneAgreementAndPasswordAreChecked() {
		Intent intent = new Intent().putExtra("canVerifyFlag", "1").putExtra("cardType", "0")
				.putExtra("bankCode", "0102").putExtra("bankName", "中国工商银行")
				.putExtra("bankCardNo", "6222020200112233446").putExtra("pageFrom", "myCard");
		MyInputCardInfoActivity input = Robolectric.buildActivity(MyInputCardInfoActivity.class, intent).setup().get();

		UserGateway.type(input, R.id.mycard_input_cardinfo_phonenum_edit, "1380000");
		next(input);
		assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());

		UserGateway.type(input, R.id.mycard_input_cardinfo_phonenum_edit, "13800000031");
		next(input);
		assertEquals("请勾选《用户协议》后再进行下一步", ShadowToast.getTextOfLatestToast());

		((CheckBox) input.findViewById(R.id.mycard_input_cardinfo_agreement_checkbox)).setChecked(true);
		next(input);
		UserGateway.type(input, R.id.mycard_input_cardinfo_cardpwd, "12345");
		next(input);
		assertEquals("请输入6位银行卡密码", ShadowToast.getTextOfLatestToast());
	}

	/** A credit card asks for its expiry on a row that shows the prompt and opens the month picker. */
	@Test
	public void creditCardAsksForTheExpiryOnItsRow() {
		Intent intent = new Intent().putExtra("canVerifyFlag", "1").putExtra("cardType", "1")
				.putExtra("bankCode", "0102").putExtra("bankName", "中国工商银行")
				.putExtra("bankCardNo", "6258070000112234").putExtra("pageFrom", "myCard");
		MyInputCardInfoActivity input = Robolectric.buildActivity(MyInputCardInfoActivity.class, intent).setup().get();
		UserGateway.type(input, R.id.mycard_input_cardinfo_phonenum_edit, "13800000031");
		((CheckBox) input.findViewById(R.id.mycard_input_cardinfo_agreement_checkbox)).setChecked(true);
		next(input);
		next(input);
		assertEquals("请选择有效期", ShadowToast.getTextOfLatestToast());
		android.widget.TextView expiry = (android.widget.TextView) input.findViewById(R.id.mycard_input_cardinfo_validatetime_text);
		assertEquals("请选择有效期", expiry.getHint().toString());
		assertTrue(expiry.isShown());
		UserGateway.click(input, R.id.mycard_input_cardinfo_validatetime_relative);
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(expiry.getText().toString().matches("\\d\\d / \\d\\d"));
	}

	/** The next button takes one tap in three seconds. */
	private static void next(MyInputCardInfoActivity input) {
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		UserGateway.click(input, R.id.mycard_verify_input_info_btn_next);
	}
}
