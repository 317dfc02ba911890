/*
 * Turns a request into the byte frame sent over the socket. encryptRequest zero-pads the UTF-8
 * signature text to a multiple of 8 and encrypts it with triple DES. It signs at most the first
 * 1024 bytes of that ciphertext with the private key, then joins the header, the length-prefixed
 * ciphertext and the length-prefixed signature. encodePlainRequest builds the same frame with the
 * plain text and no signature block. Both wrap the frame in an outer length prefix and return null
 * after logging if anything throws.
 */
package cn.welbera.dynamicengine;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;

import java.nio.ByteBuffer;

/**
 * 请求信息编码类
 */
public final class RequestEncoder {

	/**
	 * 对请求信息进行加密，提供安全支持
	 * 
	 * @param reqData
	 *            请求数据包
	 * @return 加密经签名的数据包
	 */
	public static byte[] encryptRequest(DynamicRequestInfo reqData) {
		byte[] encodeBytes = null;

		try {
			// Data Header
			byte[] dataHeader = reqData.getDataHeader().getBytes();

			String[] key = { reqData.reqSignature };

			// key[key.length-1]表示报文内容的Signature属性，也就是要DES的内容
			byte[] bKey = key[key.length - 1].getBytes("UTF-8");

			// 用0填充，长度已是8的整数倍时也补8字节
			int padding = 8 - bKey.length % 8;
			// E.g. 13 bytes gives 8 - 5 = 3 zero bytes (16 in total), and 16 bytes gives 8 more
			// (24).
			if (padding != 0) {
				byte[] paddingBytes = new byte[padding];
				bKey = ByteUtils.concatBytes(new byte[][] { bKey, paddingBytes });
			}

			// 使用DES加密字节
			bKey = CryptoFacade.tripleDesEncrypt(bKey, UserInfo.KEY_DESEDE_REPORT);

			byte[] bKey128Bytes = new byte[1024];
			// Longer ciphertext is copied only in part for signing, but the full ciphertext is
			// still sent below.
			if (bKey.length > (1024)) {
				ByteBuffer buffer = ByteBuffer.wrap(bKey);
				buffer.get(bKey128Bytes, 0, 1024);
				// 使用RSA加密前1024字节
				bKey128Bytes = CryptoFacade.sign(bKey128Bytes,
						UserInfo.PRIVATE_KEY);
			} else {
				// 使用RSA加密字节
				bKey128Bytes = CryptoFacade.sign(bKey, UserInfo.PRIVATE_KEY);
			}

			bKey = ByteUtils.withLengthPrefix(bKey);
			bKey128Bytes = ByteUtils
					.withLengthPrefix(bKey128Bytes);

			// 整合数据为1个字节数组用于发送请求
			encodeBytes = ByteUtils.concatBytes(new byte[][] { bKey, bKey128Bytes });
			// The header goes first without its own length, so the receiver must know its size.
			encodeBytes = ByteUtils.concatBytes(new byte[][] { dataHeader,
					encodeBytes });

			encodeBytes = ByteUtils.withLengthPrefix(
					encodeBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encodeBytes;
	}

	/**
	 * 将请求信息进行转换编码
	 * 
	 * @param reqData
	 *            请求数据
	 * @return 编码后的发送请求
	 */
	public static byte[] encodePlainRequest(DynamicRequestInfo reqData) {
		byte[] encodeBytes = null;

		try {
			// Data Header
			byte[] dataHeader = reqData.getDataHeader().getBytes();

			String[] key = { reqData.reqSignature };

			// key[key.length-1]表示报文内容的Signature属性
			byte[] bNoEncryptedKey = key[key.length - 1].getBytes("UTF-8");
			bNoEncryptedKey = ByteUtils.withLengthPrefix(
					bNoEncryptedKey);

			encodeBytes = ByteUtils.concatBytes(new byte[][] { dataHeader,
					bNoEncryptedKey });
			encodeBytes = ByteUtils
					.withLengthPrefix(encodeBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encodeBytes;
	}
}
