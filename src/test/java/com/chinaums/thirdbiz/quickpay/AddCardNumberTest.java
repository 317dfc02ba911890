package com.chinaums.thirdbiz.quickpay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;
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
}
