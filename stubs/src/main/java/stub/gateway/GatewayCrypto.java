package stub.gateway;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the payment and sign-in gateway: its side of the app's crypto (3DES ECB with the app's zero
 * padding, RSA PKCS#1 in 128-byte blocks, SHA1withRSA over at most the first 1024 cipher bytes, the client
 * certificate blob and its MAC).
 */
final class GatewayCrypto {

	static final int SIGNED_PREFIX = 1024;

	private GatewayCrypto() {
	}

	/** 16-byte keys become K1K2K1, as the app does. */
	static byte[] desedeKey(byte[] key) {
		if (key.length >= 24) {
			return Arrays.copyOf(key, 24);
		}
		byte[] k = new byte[24];
		System.arraycopy(key, 0, k, 0, 16);
		System.arraycopy(key, 0, k, 16, 8);
		return k;
	}

	/** The app's padding: 8 - n % 8 zero bytes (8 when n is already a multiple of 8). */
	static byte[] zeroPad(byte[] data) {
		return Arrays.copyOf(data, data.length + 8 - data.length % 8);
	}

	static byte[] desede(int mode, byte[] data, byte[] key) throws Exception {
		Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
		c.init(mode, new SecretKeySpec(desedeKey(key), "DESede"));
		return c.doFinal(data);
	}

	/**
	 * Decrypts a request body: the app zero-pads, then its cipher adds a PKCS#5 block. Returns null when the
	 * app's zero padding is missing.
	 */
	static byte[] decryptRequest(byte[] cipher, byte[] key) throws Exception {
		byte[] plain = desede(Cipher.DECRYPT_MODE, cipher, key);
		int end = plain.length;
		int p = end > 0 ? plain[end - 1] : 0;
		if (p >= 1 && p <= 8 && end >= p) {
			boolean pkcs5 = true;
			for (int i = end - p; i < end; i++) {
				pkcs5 &= plain[i] == p;
			}
			if (pkcs5) {
				end -= p;
			}
		}
		if (end == 0 || plain[end - 1] != 0) {
			return null;
		}
		while (end > 0 && plain[end - 1] == 0) {
			end--;
		}
		return Arrays.copyOf(plain, end);
	}

	/** Encrypts a reply: zero padding only; the app decrypts with NoPadding and trims. */
	static byte[] encryptReply(byte[] plain, byte[] key) throws Exception {
		return desede(Cipher.ENCRYPT_MODE, zeroPad(plain), key);
	}

	static byte[] signedPart(byte[] cipher) {
		return cipher.length > SIGNED_PREFIX ? Arrays.copyOf(cipher, SIGNED_PREFIX) : cipher;
	}

	static byte[] sign(byte[] cipher, PrivateKey key) throws Exception {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(key);
		s.update(signedPart(cipher));
		return s.sign();
	}

	static boolean verify(byte[] cipher, byte[] sig, PublicKey key) {
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(key);
			s.update(signedPart(cipher));
			return s.verify(sig);
		} catch (Exception e) {
			return false;
		}
	}

	/** RSA-mode requests: the app encrypts each 100-byte piece into its own 128-byte block. */
	static byte[] rsaDecrypt(byte[] data, PrivateKey key) throws Exception {
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		int block = (GatewayKeys.modulus(key).bitLength() + 7) / 8;
		if (data.length == 0 || data.length % block != 0) {
			throw new IllegalArgumentException("RSA body of " + data.length + " bytes");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int off = 0; off < data.length; off += block) {
			c.init(Cipher.DECRYPT_MODE, key);
			out.write(c.doFinal(data, off, block));
		}
		return out.toByteArray();
	}

	static byte[] rsaEncrypt(byte[] data, PublicKey key) throws Exception {
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.ENCRYPT_MODE, key);
		return c.doFinal(data);
	}

	static PublicKey publicKey(BigInteger n, BigInteger e) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(n, e));
	}

	static byte[] md5(String s) throws Exception {
		return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
	}

	/** Unsigned big-endian value right-aligned in len bytes. */
	static byte[] fixed(BigInteger v, int len) {
		byte[] b = v.toByteArray();
		byte[] out = new byte[len];
		int n = Math.min(b.length, len);
		System.arraycopy(b, b.length - n, out, len - n, n);
		return out;
	}

	/**
	 * The MAC the app checks the certificate with: md5(ssid + imei + imsi) gives K1|K2; the data padded with
	 * 0x80 and zeros is DES-CBC encrypted under K1 (zero IV); the last block is decrypted under K2 and
	 * encrypted again under K1.
	 */
	static byte[] certMac(byte[] data, String ssid, String imei, String imsi) throws Exception {
		byte[] hash = md5(String.valueOf(ssid) + imei + imsi);
		byte[] k1 = Arrays.copyOfRange(hash, 0, 8);
		byte[] k2 = Arrays.copyOfRange(hash, 8, 16);
		int len = data.length + 1;
		byte[] padded = Arrays.copyOf(data, len % 8 == 0 ? len : len + 8 - len % 8);
		padded[data.length] = (byte) 0x80;
		IvParameterSpec iv = new IvParameterSpec(new byte[8]);
		Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k1, "DES"), iv);
		byte[] enc = des.doFinal(padded);
		byte[] last = Arrays.copyOfRange(enc, enc.length - 8, enc.length);
		des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k2, "DES"), iv);
		last = des.doFinal(last);
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k1, "DES"), iv);
		return des.doFinal(last);
	}

	/**
	 * The 3DES key that wraps the client certificate, derived from the request's ssid, imei, imsi and rand
	 * the same way the app derives ConstantDefine.KEY_DESEDE_CERT_RANDOM: md5 of their concatenation.
	 */
	static byte[] certWrapKey(String ssid, String imei, String imsi, String rand) throws Exception {
		return md5(String.valueOf(ssid) + imei + imsi + rand);
	}

	/**
	 * The client certificate as the app parses it: a 400-byte 3DES payload holding a 4-byte little-endian
	 * length and 384 key bytes (modulus at 0, public exponent at 128, private exponent at 256, 128 bytes
	 * each), with one MAC byte after each of its first eight 50-byte pieces.
	 */
	static byte[] certBlob(BigInteger n, BigInteger e, BigInteger d, byte[] wrapKey, String ssid, String imei,
			String imsi) throws Exception {
		byte[] key = new byte[384];
		System.arraycopy(fixed(n, 128), 0, key, 0, 128);
		System.arraycopy(fixed(e, 128), 0, key, 128, 128);
		System.arraycopy(fixed(d, 128), 0, key, 256, 128);
		byte[] inner = new byte[400];
		System.arraycopy(Frame.le(key.length), 0, inner, 0, 4);
		System.arraycopy(key, 0, inner, 4, key.length);
		byte[] payload = desede(Cipher.ENCRYPT_MODE, inner, wrapKey);
		byte[] mac = certMac(key, ssid, imei, imsi);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < 8; i++) {
			out.write(payload, i * 50, 50);
			out.write(mac[i]);
		}
		out.write(payload, 400, payload.length - 400);
		return out.toByteArray();
	}
}
