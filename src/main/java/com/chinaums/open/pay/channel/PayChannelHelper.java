/*
 * Prepares payment order data: builds transaction result objects, strips unneeded flags from an
 * order JSON and tags it with a transaction code chosen from keywords in its uri, and maps sale
 * type, pay channel, card type and options to a list of channel codes. Every method is static, and
 * addDataHeader reads one fixed, ordered keyword table that is filled once when the class loads.
 */
package com.chinaums.open.pay.channel;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayChannelHelper {

    /**
     * Insertion order matters: the LinkedHashMap keeps it, so when a uri contains several keywords
     * the earliest entry here wins.
     */
    private static Map<String, String> transactionCodes;

    static {
        transactionCodes = new LinkedHashMap<>();
        transactionCodes.put("query", "CP01K1CP0000800_1101");
        transactionCodes.put("order", "CP01K1CP0000800_1102");
        transactionCodes.put("pay", "CP01K1CP0000800_1103");
        transactionCodes.put("coupon", "CP01K1CP0000800_1104");
        transactionCodes.put("info", "CP01K1CP0000800_1105");
        transactionCodes.put("notify", "CP01K1CP0000800_1106");
    }

    /**
     * Fills the three fields of a fresh transaction info and returns it; null arguments are stored
     * as given.
     */
    public static OpenPayDelegateParamDefined.OpenTransactionInfo newTransactionInfo(
            String errCode, String resultDesc, String callResultStatus) {
        OpenPayDelegateParamDefined.OpenTransactionInfo transactionInfo =
                new OpenPayDelegateParamDefined.OpenTransactionInfo();
        transactionInfo.errCode = errCode;
        transactionInfo.resultDesc = resultDesc;
        transactionInfo.callResultStatus = callResultStatus;
        return transactionInfo;
    }

    // 去掉多余字段，按 uri 中的关键字设置 dataHeader
    public static String addDataHeader(JSONObject orderInfoJson) {
        // These keys are removed from the caller's own object, which the put and remove below also
        // modify in place.
        orderInfoJson.remove("saleTypes");
        orderInfoJson.remove("supportICCard");
        orderInfoJson.remove("supportContactless");
        orderInfoJson.remove("supportDowngrade");
        orderInfoJson.remove("supportRevert");
        // A missing uri makes getString return null, and the contains call below then throws a
        // NullPointerException.
        String uri = orderInfoJson.getString("uri");
        // The first keyword found wins; a uri containing both query and pay gets the query code
        // because query comes first. With no match, no dataHeader is added.
        for (String key : transactionCodes.keySet()) {
            if (uri.contains(key)) {
                orderInfoJson.put("dataHeader", transactionCodes.get(key));
                break;
            }
        }

        // The uri is dropped once it has picked the header, so the returned JSON string carries
        // dataHeader instead.
        orderInfoJson.remove("uri");
        return orderInfoJson.toJSONString();
    }

    // 根据销售类型、支付渠道和卡类型得出渠道编号列表
    public static List<String> resolveChannelCodes(JSONObject orderInfo, boolean supportQrPay, int channelVersion) {
        // Stays empty for a missing or unknown saleType.
        List<String> channelList = new ArrayList<>();
        String saleType = orderInfo.getString("saleType");
        boolean isPrepaidCard = false;
        // Defaults to false when the key is absent, and getBooleanValue also gives false for a
        // null value.
        if (orderInfo.containsKey("isPrepaidCard")) {
            isPrepaidCard = orderInfo.getBooleanValue("isPrepaidCard");
        }
        String payChannel = orderInfo.getString("payChannel");
        String cardType = orderInfo.getString("cardType");
        // For fast pay the channel picks a base code (25 for PAY_CENTER, 6 for DYN_CONF, otherwise
        // 2), and card type C or D appends -1 or -2; for example, DYN_CONF with D gives 6-2.
        if ("FAST_PAY".equals(saleType)) {
            if ("PAY_CENTER".equals(payChannel)) {
                if ("C".equals(cardType)) {
                    channelList.add("25-1");
                } else if ("D".equals(cardType)) {
                    channelList.add("25-2");
                } else {
                    channelList.add("25");
                }
            } else if ("DYN_CONF".equals(payChannel)) {
                if ("C".equals(cardType)) {
                    channelList.add("6-1");
                } else if ("D".equals(cardType)) {
                    channelList.add("6-2");
                } else {
                    channelList.add("6");
                }
            } else {
                if ("C".equals(cardType)) {
                    channelList.add("2-1");
                } else if ("D".equals(cardType)) {
                    channelList.add("2-2");
                } else {
                    channelList.add("2");
                }
            }
        } else if ("NO_CARD_PAY".equals(saleType)) {
            // Prepaid cards get 11 regardless of channel and card type; otherwise the same pattern
            // applies with bases 24, 4 and 1.
            if (isPrepaidCard) {
                channelList.add("11");
            } else {
                if ("PAY_CENTER".equals(payChannel)) {
                    if ("C".equals(cardType)) {
                        channelList.add("24-1");
                    } else if ("D".equals(cardType)) {
                        channelList.add("24-2");
                    } else {
                        channelList.add("24");
                    }
                } else if ("DYN_CONF".equals(payChannel)) {
                    if ("C".equals(cardType)) {
                        channelList.add("4-1");
                    } else if ("D".equals(cardType)) {
                        channelList.add("4-2");
                    } else {
                        channelList.add("4");
                    }
                } else {
                    if ("C".equals(cardType)) {
                        channelList.add("1-1");
                    } else if ("D".equals(cardType)) {
                        channelList.add("1-2");
                    } else {
                        channelList.add("1");
                    }
                }
            }
        } else if ("UMS_AC_PAY".equals(saleType)) {
            // Card type plays no part for this sale type.
            if ("PAY_CENTER".equals(payChannel)) {
                channelList.add("23");
            } else {
                channelList.add("3");
            }
        } else if ("CARD_PAY".equals(saleType)) {
            // Version 4 yields only 9 and ignores the prepaid flag, channel and QR support.
            if (channelVersion == 4) {
                channelList.add("9");
            } else {
                if (isPrepaidCard) {
                    channelList.add("10");
                } else {
                    if ("PAY_CENTER".equals(payChannel)) {
                        channelList.add("21");
                        // QR support appends a second code, so PAY_CENTER with QR gives [21, 22]
                        // and other channels give [0, 5].
                        if (supportQrPay) {
                            channelList.add("22");
                        }
                    } else {
                        channelList.add("0");
                        if (supportQrPay) {
                            channelList.add("5");
                        }
                    }
                }
            }
        }

        return channelList;
    }

}
