package com.chinaums.opensdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.chinaums.opensdk.net.action.GETTokenAction;
import com.chinaums.opensdk.net.action.QueryBankCardAction;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.lanberix.chinaums.AppDriver;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J6: a REST action goes through UmsConnection to the HTTP stand-in as GetCardInfoProcessor sends it and its
 * reply is read through the action's response class; an action that needs a signed-in session, sent without
 * one, comes back as the 412 / 2000 the session-timeout handling looks for.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenSdkActionsTest {

	/** What the callback was called with: "success", "error CODE", "net CODE HTTP" or "timeout". */
	private final StringBuilder outcome = new StringBuilder();
	private BaseResponse response;

	private final IRequestCallback callback = new IRequestCallback() {
		public void onSuccess(Context context, BaseResponse r) {
			response = r;
			outcome.append("success");
		}

		public void onError(Context context, String errorCode, String errorMsg, BaseResponse r) {
			response = r;
			outcome.append("error ").append(errorCode);
		}

		public void onTimeout(Context context) {
			outcome.append("timeout");
		}

		public void onNetError(Context context, String errorCode, String errorMsg, int httpCode) {
			outcome.append("net ").append(errorCode).append(' ').append(httpCode);
		}
	};

	@Before
	public void setUp() throws Exception {
		AppDriver.startStandIns();
	}

	private void await() throws Exception {
		assertTrue(AppDriver.until(new Callable<Boolean>() {
			public Boolean call() {
				return outcome.length() > 0;
			}
		}, 10000));
	}

	@Test
	public void cardInfoNamesTheBankOfTheCardNumber() throws Exception {
		QueryBankCardAction.QueryBankCardRequest r = new QueryBankCardAction.QueryBankCardRequest();
		r.account = "6222021234567890123";
		UmsConnection.doServerRequest(RuntimeEnvironment.getApplication(), r, Timeout.NORMAL,
				QueryBankCardAction.QueryBankCardResponse.class, callback);
		await();
		assertEquals("success", outcome.toString());
		QueryBankCardAction.QueryBankCardResponse card = (QueryBankCardAction.QueryBankCardResponse) response;
		assertEquals("中国工商银行", card.bankName);
		assertEquals("6222021234567890123", card.account);

		outcome.setLength(0);
		r.account = "9999991234567890";
		UmsConnection.doServerRequest(RuntimeEnvironment.getApplication(), r, Timeout.NORMAL,
				QueryBankCardAction.QueryBankCardResponse.class, callback);
		await();
		assertEquals("error 14", outcome.toString());
	}

	@Test
	public void tokenWithoutSignedInSessionIsSessionTimeout() throws Exception {
		UmsConnection.doServerRequest(RuntimeEnvironment.getApplication(), new GETTokenAction.GetTokenRequest(),
				Timeout.NORMAL, GETTokenAction.Response.class, callback);
		await();
		assertEquals("net 2000 412", outcome.toString());
	}
}
