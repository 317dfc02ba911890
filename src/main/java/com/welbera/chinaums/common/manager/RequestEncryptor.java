/*
 * Builds outgoing request packets from a request object's function tag and JSON text. Every
 * builder initialises a BaseHeaderRequestInfo with the function tag and joins its data header with
 * a payload. The payload is plain length-prefixed JSON, 3DES-encrypted and RSA-signed JSON, or
 * RSA-encrypted JSON, and the whole packet then gets one outer length prefix. Any exception is
 * printed and the builder returns null, so callers must check for null before sending.
 */
package com.welbera.chinaums.common.manager;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.request.BaseHeaderRequestInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RequestEncryptor {

	/**
	 * Encrypted form for a single JSON string: the UTF-8 bytes of getInfo() go through
	 * encryptAndPack together with the header.
	 */
	public static byte[] buildEncryptedRequest(IGetCommonInfo info) {
		byte[] buff = null;
		try {
			BaseHeaderRequestInfo baseHeader = new BaseHeaderRequestInfo();
			baseHeader.initHeader(info.getFunctionTag());

			// 加密
			String jsonStr = info.getInfo();
			buff = encryptAndPack(baseHeader.getDataHeader(), jsonStr.getBytes("UTF-8")); // 发出的数据
		} catch (Exception ioEx) {
			ioEx.printStackTrace();
		}
		return buff;
	}

	/**
	 * Uses only the first element of getInfo(); an empty array throws inside the try, so the
	 * result is then null.
	 */
	public static byte[] buildEncryptedRequest(IGetInfo info) {
		byte[] buff = null;
		try {
			BaseHeaderRequestInfo baseHeader = new BaseHeaderRequestInfo();
			baseHeader.initHeader(info.getFunctionTag());

			// 加密
			byte[] header = baseHeader.getDataHeader();

			String[] jsonStr = info.getInfo();

			de.akquinet.android.androlog.Log.d("Request json ======>" + jsonStr);
			String jsonCont = jsonStr[0];

			buff = encryptAndPack(header, jsonCont.getBytes("UTF-8")); // 发出的数据
		} catch (Exception ioEx) {
			ioEx.printStackTrace();
		}
		return buff;
	}

	/**
	 * 组装数据
	 * 
	 * @param header 公共包头
	 * @param json JSON数据
	 * @return
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private static byte[] encryptAndPack(byte[] header, byte[] json) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Result layout is prefix(header + prefix(prefix(ciphertext) + prefix(signature))), each
		// prefix added by ByteUtils.withLengthPrefix.
		byte[] jsonEn = null; // JSON加密包

		// 加密正文
		int filling = 8 - json.length % 8; // 可能需要填充的字节数
		// Pads the JSON with zero bytes toward a multiple of 8 for 3DES, e.g. 13 bytes gives
		// filling 3 and a 16-byte input.
		if (0 != filling) // 需要填充0x00
		{
			byte[] appendData = new byte[filling];
			json = ByteUtils.concatBytes(json, appendData);
		}
		// The signature below is computed over this ciphertext, not over the plain JSON.
		jsonEn = CryptoFacade.tripleDesEncrypt(json, UserInfo.KEY_DESEDE_REPORT);

		// 生成RSA数字签名
		byte[] encryptData = new byte[1024]; // 用于签名的原文
		byte[] signed = null; // JSON字段之签名
		// A longer ciphertext is still sent whole but only partly signed, e.g. a 2000-byte
		// ciphertext signs bytes 0 to 1023.
		if (jsonEn.length > 1024) // 只对前1024字节进行RSA签名
		{
			// 取出前1024字节
			ByteBuffer bbJson = ByteBuffer.wrap(jsonEn);
			// Fills the 1024-byte buffer from position 0, which cannot run short because this
			// branch requires more than 1024 bytes.
			bbJson.get(encryptData);
			// 生成签名
			signed = CryptoFacade.sign(encryptData, UserInfo.PRIVATE_KEY);
		} else {
			signed = CryptoFacade.sign(jsonEn, UserInfo.PRIVATE_KEY);
		}
		// 给加密字段添加长度之包头
		jsonEn = ByteUtils.withLengthPrefix(jsonEn);
		// 给签名字段添加长度之包头
		signed = ByteUtils.withLengthPrefix(signed);

		// 构造密文+签名
		byte[] encrypted = ByteUtils.concatBytes(jsonEn, signed);
		// 给密文+签名添加长度之包头
		encrypted = ByteUtils.withLengthPrefix(encrypted);

		// 将公共包头与密文+签名组装，生成最终需要发送的字节数据
		byte[] params = ByteUtils.concatBytes(header, encrypted);

		// 给整个数据包添加长度之包头
		params = ByteUtils.withLengthPrefix(params);
		return params;
	}

	/**
	 * Unencrypted form with the same outer framing as the encrypted path: header plus
	 * length-prefixed UTF-8 JSON, then the whole packet length-prefixed.
	 */
	public static byte[] buildPlainRequest(IGetCommonInfo info) {
		byte[] buff = null;
		try {
			byte[] json = ByteUtils.withLengthPrefix(info.getInfo().getBytes("UTF-8")); // 获得json数据包

			BaseHeaderRequestInfo baseHeader = new BaseHeaderRequestInfo();
			baseHeader.initHeader(info.getFunctionTag());
			// 组合JSON和base_header
			byte[] params = ByteUtils.concatBytes(baseHeader.getDataHeader(), json);
			buff = ByteUtils.withLengthPrefix(params); // 发出的数据
		} catch (Exception ioEx) {
			ioEx.printStackTrace();
		}
		return buff;
	}

	/**
	 * Packs every string of getInfo() with ByteUtils.packStrings instead of a single prefixed
	 * string.
	 */
	public static byte[] buildPlainRequest(IGetInfo info) {
		byte[] buff = null;
		try {
			byte[] json = ByteUtils.packStrings(info.getInfo()); // 获得json数据包

			BaseHeaderRequestInfo baseHeader = new BaseHeaderRequestInfo();
			baseHeader.initHeader(info.getFunctionTag());
			// 组合JSON和base_header
			byte[] params = ByteUtils.concatBytes(baseHeader.getDataHeader(), json);
			buff = ByteUtils.withLengthPrefix(params); // 发出的数据
		} catch (Exception ioEx) {
			ioEx.printStackTrace();
		}
		return buff;
	}

	/**
	 * RSA-encrypts the JSON with N_LANBERIX and E_LANBERIX and frames it as prefix(header +
	 * prefix(ciphertext)), with no signature.
	 */
	public static byte[] buildLanberixRequest(IGetInfo info) {
		byte[] buff = null;
		try {
			BaseHeaderRequestInfo baseHeader = new BaseHeaderRequestInfo();
			baseHeader.initHeader(info.getFunctionTag());

			byte[] header = baseHeader.getDataHeader();

			String[] jsonStr = info.getInfo();
			byte[] jsonParam = null;
			// 只保留最后一个元素的数据
			for (String str : jsonStr) {
				jsonParam = str.getBytes("UTF-8");
			}
			byte[] json = ByteUtils.withLengthPrefix(CryptoFacade.rsaEncrypt(jsonParam, ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX));
			byte[] params = ByteUtils.concatBytes(header, json);
			buff = ByteUtils.withLengthPrefix(params);
		} catch (Exception ioEx) {
			ioEx.printStackTrace();
		}
		return buff;
	}

}
