package com.chinaums.thirdbiz.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.lanberix.chinaums.R;

/** The card-number check of the add-card screen: required, and 14 to 19 digits once spaces are removed. */
@RunWith(RobolectricTestRunner.class)
public class AddCardNumberTest {

	private static void next(ActivityAddCard a, String cardNo) {
		LinearLayout row = (LinearLayout) a.findViewById(R.id.fill_pay_input);
		((EditText) row.findViewById(R.id.et_content)).setText(cardNo);
		a.findViewById(R.id.public_layout_btn_next).performClick();
	}

	@Test
	public void refusesAMissingOrMisSizedNumber() {
		ActivityAddCard a = Robolectric.buildActivity(ActivityAddCard.class).setup().get();
		next(a, "");
		assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
		next(a, "6222 0212 3456 7");
		assertEquals("银行卡号长度不正确", ShadowToast.getTextOfLatestToast());
		next(a, "62220212345678901234");
		assertEquals("银行卡号长度不正确", ShadowToast.getTextOfLatestToast());
	}

	/** A debit card (as the add-card screen passes it on) asks for its password only, and the buttons have words. */
	@Test
	public void aDebitCardShowsOnlyItsPasswordRow() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityInputCardInfo.class)
				.putExtra("bankCode", "0102").putExtra("bankName", "中国工商银行").putExtra("cardNo", "6222021234567890128")
				.putExtra("cardType", "0").putExtra("pageFrom", "");
		ActivityInputCardInfo a = Robolectric.buildActivity(ActivityInputCardInfo.class, intent).setup().get();
		assertTrue(a.findViewById(R.id.layout_dc_password).isShown());
		assertFalse(a.findViewById(R.id.layout_validate_time).isShown());
		assertFalse(a.findViewById(R.id.layout_cvn2).isShown());
		assertEquals("我已阅读并同意", ((TextView) a.findViewById(R.id.cb_agree)).getText().toString());
		assertEquals("下一步", ((TextView) a.findViewById(R.id.public_layout_btn_next)).getText().toString());
	}
}
