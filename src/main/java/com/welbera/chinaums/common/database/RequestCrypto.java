/*
 * Builds request packets from IGetInfo and IGetCommonInfo sources, each starting with a
 * BaseHeaderRequestInfo header keyed by the source's function tag. Depending on the method, the
 * fields are sent plain, triple-DES encrypted and signed through encryptAndSign, or RSA encrypted.
 * All of them use ByteUtils length prefixes, so the whole packet ends up inside one outer 4-byte
 * length. Every public method catches all exceptions and returns null on failure, so callers must
 * check the result before sending.
 */
package com.welbera.chinaums.common.database;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.request.BaseHeaderRequestInfo;
import com.welbera.chinaums.common.util.LogUtil;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RequestCrypto
{
    /**
     * 通用信息的加密签名请求数据
     *
     * @param iGetCommonInfo
     * @return 失败时返回null
     */
    public static byte[] encryptCommonInfo(IGetCommonInfo iGetCommonInfo)
    {
        byte[] data = null;

        try
        {

            /**
             * 消息头信息
             */
            BaseHeaderRequestInfo messageHeader = new BaseHeaderRequestInfo();
            messageHeader.initHeader(iGetCommonInfo.getFunctionTag());
            byte[] header = messageHeader.getDataHeader();

            // The whole info string is encoded as UTF-8 and encrypted as one field; any exception,
            // including a null info, is swallowed and leaves data null.
            data = encryptAndSign(header, iGetCommonInfo.getInfo().getBytes("UTF-8"));

        } catch (Exception e)
        {
        }

        return data;
    }


    public static byte[] encryptSignedInfo(IGetInfo iGetInfo)
    {
        byte[] data = null;


        try
        {

            /**
             * 消息头信息
             */
            BaseHeaderRequestInfo messageHeader = new BaseHeaderRequestInfo();
            messageHeader.initHeader(iGetInfo.getFunctionTag());
            byte[] header = messageHeader.getDataHeader();


            String[] sArr = iGetInfo.getInfo();
            for (String s : sArr)
            {
                // 待加密内容不写入日志，只记录长度
                LogUtil.log("getEncryptDataWithSigned：" + (s == null ? 0 : s.length()));
            }
            // Only the first field is encrypted; the other entries are only counted in the log,
            // and an empty array throws and yields null.
            data = encryptAndSign(header, sArr[0].getBytes("UTF-8"));

        } catch (Exception e)
        {
            LogUtil.log("getEncryptDataWithSigned：" + e.toString());
        }

        return data;
    }


    /**
     * 补零后加密字段并签名，与消息头一起打包
     *
     * @param filed 要加密的信息字段
     * @return
     */
    private static byte[] encryptAndSign(byte[] header, byte[] filed)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] data;
        byte[] signData;

        byte[] fromBuffByte;

        // remain is always between 1 and 8, so the zero case of the ternary never occurs: 13 bytes
        // gets 3 zeros to make 16, while 16 bytes gets 8 more zeros to make 24.
        int remain = 8 - filed.length % 8;


        fromBuffByte = CryptoFacade.tripleDesEncrypt(remain != 0 ?
                ByteUtils.concatBytes(new byte[][]{filed, new byte[remain]}) : filed, UserInfo.KEY_DESEDE_REPORT);

        // 超过1024字节时只对前1024字节签名
        byte[] tmp = new byte[1024];
        // When the ciphertext is longer than 1024 bytes only its first 1024 bytes are signed, but
        // the full ciphertext is still packed below.
        if (fromBuffByte.length > 1024)
        {
            ByteBuffer buff = ByteBuffer.wrap(fromBuffByte);
            buff.get(tmp);
            signData = CryptoFacade.sign(tmp, UserInfo.PRIVATE_KEY);
        } else
        {
            signData = CryptoFacade.sign(fromBuffByte, UserInfo.PRIVATE_KEY);
        }

        // The resulting layout is [total length][header][cipher length][cipher][signature
        // length][signature]; every length is 4 bytes little-endian, and the total covers
        // everything after it.
        byte[] body = ByteUtils.withLengthPrefix(ByteUtils.concatBytes(new byte[][]{
                header,
                ByteUtils.concatBytes(new byte[][]{
                        ByteUtils.withLengthPrefix(fromBuffByte),
                        ByteUtils.withLengthPrefix(signData)
                })
        }));
        data = body;

        return data;
    }


    /**
     * 获最终请求所用的数据（不加密）
     *
     * @return
     */
    public static byte[] buildRequestDataCommon(IGetCommonInfo iGetCommonInfo)
    {
        byte[] data = null;
        /**
         * 消息头信息
         */
        BaseHeaderRequestInfo messageHeader;


        try
        {
            // Despite its name, this holds the length-prefixed info body, which goes after the
            // real header below.
            byte[] header = ByteUtils.withLengthPrefix(iGetCommonInfo.getInfo().getBytes("UTF-8"));

            messageHeader = new BaseHeaderRequestInfo();
            messageHeader.initHeader(iGetCommonInfo.getFunctionTag());

            data = ByteUtils.withLengthPrefix(ByteUtils.concatBytes(new byte[][]{
                    messageHeader.getDataHeader(),
                    header
            }));
        } catch (Exception e)
        {
        }

        return data;
    }

    /**
     * 获最终请求所用的数据（不加密）
     *
     * @return
     */
    public static byte[] buildRequestData(IGetInfo iGetInfo)
    {
        byte[] data = null;
        /**
         * 消息头信息
         */
        BaseHeaderRequestInfo messageHeader;


        try
        {
            String[] sArr = iGetInfo.getInfo();
            for (String s : sArr)
            {
                // Unlike the encrypted variants, this logs each field value in full.
                LogUtil.log("getRequestData：" + s);
            }
            // Each field becomes a 4-byte length followed by its UTF-8 bytes, and null fields are
            // sent as a zero length.
            byte[] index_data = ByteUtils.packStrings(sArr);


            messageHeader = new BaseHeaderRequestInfo();
            messageHeader.initHeader(iGetInfo.getFunctionTag());

            // 封装数据包头
            data = ByteUtils.withLengthPrefix(ByteUtils.concatBytes(new byte[][]{
                    messageHeader.getDataHeader(),
                    index_data
            }));

        } catch (Exception e)
        {
        }

        return data;
    }

    /**
     * 公钥加密
     *
     * @param iGetInfo
     * @return
     */
    public static byte[] encryptWithRsa(IGetInfo iGetInfo)
    {
        byte[] data = null;
        byte[] body = null;
        byte[] crypted = null;
        BaseHeaderRequestInfo messageHeader;
        byte[] header;
        String[] sArr;


        try
        {

            /**
             * 消息头信息
             */
            messageHeader = new BaseHeaderRequestInfo();
            messageHeader.initHeader(iGetInfo.getFunctionTag());
            header = messageHeader.getDataHeader();


            sArr = iGetInfo.getInfo();
            for (String s : sArr)
            {
                // 待加密内容不写入日志，只记录长度
                LogUtil.log("getEncryptDataWithRsa:" + (s == null ? 0 : s.length()));

                // body is overwritten on every pass, so only the last field reaches rsaEncrypt; a
                // null element throws here and the method returns null.
                body = s.getBytes("UTF-8");
            }

            // 只加密最后一个字段
            crypted = CryptoFacade.rsaEncrypt(body, ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX);

            byte[] encryptData = ByteUtils.withLengthPrefix(crypted);
            // On success the method returns from inside the try as [total length][header][cipher
            // length][cipher]; data stays null and is returned only on failure.
            return ByteUtils.withLengthPrefix(ByteUtils.concatBytes(new byte[][]{
                    header, encryptData
            }));
        } catch (Exception e)
        {
        }

        return data;
    }
}
