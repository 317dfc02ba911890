package com.renritec.pospassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;

import android.nfc.NfcAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.renritec.common.BasicActivity;
import com.renritec.common.CommonConfig;
import com.renritec.common.CryptoConstants;
import com.welbera.chinaums.user.UserGateway;

/** The passport screen's rules: how a code is shown, the NFC frame it is pushed in, which replies are read. */
@RunWith(RobolectricTestRunner.class)
public class POSPassportRulesTest {

	UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void aCodeIsShownInGroupsOfFourWithItsCountdownAndPushedOverNfcFramedWithItsLrc() {
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
		POSPassport passport = Robolectric.buildActivity(POSPassport.class).setup().get();

		passport.refreshCode("123456789012345678", "50");

		assertEquals("1234 5678 9012 3456 78", ((TextView) passport.findViewById(R.id.code_content)).getText().toString());
		assertEquals(50, ((ProgressBar) passport.findViewById(R.id.countdown)).getMax());
		assertEquals("50秒", ((TextView) passport.findViewById(R.id.countdownTime)).getText().toString());
		assertEquals("为了保证您支付的安全，授权码将50秒后刷新",
				((TextView) passport.findViewById(R.id.countdownRemind)).getText().toString());

		byte[] frame = shadowOf(NfcAdapter.getDefaultAdapter(passport)).getNdefPushMessage().getRecords()[0].getPayload();
		String code = "123456789012345678";
		assertEquals(code.length() + 12, frame.length);
		assertEquals(2, frame[0]); // STX
		assertEquals(0, frame[1]); // length / 0xff
		assertEquals(18, frame[2]); // length % 0xff
		assertEquals(1, frame[3]);
		assertEquals(true, new String(frame, 4, 6).matches("\\d{6}"));
		assertEquals(code, new String(frame, 10, code.length()));
		assertEquals(3, frame[10 + code.length()]); // ETX
		byte lrc = frame[1];
		for (int i = 2; i <= 10 + code.length(); i++) {
			lrc ^= frame[i];
		}
		assertEquals(lrc, frame[frame.length - 1]);
	}

	@Test
	public void aReplyIsReadOnlyWhenTheServerKeySignedItsCiphertext() throws Exception {
		byte[] prodKey = CryptoConstants.prodKey, keySeed = CryptoConstants.keySeed, keyDesede = CommonConfig.keyDesede;
		try {
			readsOnlySignedReplies();
		} finally {
			CryptoConstants.prodKey = prodKey;
			CryptoConstants.keySeed = keySeed;
			CommonConfig.keyDesede = keyDesede;
		}
	}

	private void readsOnlySignedReplies() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair server = g.generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) server.getPublic();
		CryptoConstants.prodKey = pub.getModulus().toByteArray();
		CryptoConstants.keySeed = pub.getPublicExponent().toByteArray();
		CommonConfig.keyDesede = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
				21, 22, 23, 24 };
		byte[] cipher = CryptoFacade.tripleDesEncrypt("{\"errCode\":\"0000\"}".getBytes("UTF-8"), CommonConfig.keyDesede);
		byte[] signature = CryptoFacade.sign(cipher, server.getPrivate());

		assertEquals("{\"errCode\":\"0000\"}", BasicActivity.parseMessage(reply(cipher, signature)));
		byte[] forged = signature.clone();
		forged[0] ^= 1;
		assertNull(BasicActivity.parseMessage(reply(cipher, forged)));
		byte[] changed = cipher.clone();
		changed[changed.length - 1] ^= 1;
		assertNull(BasicActivity.parseMessage(reply(changed, signature)));
	}

	/** A reply body as the server sends it: the ciphertext and the signature, each after a 4-byte LE length. */
	private static ByteBuffer reply(byte[] cipher, byte[] signature) {
		ByteBuffer b = ByteBuffer.allocate(8 + cipher.length + signature.length).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(cipher.length).put(cipher).putInt(signature.length).put(signature);
		b.flip();
		return b;
	}
}
