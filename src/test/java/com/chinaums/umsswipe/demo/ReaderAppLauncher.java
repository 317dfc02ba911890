package com.chinaums.umsswipe.demo;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.umsswipe.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the reader test app as its own program: its Application SwipeApplication (which makes the reader
 * driver), then its start screen HomeActivity, against its servers' stand-ins (ReaderApp); prints home and each
 * screen that home's buttons open, with their texts. Run it with the README's command; the normal test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SwipeApplication.class)
public class ReaderAppLauncher {

	@Test
	public void launch() throws Exception {
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
				+ ", driver: " + SwipeApplication.getDriver().getClass().getName());
		ReaderApp.startStandIns();
		for (String setting : new String[] { "umsswipe.front.url", "umsswipe.auth.url", "umsswipe.hsm.host",
				"umsswipe.hsm.port" }) {
			System.out.println(setting + " = " + System.getProperty(setting));
		}
		Intent start = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
		ReaderApp.print(home);
		int[] buttons = { IdResources.api_positive, IdResources.mcr_consume, IdResources.mcr_cancel,
				IdResources.mcr_balance_query, IdResources.mcr_reverse, IdResources.ic_consume, IdResources.ic_cancel,
				IdResources.ic_balance_query, IdResources.ic_reverse, IdResources.apdu_positive,
				IdResources.ic_consume_offline, IdResources.ic_balance_offline, IdResources.ic_electric_detail,
				IdResources.ic_transaction_query };
		for (int button : buttons) {
			Activity screen = ReaderApp.open(home, button);
			ReaderApp.print(screen);
		}
	}
}
