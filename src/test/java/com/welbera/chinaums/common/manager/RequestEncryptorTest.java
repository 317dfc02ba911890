package com.welbera.chinaums.common.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;

/** The request frame: little-endian lengths, the 52-byte header, the 3DES zero padding and the signature. */
public class RequestEncryptorTest {

	private static final byte[] KEY = "0123456789ABCDEF".getBytes(StandardCharsets.US_ASCII);
	private KeyPair clientKey;

	@Before
	public void setUp() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		clientKey = g.generateKeyPair();
		UserInfo.KEY_DESEDE_REPORT = KEY;
		UserInfo.PRIVATE_KEY = clientKey.getPrivate();
		UserInfo.SessionID = "S1";
	}

	private static IGetCommonInfo info(final String tag, final String json) {
		return new IGetCommonInfo() {
			public String getFunctionTag() {
				return tag;
			}

			public String getInfo() {
				return json;
			}
		};
	}

	private static String json(int length) {
		StringBuilder b = new StringBuilder("{\"k\":\"");
		while (b.length() < length - 2) {
			b.append('x');
		}
		return b.append("\"}").toString();
	}

	private static ByteBuffer le(byte[] b) {
		return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void plainFrameHasLittleEndianLengthsAndFixedHeader() {
		String body = json(300);
		byte[] frame = RequestEncryptor.buildPlainRequest(info("300_1004_EXTRA", body));

		assertEquals(frame.length - 4, le(frame).getInt(0));
		String header = new String(frame, 4, 52, StandardCharsets.US_ASCII);
		assertEquals("CP01K1CP0000" + "300_1004" + "S1" + new String(new char[30]).replace('\0', ' '), header);
		assertEquals(300, le(frame).getInt(56));
		assertEquals(body, new String(frame, 60, 300, StandardCharsets.UTF_8));
		assertEquals(60 + 300, frame.length);
	}

	/** Cipher and signature fields of an encrypted frame. */
	private static byte[][] fields(byte[] frame) {
		ByteBuffer b = le(frame);
		b.position(56);
		assertEquals(frame.length - 60, b.getInt());
		byte[] cipher = new byte[b.getInt()];
		b.get(cipher);
		byte[] sig = new byte[b.getInt()];
		b.get(sig);
		assertFalse(b.hasRemaining());
		return new byte[][] { cipher, sig };
	}

	private static byte[] decrypt(byte[] cipher) throws Exception {
		byte[] k = Arrays.copyOf(KEY, 24);
		System.arraycopy(KEY, 0, k, 16, 8);
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
		return c.doFinal(cipher);
	}

	@Test
	public void encryptedBodyIsZeroPaddedEightBytesWhenAligned() throws Exception {
		for (int n : new int[] { 16, 13 }) {
			String body = json(n);
			byte[] plain = decrypt(fields(RequestEncryptor.buildEncryptedRequest(info("200_1027", body)))[0]);
			int pad = 8 - n % 8;
			assertEquals(n + pad, plain.length);
			assertEquals(body, new String(plain, 0, n, StandardCharsets.UTF_8));
			assertArrayEquals(new byte[pad], Arrays.copyOfRange(plain, n, n + pad));
		}
	}

	private boolean verifies(byte[] data, byte[] sig) throws Exception {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initVerify(clientKey.getPublic());
		s.update(data);
		return s.verify(sig);
	}

	@Test
	public void signatureCoversTheFirst1024CipherBytes() throws Exception {
		byte[][] small = fields(RequestEncryptor.buildEncryptedRequest(info("200_1027", json(100))));
		assertTrue(verifies(small[0], small[1]));

		byte[][] big = fields(RequestEncryptor.buildEncryptedRequest(info("200_1027", json(2000))));
		assertTrue(big[0].length > 1024);
		assertTrue(verifies(Arrays.copyOf(big[0], 1024), big[1]));
		assertFalse(verifies(big[0], big[1]));
	}
}
