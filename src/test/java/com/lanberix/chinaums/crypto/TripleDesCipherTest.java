package com.lanberix.chinaums.crypto;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class TripleDesCipherTest {

	private static final byte[] KEY16 = "0123456789abcdef".getBytes();

	@Test
	public void sixteenByteKeyIsTwoKeyTripleDes() throws Exception {
		byte[] k24 = TripleDesCipher.expandTo24(KEY16);
		assertArrayEquals(Arrays.copyOf(KEY16, 8), Arrays.copyOfRange(k24, 16, 24));

		byte[] plain = "12345678ABCDEFGH".getBytes();
		Cipher jdk = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k24, "DESede"));
		byte[] cipher = TripleDesCipher.encrypt(plain, KEY16);
		assertArrayEquals(jdk.doFinal(plain), cipher);

		// decrypt keeps the padding block: the caller strips it
		byte[] back = TripleDesCipher.decrypt(cipher, KEY16);
		assertArrayEquals(plain, Arrays.copyOf(back, plain.length));
	}
}
