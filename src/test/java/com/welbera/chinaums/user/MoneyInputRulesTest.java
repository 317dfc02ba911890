package com.welbera.chinaums.user;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.EditText;

/** The amount rules of the repayment screen: at most 9 integer and 2 decimal digits, no leading zero or point. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputRulesTest {

	private static String allow(String typed) {
		EditText e = new EditText(RuntimeEnvironment.getApplication());
		e.setText(typed);
		ActivitySecondPay.allowInputMoney(e, typed, 9, 2);
		return e.getText().toString();
	}

	private static String lead(String typed) {
		EditText e = new EditText(RuntimeEnvironment.getApplication());
		e.setText(typed);
		ActivitySecondPay.fixAmountStart(e, typed);
		return e.getText().toString();
	}

	@Test
	public void cutsDigitsBeyondTheMoneyFormat() {
		assertEquals("12.34", allow("12.345"));
		assertEquals("123456789", allow("1234567890"));
		assertEquals("123456789.5", allow("1234567890.5"));
		assertEquals("99.9", allow("99.9"));
	}

	@Test
	public void fixesTheLeadingCharacter() {
		assertEquals("0.5", lead(".5"));
		assertEquals("5", lead("05"));
		assertEquals("0.5", lead("0.5"));
	}
}
