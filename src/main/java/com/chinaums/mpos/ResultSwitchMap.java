/*
 * Each table is sized to its enum's constant count and indexed by ordinal. The static block stores
 * a small case number in each listed constant's slot, so a switch on table[value.ordinal()] picks
 * its case by that number. For example, TransactionResult.APPROVED maps to 3 and PINResult.ENTERED
 * maps to 4. Constants not listed, such as any BatteryStatus other than LOW, keep the array
 * default of 0 and fall to the switch's default branch.
 */
package com.chinaums.mpos;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

// Ordinal lookup tables used by switches over the UMSSwipeBasic enums.
final class ResultSwitchMap {
    static final int[] $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$TransactionResult = new int[UMSSwipeBasic.TransactionResult.values().length];
    static final int[] $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$PINResult;
    static final int[] $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$BatteryStatus;

    static {
        try {
            // Each store sits in its own try. If the enum on the classpath lacks a constant, the
            // NoSuchFieldError skips only that entry instead of failing class initialization.
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$TransactionResult[UMSSwipeBasic.TransactionResult.TERMINATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$TransactionResult[UMSSwipeBasic.TransactionResult.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$TransactionResult[UMSSwipeBasic.TransactionResult.APPROVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$TransactionResult[UMSSwipeBasic.TransactionResult.DECLINED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$TransactionResult[UMSSwipeBasic.TransactionResult.DEVICE_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // Case numbers restart at 1 for each enum, so values from different tables are unrelated.
        $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$PINResult = new int[UMSSwipeBasic.PINResult.values().length];
        try {
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$PINResult[UMSSwipeBasic.PINResult.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$PINResult[UMSSwipeBasic.PINResult.UNSUPPORTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$PINResult[UMSSwipeBasic.PINResult.BYPASS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$PINResult[UMSSwipeBasic.PINResult.ENTERED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$BatteryStatus = new int[UMSSwipeBasic.BatteryStatus.values().length];
        try {
            $SwitchMap$com$chinaums$umsswipe$api$UMSSwipeBasic$BatteryStatus[UMSSwipeBasic.BatteryStatus.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
