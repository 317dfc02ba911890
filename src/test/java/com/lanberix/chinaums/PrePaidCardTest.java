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
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welbera.chinaums.user.UserGateway;

import stub.gateway.GatewayData;

/**
 * J23: "my prepaid cards": the user adds a prepaid card (number, the issuer its BIN names, the card password)
 * and unbinds it again with the wallet's pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class PrePaidCardTest {

	static final String CARD = "8888000011112222";

	private UserGateway gw;
	private GatewayData.User user;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		user = gw.walletUser("13800000032", "654321", 0, null, null);
		gw.login("13800000032");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void waitForStart(final Activity a) throws Exception {
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(a).peekNextStartedActivity() != null;
			}
		});
	}

	@Test
	public void bindsAndUnbindsAPrepaidCard() throws Exception {
		final ActivityPrePaidMyCard mine = Robolectric.buildActivity(ActivityPrePaidMyCard.class).setup().get();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mine.findViewById(R.id.addcard_rl_cardcontent).getVisibility() == View.VISIBLE;
			}
		});

		assertEquals("添加预付卡", UserGateway.text(mine, R.id.addcard_btn_add));
		UserGateway.click(mine, R.id.addcard_btn_add);
		final MyCardAddCardActivity add = next(mine, MyCardAddCardActivity.class);
		assertEquals("添加预付卡", UserGateway.text(add, R.id.activity_header_title));
		UserGateway.type(add, R.id.new_card_number_input, CARD);
		UserGateway.click(add, R.id.new_card_apply_button);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.getSupportFragmentManager().findFragmentByTag("dialog") != null;
			}
		});
		DialogFragment dialog = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("dialog");
		ListView bins = (ListView) dialog.getView().findViewById(R.id.cardslect_list);
		View first = bins.getAdapter().getView(0, null, bins);
		assertEquals("优惠预付卡", ((TextView) first.findViewById(R.id.tvTx_Text)).getText().toString());
		bins.performItemClick(first, 0, 0);

		final PrePaidAddCardfInputInfoActivity input = next(add, PrePaidAddCardfInputInfoActivity.class);
		assertEquals(View.VISIBLE, input.findViewById(R.id.layout_paycard_bindcard_pwd).getVisibility());
		assertEquals(View.GONE, input.findViewById(R.id.layout_name_input).getVisibility());
		UserGateway.type(input, R.id.paycard_bindcard_pwdinput, "135790");
		((CheckBox) input.findViewById(R.id.paycard_bindcard_nextbox)).setChecked(true);
		UserGateway.click(input, R.id.paycard_bindcard_nextbtn);
		UserGateway.waitForToast("预付卡绑定成功");

		final ActivityPrePaidMyCard listed = next(input, ActivityPrePaidMyCard.class);
		final ListView list = (ListView) listed.findViewById(R.id.addcard_lv_cardlist);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("优惠预付卡", UserGateway.text(row, R.id.tv_status));
		assertTrue(UserGateway.text(row, R.id.tv_name).endsWith("2222"));

		row.findViewById(R.id.ll_container).performClick();
		PrePaidUnBindCardActivity unbind = next(listed, PrePaidUnBindCardActivity.class);
		Dialog pwd = ShadowDialog.getLatestDialog();
		((TextView) pwd.findViewById(R.id.unbindcard_pwdinput)).setText("111111");
		pwd.findViewById(R.id.btn_confirm_unbind).performClick();
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && MyCardBindTest.texts(d.getWindow().getDecorView()).contains("支付密码错误");
			}
		});
		((TextView) pwd.findViewById(R.id.unbindcard_pwdinput)).setText("654321");
		pwd.findViewById(R.id.btn_confirm_unbind).performClick();
		UserGateway.waitForToast("预付卡解绑成功");
		assertTrue(unbind.isFinishing());
		assertTrue(gw.data.prepaidCards.get(user.ssid).isEmpty());
	}
}
