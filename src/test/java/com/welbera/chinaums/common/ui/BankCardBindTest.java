package com.welbera.chinaums.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welbera.chinaums.user.UserGateway;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.user.BankCardListActivity;

import stub.gateway.DeviceHandlers;

/** J25: bind the card just swiped on the box to the box, then find it among the box's cards. */
@RunWith(RobolectricTestRunner.class)
public class BankCardBindTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.login("13800000025");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	/** The swipe as the box hands it over: track 2 encrypted under the gateway's card key, hex. */
	private String boxTrack(String pan) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
				Base64.getDecoder().decode(DeviceHandlers.cardPublicKeyX509(gw.server))));
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.ENCRYPT_MODE, key);
		return HexCodec.bytesToHex(c.doFinal((pan + "=30122010000000000").getBytes("US-ASCII")));
	}

	private Activity open(String pan, String cardNo) throws Exception {
		return open(pan, cardNo, null);
	}

	/** typed: the number the user types into the card field (left open when cardNo is empty), or null. */
	private Activity open(String pan, String cardNo, String typed) throws Exception {
		BasicActivity.mCardNo = cardNo;
		BasicActivity.mTrack = boxTrack(pan);
		Common.mDeviceId = "4e4c00000001";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardBindActivity.class);
		intent.putExtra("idNo", "110101199003071234");
		intent.putExtra("name", "张三");
		Activity a = Robolectric.buildActivity(BankCardBindActivity.class, intent).setup().get();
		TextView alias = (TextView) a.findViewById(R.id.chinaums_box_cardbind_bankcard_alias_edit);
		// the user taps into the field (Robolectric tracks the focused view itself)
		alias.requestFocus();
		shadowOf(a).setCurrentFocus(alias);
		alias.setText("工资卡");
		if (typed != null) {
			((TextView) a.findViewById(R.id.chinaums_box_cardbind_bankcard_edit)).setText(typed);
		}
		((CheckBox) a.findViewById(R.id.chinaums_box_cardbind_cb)).setChecked(true);
		a.findViewById(R.id.chinaums_box_cardbind_savebind_btn).performClick();
		return a;
	}

	@Test
	public void bindTheSwipedCardAndListIt() throws Exception {
		final Activity a = open(DeviceHandlers.TEST_PAN, DeviceHandlers.TEST_PAN);
		assertEquals("保存绑定", UserGateway.text(a, R.id.chinaums_box_cardbind_savebind_btn));
		assertEquals("返回", UserGateway.text(a, R.id.chinaums_box_cardbind_back_btn));
		assertEquals("我已阅读并同意", UserGateway.text(a, R.id.chinaums_box_cardbind_cb));
		assertEquals("《用户协议》", UserGateway.text(a, R.id.chinaums_box_cardbind_reading_text_btn));
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("银行卡绑定成功", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		final BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
		final ListView cards = (ListView) list.findViewById(R.id.lv_card_list);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cards.getAdapter() != null && cards.getAdapter().getCount() == 1;
			}
		});
	}

	/** The box gave no card number, so the user types it: that number is the one bound. */
	@Test
	public void bindTheTypedCardNumber() throws Exception {
		open(DeviceHandlers.TEST_PAN, "", DeviceHandlers.TEST_PAN);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null || UserGateway.dialogText() != null;
			}
		});
		assertEquals(null, UserGateway.dialogText());
		assertEquals("银行卡绑定成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
