package com.newland.umsswipe.impl;

import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.util.ISOUtils;

import java.util.Map;

/**
 * Text forms of the driver's result tables for the debug log.
 */
public class LogUtil {

    public static String printHashTable(Map<?, ?> table) {
        StringBuilder sb = new StringBuilder();
        if (table != null) {
            for (Map.Entry<?, ?> e : table.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
        }
        return sb.toString();
    }

    public static String printEmvTransInfo(EmvTransInfo info) {
        if (info == null) {
            return "null";
        }
        return "executeRslt=" + info.getExecuteRslt() + "\ncardNo=" + info.getCardNo() + "\ncardSequenceNumber="
                + info.getCardSequenceNumber() + "\namount=" + info.getAmountAuthorisedNumeric() + "\nic55="
                + (info.getEncript_ic55_data() == null ? "" : ISOUtils.hexString(info.getEncript_ic55_data()));
    }
}
