package com.welbera.chinaums.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonTest {

    @Test
    public void moneyTranConvertsBetweenFenAndYuan() {
        // mode 0: yuan to whole fen, parseable by Integer.valueOf
        assertEquals("1250", Common.moneyTran("12.5", 0));
        assertEquals("1", Common.moneyTran("0.005", 0));
        assertEquals(1999, Integer.valueOf(Common.moneyTran("19.99", 0)).intValue());
        // mode 1: fen to yuan with two decimals
        assertEquals("12.50", Common.moneyTran("1250", 1));
        assertEquals("0.07", Common.moneyTran("7", 1));
        // mode 2: yuan kept, two decimals
        assertEquals("10000.00", Common.moneyTran("1000000", 2));
        // mode 11: a limit in fen, in yuan with its unit
        assertEquals("5万元", Common.moneyTran("5000000", 11));
        assertEquals("1.5万元", Common.moneyTran("1500000.0", 11));
        assertEquals("3000元", Common.moneyTran("300000.00", 11));
        // empty or unreadable input
        assertEquals("", Common.moneyTran("", 1));
        assertEquals("", Common.moneyTran(null, 0));
        assertEquals("", Common.moneyTran("abc", 1));
    }

    @Test
    public void masksHideTheMiddle() {
        assertEquals("622202*********0123", Common.getCardMac("6222021234567890123"));
        assertEquals("0123", Common.getCardTail4Nums("6222021234567890123"));
        assertEquals("123", Common.getCardTail4Nums("123"));
        assertEquals("138****5678", Common.changePhoneNumber("13812345678"));
        assertEquals("**丰", Common.changeName("张三丰"));
        assertEquals("1101**********1234", Common.changeCertID("110101199001011234"));
        assertEquals("中国工商", Common.getPreBankName("中国工商银行", 4));
        assertEquals("1234 5678 9", Common.formatBankCardNumber("123456789"));
    }

    @Test
    public void validatorsAcceptOnlyWellFormedInput() {
        assertTrue(Common.isNullOrEmpty(null));
        assertTrue(Common.isNullOrEmpty("  "));
        assertFalse(Common.isNullOrEmpty("a"));

        assertTrue(Common.isPhoneNum("13812345678"));
        assertFalse(Common.isPhoneNum("2381234567"));
        assertFalse(Common.isPhoneNum("1381234567a"));

        assertTrue(Common.validatePassword("abc123"));
        assertFalse(Common.validatePassword("abc12"));
        assertFalse(Common.validatePassword("abcdefghij1234567890x"));
        assertFalse(Common.validatePassword("abc 123"));

        // 11010519491231002X has a valid check digit
        assertEquals("", Common.veryfyCerID("11010519491231002X"));
        assertFalse(Common.veryfyCerID("110105194912310021").isEmpty());
        assertFalse(Common.veryfyCerID("11010519491331002X").isEmpty());
        assertFalse(Common.veryfyCerID("1101051949123100").isEmpty());

        assertTrue(Common.isMoney("12.34"));
        assertFalse(Common.isMoney("12.345"));
        assertFalse(Common.isMoney("0"));
        assertFalse(Common.isMoney("012"));

        assertTrue(Common.isEmail("a.b@example.com"));
        assertFalse(Common.isEmail("a@b"));
        assertTrue(Common.isChineseName("张三"));
        assertTrue(Common.isChineseName("买买提·艾力"));
        assertFalse(Common.isChineseName("张"));
        assertFalse(Common.isChineseName("Zhang三"));
        assertTrue(Common.isValidTagAndAlias("user_01"));
        assertFalse(Common.isValidTagAndAlias("user 01"));
    }
}
