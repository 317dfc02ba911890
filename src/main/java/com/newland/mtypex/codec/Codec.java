package com.newland.mtypex.codec;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;

/**
 * 编解码器
 */
public interface Codec {
	/**
	 * @param data
	 *            待解码数据
	 * @param offset
	 *            起始偏移位
	 * @param length
	 *            数据长度
	 * @return 解码后的对象
	 * @throws ParseException
	 */
	public Object decode(byte[] data, int offset, int length)
			throws ParseException;

	/**
	 * @param obj
	 *            被编码的对象
	 * @return 编码后的数据
	 * @throws UnsupportedEncodingException
	 */
	public byte[] encode(Object obj) throws UnsupportedEncodingException;
}
