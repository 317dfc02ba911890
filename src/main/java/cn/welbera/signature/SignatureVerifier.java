/*
 * Abstract entry point for signature checks; getInstance always returns the single
 * RsaSignatureVerifier, so every caller shares its one public key.
 */
package cn.welbera.signature;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

/**
 * 签名验证器<br>
 */
public abstract class SignatureVerifier {

	/**
	 * 获取签名验证器实例
	 * 
	 * @return 签名验证器
	 */
	public static SignatureVerifier getInstance() {
		// Returns the instance that was built when RsaSignatureVerifier was loaded, without
		// creating a new one.
		return RsaSignatureVerifier.getInstance2();
	}

	/**
	 * 签名验证
	 * 
	 * @param data
	 *            签名数据
	 * @param signature
	 *            签名
	 * @return 验证结果
	 */
	public abstract boolean verify(byte[] data, String signature)
			throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException;
}
