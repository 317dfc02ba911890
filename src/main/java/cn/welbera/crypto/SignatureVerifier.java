/*
 * Abstract contract for checking a hex-encoded signature over clear text; RsaSignatureVerifier
 * supplies the implementation through its getInstance.
 */
package cn.welbera.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

/**
 * 签名认证器
 */
public abstract class SignatureVerifier {
	
    public abstract boolean verify(byte[] clearText, String signatureHexStr) throws InvalidKeyException,
    NoSuchAlgorithmException, SignatureException;
}
