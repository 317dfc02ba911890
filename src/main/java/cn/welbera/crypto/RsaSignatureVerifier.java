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
    private static final String MODULUS = "137200171317532337486144775984359917692247847473314707331798692377114951931013251996163707536317543401546006545676361592890577697217372333309869401567713140013181149251647845732899819045497360315690303588778970117114117855809350189363612510782640677568035969056791341240761815581521879765536901530516807894849";
    /** 报文签名公钥加密指数 */
    private static final String PUBLIC_EXPONENT_STR = "65537";
    /** 签名公钥对象 */
    private PublicKey publicKey;
    private static RsaSignatureVerifier instance = new RsaSignatureVerifier();

    /** 初始化 RSA 公钥对象 */
    private RsaSignatureVerifier() {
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
        signature.update(clearTextDigestHexStr.getBytes());
        /** 十六进制签名解码为二进制数组 */
        byte[] signatureBytes = null;
        if (signatureHexStr == null) {
            signatureBytes = null;
        } else if (signatureHexStr.length() % 2 != 0) {
            signatureBytes = null;
        } else {
            signatureBytes = new byte[signatureHexStr.length() / 2];
            for (int i = 0; i < signatureHexStr.length() / 2; i++) {
                char upper = signatureHexStr.charAt(i * 2);
                char lower = signatureHexStr.charAt(i * 2 + 1);
                byte upperD = HexCodec.hexValue(upper);
                byte lowerD = HexCodec.hexValue(lower);
                if (upperD < 0 || lowerD < 0) {
                    signatureBytes = null;
                    break;
                } else {
                    signatureBytes[i] = (byte) ((upperD << 4) + lowerD);
                }
            }
        }
        /** 执行验签 */
        boolean verifyReuslt = signature.verify(signatureBytes);
        return verifyReuslt;
    }
}
