/*
 * Maps a single hexadecimal character to its 4-bit value in either letter case;
 * RsaSignatureVerifier uses it to decode signature strings.
 */
package cn.welbera.crypto;

/**
 * hex 编码器
 */
public final class HexCodec {

    /**
     * Returns -1 for any other character, e.g. 'c' gives 12, 'B' gives 11 and 'g' gives -1.
     */
    public static byte hexValue(char hexDigit) {
        if (hexDigit >= '0' && hexDigit <= '9') {
            return (byte) (hexDigit - '0');
        } else if (hexDigit >= 'a' && hexDigit <= 'f') {
            return (byte) (hexDigit - 'a' + 10);
        } else if (hexDigit >= 'A' && hexDigit <= 'F') {
            return (byte) (hexDigit - 'A' + 10);
        } else {
            return -1;
        }
    }
}
