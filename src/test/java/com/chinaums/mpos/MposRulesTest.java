package com.chinaums.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Parcel;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbera.chinaums.user.response.IResponseQuancunOrderSalesSlipItem;

/** The rules the reader screens rest on: the order handed to the reader, amount entry, card masking. */
@RunWith(RobolectricTestRunner.class)
public class MposRulesTest {

	@Test
	public void theOrderCrossesToTheReaderScreenWhole() {
		TransactionInfo ti = new TransactionInfo();
		ti.transactionType = 5;
		ti.amount = "201612150001";
		ti.batchNumber = 1234;
		ti.referenceNumber = "payresult.op";
		ti.authCode = "{\"orderId\":\"201612150001\"}";
		ti.skipPin = true;
		ti.requireConfirm = true;
		ti.title = "圈存";
		ti.subtitle = "指定账户圈存";
		ti.merchantId = "21000532";
		ti.errorMessage = "x";
		Parcel p = Parcel.obtain();
		ti.writeToParcel(p, 0);
		p.setDataPosition(0);
		TransactionInfo back = (TransactionInfo) TransactionInfo.CREATOR.createFromParcel(p);
		p.recycle();
		assertEquals(5, back.transactionType);
		assertEquals("201612150001", back.amount);
		assertEquals(1234, back.batchNumber);
		assertEquals("payresult.op", back.referenceNumber);
		assertEquals(ti.authCode, back.authCode);
		assertTrue(back.skipPin);
		assertTrue(back.requireConfirm);
		assertFalse(back.boxSwipe);
		assertFalse(back.offlineMode);
		assertEquals("圈存", back.title);
		assertEquals("指定账户圈存", back.subtitle);
		assertEquals("21000532", back.merchantId);
		assertEquals("x", back.errorMessage);
	}

	private static String typed(String text) {
		EditText e = new EditText(RuntimeEnvironment.getApplication());
		e.setText(text);
		QuancunActivity.formatAmountInput(e, e.getText());
		return e.getText().toString();
	}

	@Test
	public void amountEntryKeepsTwoDecimalsAndNoLeadingZero() {
		assertEquals("12.3", typed("12.3"));
		assertEquals("0.05", typed("0.05"));
		assertEquals("1.23", typed("1.234"));
		assertEquals("01", typed("012"));
	}

	@Test
	public void theSalesSlipMasksTheCardAndHidesTheKeys() {
		ElectricVoucherActivity a = Robolectric.buildActivity(ElectricVoucherActivity.class).get();
		a.basicDataLayout = new LinearLayout(a);
		List<IResponseQuancunOrderSalesSlipItem> items = new ArrayList<IResponseQuancunOrderSalesSlipItem>();
		items.add(item("account", "卡号", "6222021001115678901"));
		items.add(item("amount", "金额", "12.34"));
		items.add(item("voucherNo", "凭证号", "000123"));
		items.add(item("memo", "备注", ""));
		ElectricVoucherActivity.showSalesSlipItems(a, items);
		assertEquals(2, a.basicDataLayout.getChildCount());
		assertEquals("6222 02** **** ***8 901", value(a, 0));
		assertEquals("RMB 12.34", value(a, 1));

		Map<?, ?> mark = ElectricVoucherActivity.parseFields("AID:A000000333010101|TC:1A2B|CSN");
		assertEquals("A000000333010101", mark.get("AID"));
		assertEquals("1A2B", mark.get("TC"));
		assertTrue(mark.containsKey("CSN"));
		assertNull(mark.get("CSN"));
	}

	private static IResponseQuancunOrderSalesSlipItem item(String id, String name, String value) {
		IResponseQuancunOrderSalesSlipItem i = new IResponseQuancunOrderSalesSlipItem();
		i.id = id;
		i.name = name;
		i.value = value;
		return i;
	}

	private static String value(ElectricVoucherActivity a, int row) {
		return ((TextView) ((LinearLayout) a.basicDataLayout.getChildAt(row)).getChildAt(1)).getText().toString();
	}

	@Test
	public void blankMessagesAreNotShown() {
		assertTrue(IcServiceActivity.isBlank(" \t"));
		assertTrue(IcServiceActivity.isBlank(null));
		assertFalse(IcServiceActivity.isBlank(" a"));
	}
}
