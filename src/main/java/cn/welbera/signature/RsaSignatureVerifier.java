/*
 * Checks signatures against one fixed RSA public key, built once when the singleton is created.
 * verify passes data to Md5Util, checks the signature over the bytes of the returned string with
 * SHA1withRSA, and reads the signature from hex with HexDecoder.
 */
package cn.welbera.signature;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA签名验证<br>
 */
public class RsaSignatureVerifier extends SignatureVerifier {
	/**
	 * 公钥模量(十进制)
	 */
	private static final String MODULUS = "137200171317532337486144775984359917692247847473314707331798692377114951931013251996163707536317543401546006545676361592890577697217372333309869401567713140013181149251647845732899819045497360315690303588778970117114117855809350189363612510782640677568035969056791341240761815581521879765536901530516807894849";
	/**
	 * 单例对象
	 */
	private static RsaSignatureVerifier INSTANCE = new RsaSignatureVerifier();
	/**
	 * 公钥
	 */
	private PublicKey publicKey;

	/**
	 * 构造
	 */
	private RsaSignatureVerifier() {
		try {
			// A failure is only printed, so publicKey stays null and later verify calls run
			// without a key.
			loadPublicKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取实例
	 * 
	 * @return 签名验证器实例
	 */
	public static SignatureVerifier getInstance2() {
		return INSTANCE;
	}

	/**
	 * 加载公钥
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	private void loadPublicKey() throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		// The modulus string is parsed as base 10, and 65537 is the public exponent.
		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(
				new BigInteger(MODULUS), new BigInteger("65537"));

		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		publicKey = keyFactory.generatePublic(keySpec);
	}

	/**
	 * 签名验证<br>
	 * 1.先将数据转为字符串<br>
	 * 2.SHA1withRSA验证<br>
	 * 
	 * @param data
	 *            签名数据
	 * @param signature
	 *            签名
	 */
	@Override
	public boolean verify(byte[] data, String signature)
			throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException {

		String md5 = cn.welbera.security.Md5Util.md5HexOfBytes(data);

		Signature varSig = Signature.getInstance("SHA1withRSA");
		varSig.initVerify(publicKey);
		// getBytes() without a charset uses the platform default encoding, so the checked bytes
		// depend on that encoding.
		varSig.update(md5.getBytes());

		// decodeHex gives null for an odd-length or non-hex signature, and that null goes straight
		// to Signature.verify.
		return varSig.verify(HexDecoder.decodeHex(signature));
	}
}
