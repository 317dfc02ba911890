/*
 * Builds the fixed-width header that starts each request: a 12-character flag, an 8-character
 * function tag and a 32-character session value, each padded with spaces or cut to size, then
 * encoded as UTF-8. initHeader fills the three fields, taking the session from UserInfo.SessionID.
 * getDataHeader and getStringHeader read the fields as they stand, so initHeader or direct
 * assignment must come first. getDataHeaderWidthLength calls initHeader itself.
 */
package com.welbera.chinaums.common.request;

import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;

/**
 * 公共消息头
 */
public class BaseHeaderRequestInfo  {

    /**
     * 标识字段-固定为CP01K1CP0000
     */
    public String flagVersion;
    /**
     * 总长度
     */
    public int lengthTotal;
    /**
     * 消息头Tag
     */
    public String tagFunction;

    /**
     * 会话值
     */
    public String tagSessionID;


    // 获取一定长度的String字符串（空格、截取、填充）
    private String getFixedLengthString(String s, int len) {

        // 为空时,用空格填充
        if (s == null) {
            s = repeatString(" ", len);
        }
        // 溢出时，进行截取
        else if (s.length() > len) {
            s = s.substring(0, len);
        }
        // 不够长时，右边补空格
        else if (s.length() < len) {
            int num = len - s.length();
            s += repeatString(" ", num);
        }

        return s;
    }

    // 循环填充子字符串
    private String repeatString(String s, int len) {
        // A len of zero or less skips the loop and returns an empty string.
        StringBuffer temp = new StringBuffer(s.length() * len);
        for (; len > 0; len--) {
            temp.append(s);
        }
        return temp.toString();
    }


    /**
     * 生成定长的消息头字节（标识、功能Tag、会话值）
     *
     * @return
     */
    public byte[] getDataHeader() {
        byte[] data = null;
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(getFixedLengthString(flagVersion, 12));
        stringBuffer.append(getFixedLengthString(tagFunction, 8));
        stringBuffer.append(getFixedLengthString(tagSessionID, 32));

        // 12 + 8 + 32 gives 52 characters, which is 52 bytes only while every character is
        // single-byte in UTF-8. If encoding throws, data stays null and null is returned.
        String xml = stringBuffer.toString();
        stringBuffer.delete(0, stringBuffer.length());

        try {
            data = xml.getBytes(ConstantDefine.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public byte[] getDataHeaderWidthLength(String function) {
        initHeader(function);
        byte[] data = null;
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(getFixedLengthString(flagVersion, 12));
        // Uses the argument instead of tagFunction; initHeader has just set both to the same
        // value.
        stringBuffer.append(getFixedLengthString(function, 8));
        stringBuffer.append(getFixedLengthString(tagSessionID, 32));

        String xml = stringBuffer.toString();
        stringBuffer.delete(0, stringBuffer.length());

        try {
            data = xml.getBytes(ConstantDefine.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hands the 52-character header bytes to ByteUtils.withLengthPrefix rather than returning
        // them directly as getDataHeader does.
        return ByteUtils.withLengthPrefix(data);
    }

    /**
     * 生成定长的消息头字符串（标识、功能Tag）
     *
     * @return
     */
    public String getStringHeader() {
        StringBuffer stringBuffer = new StringBuffer();

        // Only flag and tag, 20 characters, with no session value.
        stringBuffer.append(getFixedLengthString(flagVersion, 12));
        stringBuffer.append(getFixedLengthString(tagFunction, 8));

        String xml = stringBuffer.toString();
        stringBuffer.delete(0, stringBuffer.length());

        return xml;
    }


    /**
     * 初始化消息头
     */
    public void initHeader(String function) {
        tagFunction = function;
        flagVersion = "CP01K1CP0000";
        tagSessionID = UserInfo.SessionID;
    }
}
