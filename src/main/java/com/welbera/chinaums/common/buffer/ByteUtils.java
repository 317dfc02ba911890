/*
 * Converts ints to and from 4-byte little-endian arrays and uses that form as a length prefix to
 * frame byte fields. withLengthPrefix and packStrings write prefixes, readLengthPrefixed reads one
 * back from a ByteBuffer, and concatBytes joins the pieces into one array. The request builders in
 * RequestCrypto and the reply reader in SocketClient rely on this byte order, so both ends of a
 * packet must agree on it.
 */
package com.welbera.chinaums.common.buffer;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ByteUtils
{
    /**
     * int到byte[] 由低位到高位
     *
     * @param i 需要转换为byte数组的整行值。
     * @return byte数组
     */
    public static byte[] intToBytes(int i)
    {

        // The least significant byte goes first; for example 300 (0x012C) becomes {0x2C, 0x01,
        // 0x00, 0x00}.
        byte[] result = new byte[4];
        result[0] = (byte) (i & 0xFF);// 最低位
        result[1] = (byte) ((i & 0xFF00) >> 8);
        result[2] = (byte) ((i & 0xFF0000) >> 16);
        // The shift after masking is signed, but the cast keeps only the low 8 bits, so negative
        // values still round-trip through bytesToInt.
        result[3] = (byte) ((i & 0xFF000000) >> 24);// 最高位
        return result;
    }

    /**
     * 自带4位长度前缀的可变长数据字段的解包函数
     */
    public static final byte[] readLengthPrefixed(ByteBuffer buff)
    {

        // Reads the prefix and advances the buffer by 4; a zero or negative length reads nothing
        // more and returns null rather than an empty array.
        byte[] calrawLen = new byte[4];
        byte[] result = null;
        buff.get(calrawLen);

        int rawLen = bytesToInt(calrawLen);

        if (rawLen > 0)
        {
            result = new byte[rawLen];
            buff.get(result);
        }
        return result;
    }

    /**
     * 给可变长字段数据添加4为长度
     *
     * @param source
     * @return
     */
    public static final byte[] withLengthPrefix(byte[] source)
    {
        byte[] result = null;
        int len = source.length;
        // The backing array is sized exactly len + 4, so array() returns the whole framed field
        // regardless of flip and clear.
        ByteBuffer buff = ByteBuffer.allocate(len + 4);
        byte[] bLen = intToBytes(len);

        buff.put(bLen);
        buff.put(source);
        buff.flip();

        result = buff.array();
        buff.clear();
        return result;
    }

    /**
     * 打包一组数据域，每个都带4为长度
     */
    public static final byte[] packStrings(String[] strArr)
    {
        byte[] data;
        byte[][] lenByteArr = new byte[strArr.length][];
        byte[][] strData = new byte[strArr.length][];
        int totalLen = 0;

        for (int i = 0; i < strData.length; i++)
        {
            if (strArr[i] != null)
            {
                try
                {
                    strData[i] = strArr[i].getBytes("UTF-8");
                } catch (UnsupportedEncodingException e)
                {
                    de.akquinet.android.androlog.Log.d("Test", "getIntegrationBytes Exception = " + e.toString());
                }
                lenByteArr[i] = intToBytes(strData[i].length);
                totalLen += strData[i].length + lenByteArr[i].length;
            } else
            {
                strData[i] = null;
                // A null entry still takes a 4-byte zero prefix with no data after it, which keeps
                // the later fields aligned.
                lenByteArr[i] = intToBytes(0);
                totalLen += lenByteArr[i].length;
            }
        }

        ByteBuffer buff = ByteBuffer.allocate(totalLen);
        for (int i = 0; i < strData.length; i++)
        {
            if (lenByteArr[i] != null)
            {
                buff.put(lenByteArr[i]);
            }
            if (strData[i] != null)
            {
                buff.put(strData[i]);
            }
        }
        buff.flip();
        data = buff.array();
        buff.clear();

        return data;
    }

    /**
     * 连接可变长度的数组为一个整体
     *
     * @param source
     * @return
     */
    public static final byte[] concatBytes(byte[]... source)
    {
        byte[] result = null;
        int totalSize = 0;
        int i = 0;
        //计算总长度
        for (i = 0; i < source.length; i++)
        {
            if (source[i] != null)
            {
                // Null pieces are skipped in both passes, so they add no bytes to the result.
                totalSize += source[i].length;
            }
        }
        ByteBuffer buff = ByteBuffer.allocate(totalSize);
        for (i = 0; i < source.length; i++)
        {
            if (source[i] != null)
            {
                buff.put(source[i]);
            }
        }

        buff.flip();
        result = buff.array();
        buff.clear();

        return result;
    }


    /**
     * byte[] 转int
     *
     * @param bytes 需要转换成int的数组，只转换前四个。
     * @return int值
     */
    public static int bytesToInt(byte[] bytes)
    {

        // Reads bytes 0 to 3 in little-endian order, the inverse of intToBytes; extra bytes are
        // ignored and an array shorter than 4 throws.
        int addr = bytes[0] & 0xFF;
        addr |= ((bytes[1] << 8) & 0xFF00);
        addr |= ((bytes[2] << 16) & 0xFF0000);
        addr |= ((bytes[3] << 24) & 0xFF000000);
        return addr;

    }
}
