/*
 * Checks RSA signatures against one fixed public key, built once from the decimal modulus and
 * exponent strings and held in a static singleton returned by getInstance. verify first turns the
 * clear text into a hex digest string through DigestUtil and feeds the bytes of that string to a
 * SHA1withRSA verifier. It then decodes the caller's hex signature with HexCodec and lets
 * Signature.verify decide. A new Signature is created on each call, so the only shared state is
 * publicKey, which only the constructor sets.
 */
package cn.welbera.crypto;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.RSAPublicKeySpec;

import cn.welbera.digest.DigestUtil;

/**
 * RSA 签名验证器
 */
public final class RsaSignatureVerifier extends SignatureVerifier {

    /** 签名公钥模 */
    private static final String MODULUS = "139703870077281770439974120199974833250117781660888216020727233839101067459234257991857457295069103081111648625751724651469262315438335637799800546308321931070895129393529988015798500069839733630958893550909160627974226271956163905337283486767931777769725322646687173305026499078713836704013148054528283429827";
    /** 报文签名公钥加密指数 */
    private static final String PUBLIC_EXPONENT_STR = "65537";
    /** 签名公钥对象 */
    private PublicKey publicKey;
    /**
     * Created eagerly when the class loads, so the key is built once, before any verify call.
     */
    private static RsaSignatureVerifier instance = new RsaSignatureVerifier();

    /** 初始化 RSA 公钥对象 */
    private RsaSignatureVerifier() {
        // Any failure while building the key only prints a stack trace, and publicKey then remains
        // null.
        try {
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(new BigInteger(MODULUS), new BigInteger(
                    PUBLIC_EXPONENT_STR));
            KeyFactory factory = KeyFactory.getInstance("RSA");
            publicKey = factory.generatePublic(publicKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SignatureVerifier getInstance() {
        return instance;
    }

    /**
     * 验证签名
     * 
     * @param clearText
     *            明文
     * @param signatureHexStr
     *            十六进制表示的签名字符串
     */
    @Override
    public final boolean verify(byte[] clearText, String signatureHexStr) throws InvalidKeyException,
            NoSuchAlgorithmException, SignatureException {
        /** 计算摘要值的十六进制 */
        String clearTextDigestHexStr = DigestUtil.digestHex(clearText);
        /** RSA 签名器完成签名认证 */
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(publicKey);
        // The verifier is fed the bytes of the hex digest text, not the raw clear text, so a
        // signature passes only if that same hex string was signed.
        signature.update(clearTextDigestHexStr.getBytes());
        /** 十六进制签名解码为二进制数组 */
        byte[] signatureBytes = null;
        // A null or odd-length string leaves signatureBytes null, and that null is what gets
        // passed to Signature.verify.
        if (signatureHexStr == null) {
            signatureBytes = null;
        } else if (signatureHexStr.length() % 2 != 0) {
            signatureBytes = null;
        } else {
            // Each pair of characters becomes one byte, e.g. "1f" gives (1 << 4) + 15 = 31; a
            // 256-character string yields 128 bytes.
            signatureBytes = new byte[signatureHexStr.length() / 2];
            for (int i = 0; i < signatureHexStr.length() / 2; i++) {
                char upper = signatureHexStr.charAt(i * 2);
                char lower = signatureHexStr.charAt(i * 2 + 1);
                byte upperD = HexCodec.hexValue(upper);
                byte lowerD = HexCodec.hexValue(lower);
                // A single non-hex character discards the whole array and stops decoding.
                if (upperD < 0 || lowerD < 0) {
                    signatureBytes = null;
                    break;
                } else {
                    // Both digits are in 0..15, so the sum is in 0..255; the cast turns values
                    // above 127 into negative bytes.
                    signatureBytes[i] = (byte) ((upperD << 4) + lowerD);
                }
            }
        }
        /** 执行验签 */
        boolean verifyReuslt = signature.verify(signatureBytes);
        return verifyReuslt;
    }
}
