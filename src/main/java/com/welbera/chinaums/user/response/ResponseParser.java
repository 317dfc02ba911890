/*
 * Turns JSON response strings from the server into result objects: login details, update checks,
 * bank card binding and queries, verify, simple and check results, group-buy and auth-pay card
 * pages, a timestamp and an order check. Each public static method parses one response on its own.
 * Most of them test a response code ("00000", "0000" or "SUCCESS") and copy fields on success, or
 * resolve a message through ErrorMessages otherwise. The two private helpers turn JSON arrays into
 * item lists for the paged parsers. parseBankBind also writes name and identity values into static
 * fields of Constants, which other code can read. Only parseLoginInfo returns null on error; every
 * other method returns its result object even when parsing fails.
 */
package com.welbera.chinaums.user.response;

import android.text.TextUtils;

import com.welbera.chinaums.common.cons.Constants;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.util.ErrorMessages;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static, so the parsers can be called from anywhere
 * without setup or call order.
 */
public class ResponseParser {
    /**
     * Reads ssid, sTime, keyState and isQuesExist from the outer object, then the user record from
     * inside it. Returns null when rsp is not a JSON object or when any exception occurs while
     * reading fields, so a caller gets either a fully read object or null.
     */
    public static ResponseLoginInfo parseLoginInfo(String rsp) {
        ResponseLoginInfo loginInfo = null;
        try {
            JSONObject jobj = new JSONObject(rsp);
            // The object is created only after the outer JSON parses, so a malformed string never
            // yields an empty ResponseLoginInfo.
            loginInfo = new ResponseLoginInfo();

            // The session id is not written to the log
            loginInfo.ssid = JsonUtils.getStringWithoutHtml(jobj, "ssid");

            loginInfo.currentDate = JsonUtils.getStringWithoutHtml(jobj, "sTime");
            LogUtil.log("loginfo.currentDate = " + loginInfo.currentDate);

            loginInfo.SecretKeyState = JsonUtils.getStringWithoutHtml(jobj, "keyState");
            LogUtil.log("loginfo.SecretKeyState = " + loginInfo.SecretKeyState);

            loginInfo.isQuesExist = JsonUtils.getStringWithoutHtml(jobj, "isQuesExist");

            // 用户登录信息
            JSONObject loginObj = JsonUtils.toJsonObject(JsonUtils.getStringWithoutHtml(jobj, "usrInfo"));
            // loginObj is built from the string stored under "usrInfo", so the user record is
            // parsed a second time. Every field from here on, including respcode and respmsg,
            // comes from this nested record, not from the outer object.
            loginInfo.userName = JsonUtils.getStringWithoutHtml(loginObj, "usrsysid");
            LogUtil.log("loginfo.userName =" + loginInfo.userName);

            loginInfo.lastLoginInfo = JsonUtils.getStringWithoutHtml(loginObj, "lstSuccTime");
            LogUtil.log("loginfo.lastLoginInfo = " + loginInfo.lastLoginInfo);

            // Only some fields get a log line; email, loginName, accountNo, regIp, nickname,
            // certNo, card number, address and mobile, among others, are assigned without one.
            loginInfo.email = JsonUtils.getStringWithoutHtml(loginObj, "email");

            loginInfo.loginName = JsonUtils.getStringWithoutHtml(loginObj, "loginName");

            loginInfo.nameLoginStat = JsonUtils.getStringWithoutHtml(loginObj, "nameLoginStat");
            LogUtil.log("loginfo.nameLoginStat = " + loginInfo.nameLoginStat);

            loginInfo.emailLoginStat = JsonUtils.getStringWithoutHtml(loginObj, "emailLoginStat");
            LogUtil.log("loginfo.emailLoginStat = " + loginInfo.emailLoginStat);

            loginInfo.mobileLoginStat = JsonUtils.getStringWithoutHtml(loginObj, "mobileLoginStat");
            LogUtil.log("loginfo.mobileLoginStat = " + loginInfo.mobileLoginStat);

            loginInfo.mobileValidStat = JsonUtils.getStringWithoutHtml(loginObj, "mobileValidStat");
            LogUtil.log("loginfo.mobileValidStat = " + loginInfo.mobileValidStat);

            loginInfo.emailValidStat = JsonUtils.getStringWithoutHtml(loginObj, "emailValidStat");
            LogUtil.log("loginfo.emailValidStat = " + loginInfo.emailValidStat);

            loginInfo.accountNo = JsonUtils.getStringWithoutHtml(loginObj, "accountNo");

            loginInfo.accountStat = JsonUtils.getStringWithoutHtml(loginObj, "accountStat");
            LogUtil.log("loginfo.accountStat = " + loginInfo.accountStat);

            loginInfo.gender = JsonUtils.getStringWithoutHtml(loginObj, "gender");
            LogUtil.log("loginfo.gender = " + loginInfo.gender);

            loginInfo.stateCode = JsonUtils.getStringWithoutHtml(loginObj, "stateCode");
            LogUtil.log("loginfo.stateCode = " + loginInfo.stateCode);

            loginInfo.state = JsonUtils.getStringWithoutHtml(loginObj, "state");
            LogUtil.log("loginfo.state = " + loginInfo.state);

            loginInfo.provinceCode = JsonUtils.getStringWithoutHtml(loginObj, "provinceCode");
            LogUtil.log("loginfo.provinceCode = " + loginInfo.provinceCode);

            loginInfo.province = JsonUtils.getStringWithoutHtml(loginObj, "province");
            LogUtil.log("loginfo.province = " + loginInfo.province);

            loginInfo.cityCode = JsonUtils.getStringWithoutHtml(loginObj, "cityCode");
            LogUtil.log("loginfo.cityCode = " + loginInfo.cityCode);

            loginInfo.city = JsonUtils.getStringWithoutHtml(loginObj, "city");
            LogUtil.log("loginfo.city = " + loginInfo.city);

            loginInfo.districtCode = JsonUtils.getStringWithoutHtml(loginObj, "districtCode");
            LogUtil.log("loginfo.districtCode = " + loginInfo.districtCode);

            loginInfo.district = JsonUtils.getStringWithoutHtml(loginObj, "district");
            LogUtil.log("loginfo.district = " + loginInfo.district);

            loginInfo.departNo = JsonUtils.getStringWithoutHtml(loginObj, "departNo");
            LogUtil.log("loginfo.departNo = " + loginInfo.departNo);

            loginInfo.regIp = JsonUtils.getStringWithoutHtml(loginObj, "regIp");

            loginInfo.nickname = JsonUtils.getStringWithoutHtml(loginObj, "nickname");

            loginInfo.userType = JsonUtils.getStringWithoutHtml(loginObj, "userType");
            LogUtil.log("loginfo.userType = " + loginInfo.userType);

            loginInfo.userStat = JsonUtils.getStringWithoutHtml(loginObj, "userStat");
            LogUtil.log("loginfo.userStat = " + loginInfo.userStat);

            loginInfo.identityValidStat = JsonUtils.getStringWithoutHtml(loginObj, "identityValidStat");
            LogUtil.log("loginfo.identityValidStat = " + loginInfo.identityValidStat);

            loginInfo.userSource = JsonUtils.getStringWithoutHtml(loginObj, "userSource");
            LogUtil.log("loginfo.userSource = " + loginInfo.userSource);

            loginInfo.failCount = JsonUtils.getStringWithoutHtml(loginObj, "failCount");
            LogUtil.log("loginfo.failCount = " + loginInfo.failCount);

            loginInfo.lstFailTime = JsonUtils.getStringWithoutHtml(loginObj, "lstFailTime");
            LogUtil.log("loginfo.lstFailTime = " + loginInfo.lstFailTime);

            loginInfo.certNo = JsonUtils.getStringWithoutHtml(loginObj, "certNo");

            loginInfo.lstSuccIp = JsonUtils.getStringWithoutHtml(loginObj, "lstSuccIp");

            loginInfo.lstFailIp = JsonUtils.getStringWithoutHtml(loginObj, "lstFailIp");

            loginInfo.loginGreeting = JsonUtils.getStringWithoutHtml(loginObj, "loginGreeting");
            LogUtil.log("loginfo.loginGreeting = " + loginInfo.loginGreeting);

            loginInfo.zip = JsonUtils.getStringWithoutHtml(loginObj, "zip");

            loginInfo.address = JsonUtils.getStringWithoutHtml(loginObj, "address");

            loginInfo.bornDate = JsonUtils.getStringWithoutHtml(loginObj, "bornDate");

            loginInfo.regTime = JsonUtils.getStringWithoutHtml(loginObj, "regTime");
            LogUtil.log("loginfo.regTime = " + loginInfo.regTime);

            loginInfo.activeTime = JsonUtils.getStringWithoutHtml(loginObj, "activeTime");
            LogUtil.log("loginfo.activeTime = " + loginInfo.activeTime);

            loginInfo.name = JsonUtils.getStringWithoutHtml(loginObj, "name");

            loginInfo.certType = JsonUtils.getStringWithoutHtml(loginObj, "certType");
            LogUtil.log("loginfo.certType = " + loginInfo.certType);

            loginInfo.realName = JsonUtils.getStringWithoutHtml(loginObj, "realName");

            loginInfo.dcType = JsonUtils.getStringWithoutHtml(loginObj, "dcType");
            LogUtil.log("loginfo.dcType = " + loginInfo.dcType);

            loginInfo.bankId = JsonUtils.getStringWithoutHtml(loginObj, "bankId");
            LogUtil.log("loginfo.bankId = " + loginInfo.bankId);

            loginInfo.bankName = JsonUtils.getStringWithoutHtml(loginObj, "bankName");
            LogUtil.log("loginfo.bankName = " + loginInfo.bankName);

            loginInfo.cardNo = JsonUtils.getStringWithoutHtml(loginObj, "cardNo");

            // respcode is only stored here; parseLoginInfo makes no success decision from it, so
            // callers must check it themselves.
            loginInfo.respcode = JsonUtils.getStringWithoutHtml(loginObj, "respcode");
            LogUtil.log("loginfo.respcode = " + loginInfo.respcode);

            loginInfo.respmsg = JsonUtils.getStringWithoutHtml(loginObj, "respmsg");
            LogUtil.log("loginfo.respmsg = " + loginInfo.respmsg);

            loginInfo.mobile = JsonUtils.getStringWithoutHtml(loginObj, "mobile");

        } catch (Exception e) {
            // Resetting to null discards the fields already read before the failure, even if most
            // of the record was filled.
            loginInfo = null;
            LogUtil.log(" parseLogin error " + e.getMessage());
        }
        return loginInfo;
    }

    /**
     * Returns null for an empty array, otherwise a list with one entry per element that parsed. An
     * element that is not an object, or that GroupBuyItem.fromJson rejects, is logged and skipped,
     * so the list can be shorter than the array or even empty. Example: three elements where the
     * second is a string give a two-item list.
     */
    private static ArrayList<GroupBuyItem> parseGroupBuyItems(JSONArray groupbuyArray) {
        ArrayList<GroupBuyItem> items = null;
        int count = groupbuyArray.length();
        JSONObject groupBuyItem;
        if (count > 0) {
            items = new ArrayList<GroupBuyItem>();
            for (int i = 0; i < count; i++) {
                try {
                    groupBuyItem = groupbuyArray.getJSONObject(i);
                    items.add(GroupBuyItem.fromJson(groupBuyItem));
                } catch (Exception e) {
                    LogUtil.log("IResponseGroupBuyBean getItem JSONException = " + e.toString());
                }
            }
        }
        return items;
    }

    /**
     * Always returns a ResponseUpdateInfo. On a parse error, fields assigned before the failure keep
     * their values and the rest stay at their defaults.
     */
    public static ResponseUpdateInfo parseUpdateInfo(String rsp) {
        // The whole raw response is logged before any parsing.
        LogUtil.log("json=" + rsp);
        ResponseUpdateInfo info = new ResponseUpdateInfo();

        try {
            JSONObject jobj = JsonUtils.toJsonObject(rsp);

            // A status equal to TAG_NO_UPDATE gives result false. Any other value gives true,
            // including values the client has no name for.
            int status = JsonUtils.getInt(jobj, "status");

            if (status != ResponseUpdateInfo.TAG_NO_UPDATE) {
                info.result = true;
                LogUtil.log("ResponseUpdateInfo.info =" + info.info);
            } else {
                info.result = false;
                LogUtil.log("ResponseUpdateInfo.status = 客户端版本不需要更新");
            }

            // The raw status is kept in status so callers can tell non-zero values apart.
            info.status = status;

            // 更新路径
            String path = JsonUtils.getStringWithoutHtml(jobj, "path");
            // The fields below are read one by one; an exception in any of them stops the rest,
            // which then keep their defaults.
            info.path = path;

            // 更新信息描述
            if (jobj.isNull("info")) {
                info.info = "";
            } else {
                info.info = jobj.getString("info");
            }

            // 主版本号
            String majorVer = JsonUtils.getStringWithoutHtml(jobj, "majorVer");
            info.mVer = majorVer;

            // 次版本号
            String subVer = JsonUtils.getStringWithoutHtml(jobj, "subVer");
            info.sVer = subVer;

            // 微版本号
            String minVer = JsonUtils.getStringWithoutHtml(jobj, "minVer");
            info.minVer = minVer;

        } catch (Exception e) {
            LogUtil.log(" parseUpdateInfo error " + e.getMessage());
        }
        return info;
    }

    /**
     * Same rules as parseGroupBuyItems: null for an empty array, and elements that fail are logged
     * and skipped, so the result can be shorter than the input.
     */
    private static ArrayList<AuthPayCardItem> parseAuthPayCardItems(JSONArray authPayCardArray) {
        ArrayList<AuthPayCardItem> items = null;
        int count = authPayCardArray.length();
        JSONObject authPayCardItem;
        if (count > 0) {
            items = new ArrayList<AuthPayCardItem>();
            for (int i = 0; i < count; i++) {
                try {
                    authPayCardItem = authPayCardArray.getJSONObject(i);
                    items.add(AuthPayCardItem.fromJson(authPayCardItem));
                } catch (Exception e) {
                    LogUtil.log("IResponseAuthPayCardInfo getAuthPayCardItem JSONException = "
                            + e.toString());
                }
            }
        }
        return items;
    }

    /**
     * Success needs RespCode to be exactly "00000". ItemCount goes into count and BoundState into
     * code. An exception in the success branch leaves success true, with entries unset if the card
     * loop had not finished.
     */
    public static ResultHolder parseBankBind(String rsp) {
        ResultHolder result = new ResultHolder();
        try {
            JSONObject jobj = JsonUtils.toJsonObject(rsp);
            String code = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
            if (code.equals("00000")) {
                result.success = true;
                result.message = JsonUtils.getStringWithoutHtml(jobj, "RespMsg");
                result.code = JsonUtils.getStringWithoutHtml(jobj, "BoundState");
                result.count = JsonUtils.getInt(jobj, "ItemCount");
                String name = JsonUtils.getStringWithoutHtml(jobj, "Name");
                String idNo = JsonUtils.getStringWithoutHtml(jobj, "IDNo");
                String idType = JsonUtils.getStringWithoutHtml(jobj, "IDType");

                // A non-empty value overwrites the shared Constants field. A null or empty value
                // leaves whatever an earlier response stored, so these fields can still hold data
                // from a previous call.
                if (!TextUtils.isEmpty(name))
                    Constants.name = name;
                if (!TextUtils.isEmpty(idNo))
                    Constants.idNo = idNo;
                if (!TextUtils.isEmpty(idType))
                    Constants.idType = idType;

                // The list is complete before it is stored, so entries is set only when every
                // element of BankDetails has been read.
                JSONArray cards = JsonUtils.getJsonArray(jobj, "BankDetails");
                ArrayList<BankDetail> list = new ArrayList<BankDetail>();
                // Each element becomes one BankDetail with card number, bound time and transaction
                // count. Example: two elements give an entries list of size 2. ItemCount is stored
                // separately and is not compared with the array length.
                for (int i = 0; i < cards.length(); i++) {
                    BankDetail card = new BankDetail();
                    JSONObject bankDetail = cards.getJSONObject(i);
                    card.bankCardNo = JsonUtils.getStringWithoutHtml(bankDetail, "BankCardNo");
                    card.boundTime = JsonUtils.getStringWithoutHtml(bankDetail, "BoundTime");
                    card.transCount = JsonUtils.getStringWithoutHtml(bankDetail, "TransCount");
                    list.add(card);
                }
                result.entries = list;
            } else {
                result.success = false;
                // RespCode is read again here, under the same key as code, and passed to
                // ErrorMessages with an empty fallback.
                String msg = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
                result.message = ErrorMessages.getErrorMessage(msg, "");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same logic as parseSimpleResult and parseCheckResult, differing only in the result type. new
     * JSONObject throws on a malformed string, and the empty catch then returns the result
     * untouched.
     */
    public static VerifyResult parseVerifyResult(String rsp) {
        VerifyResult result = new VerifyResult();
        try {
            JSONObject jobj = new JSONObject(rsp);
            String code = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
            if (code.equals("00000")) {
                result.success = true;
                result.message = JsonUtils.getStringWithoutHtml(jobj, "RespMsg");
            } else {
                result.success = false;
                String msg = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
                result.message = ErrorMessages.getErrorMessage(msg, "");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The success test, message source and error mapping match parseVerifyResult.
     */
    public static SimpleResult parseSimpleResult(String rsp) {
        SimpleResult result = new SimpleResult();
        try {
            JSONObject jobj = new JSONObject(rsp);
            String code = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
            if (code.equals("00000")) {
                result.success = true;
                result.message = JsonUtils.getStringWithoutHtml(jobj, "RespMsg");
            } else {
                result.success = false;
                String msg = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
                result.message = ErrorMessages.getErrorMessage(msg, "");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The success test, message source and error mapping match parseVerifyResult.
     */
    public static CheckResult parseCheckResult(String rsp) {
        CheckResult result = new CheckResult();
        try {
            JSONObject jobj = new JSONObject(rsp);
            String code = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
            if (code.equals("00000")) {
                result.success = true;
                result.message = JsonUtils.getStringWithoutHtml(jobj, "RespMsg");
            } else {
                result.success = false;
                String msg = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
                result.message = ErrorMessages.getErrorMessage(msg, "");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Works like parseBankBind but writes nothing to Constants. Note the key mapping: the "IDNo"
     * value goes into nextCursor and the "Name" value into prevCursor.
     */
    public static CardListInfo parseBankCardQuery(String rsp) {
        CardListInfo result = new CardListInfo();

        try {
            JSONObject jobj = JsonUtils.toJsonObject(rsp);
            String code = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
            if (code.equals("00000")) {
                result.success = true;
                result.message = JsonUtils.getStringWithoutHtml(jobj, "RespMsg");
                result.totalCount = JsonUtils.getInt(jobj, "ItemCount");
                result.nextCursor = JsonUtils.getStringWithoutHtml(jobj, "IDNo");
                result.prevCursor = JsonUtils.getStringWithoutHtml(jobj, "Name");

                JSONArray cards = JsonUtils.getJsonArray(jobj, "BankDetails");
                List<BankDetail> list = new ArrayList<BankDetail>();
                for (int i = 0; i < cards.length(); i++) {
                    BankDetail card = new BankDetail();
                    JSONObject bankDetail = cards.getJSONObject(i);
                    card.bankCardNo = JsonUtils.getStringWithoutHtml(bankDetail, "BankCardNo");
                    card.boundTime = JsonUtils.getStringWithoutHtml(bankDetail, "BoundTime");
                    card.transCount = JsonUtils.getStringWithoutHtml(bankDetail, "TransCount");
                    // Besides the three fields parseBankBind reads, each card here also gets an
                    // alias, a bank name and a card type.
                    card.customCardAlias = JsonUtils.getStringWithoutHtml(bankDetail,
                            "CustomCardAlias");
                    card.bankName = JsonUtils.getStringWithoutHtml(bankDetail, "BankName");
                    card.cardType = JsonUtils.getStringWithoutHtml(bankDetail, "CardType");
                    list.add(card);
                }
                result.cards = list;
            } else {
                result.success = false;
                String msg = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
                result.message = ErrorMessages.getErrorMessage(msg, "");
            }

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Success means RESULT equals "SUCCESS", which sets hasMore true. totalCount, pageNo and
     * pageSize come from recordCount, pageNo and pageSumCount.
     */
    public static GroupBuyPage parseGroupBuy(String rsp) {
        GroupBuyPage page = new GroupBuyPage();
        LogUtil.log("      ############# IResponseGroupBuyBean Start #############");
        try {
            JSONObject jsonObject = new JSONObject(rsp);
            String result = JsonUtils.getStringWithoutHtml(jsonObject, "RESULT");

            if (result.equals("SUCCESS")) {
                page.hasMore = true;
                page.totalCount = JsonUtils.getInt(jsonObject, "recordCount");
                page.pageNo = JsonUtils.getInt(jsonObject, "pageNo");
                page.pageSize = JsonUtils.getInt(jsonObject, "pageSumCount");
                LogUtil.log("  recordCount = " + page.totalCount);
                LogUtil.log("  pageNo = " + page.pageNo);
                LogUtil.log("  pageSumCount = " + page.pageSize);

                // optJSONArray returns null for a missing or non-array value instead of throwing.
                // A page without resultSet still succeeds, with items left at its default.
                JSONArray groupbuyArray = jsonObject.optJSONArray("resultSet");

                if (groupbuyArray != null && groupbuyArray.length() > 0) {
                    page.items = parseGroupBuyItems(groupbuyArray);
                } else {
                    LogUtil.log("      ############# IResponseGroupBuyBean getItem is Null #############");
                }

                LogUtil.log("      ############# IResponseGroupBuyBean End #############");
            } else {
                page.hasMore = false;
                // getString throws when ERROR_TYPE is absent. The catch then replaces the message
                // with the fixed connection-error text.
                page.message = ErrorMessages.getErrorMessage(jsonObject.getString("ERROR_TYPE"),
                        JsonUtils.getStringWithoutHtml(jsonObject, "RESULT_MESSAGE"));
                LogUtil.log("   result = " + page.hasMore);
                LogUtil.log("   resultMessage = " + page.message);
            }

        } catch (Exception e) {
            // Any exception, including one after hasMore was set true, turns the page into a
            // failure with the fixed connection-error message.
            page.hasMore = false;
            page.message = "服务器连接错误";
            LogUtil.log("      ############# IResponseGroupBuyBean getInfoException = "
                    + e.toString());
        }
        return page;
    }

    /**
     * Success means errCode equals the four-digit "0000", unlike the five-digit "00000" the other
     * parsers use. The card list comes from dataList.
     */
    public static CardListHolder parseAuthPayCard(String rsp) {
        CardListHolder page = new CardListHolder();
        LogUtil.log("      ############# IResponseAuthPayCardInfo Start #############");
        try {
            JSONObject jsonObject = new JSONObject(rsp);
            String result = JsonUtils.getStringWithoutHtml(jsonObject, "errCode");

            if (result.equals("0000")) {
                page.success = true;

                JSONArray authPayCardArray = jsonObject.optJSONArray("dataList");

                if (authPayCardArray != null && authPayCardArray.length() > 0) {
                    page.items = parseAuthPayCardItems(authPayCardArray);
                } else {
                    LogUtil.log("     ############# IResponseAuthPayCardInfo getItem is Null #############");
                }

                LogUtil.log("      ############# IResponseAuthPayCardInfo End #############");
            } else {
                page.success = false;
                // ERROR_TYPE picks the message, with errorInfo as the fallback. A missing
                // ERROR_TYPE throws into the catch below.
                page.message = ErrorMessages.getErrorMessage(jsonObject.getString("ERROR_TYPE"),
                        JsonUtils.getStringWithoutHtml(jsonObject, "errorInfo"));
                LogUtil.log("   result = " + page.success);
                LogUtil.log("   resultMessage = " + page.message);
            }

        } catch (Exception e) {
            // An exception at any point, after success was set or not, leaves success false with
            // the fixed connection-error message.
            page.success = false;
            page.message = "服务器连接错误";
            LogUtil.log("      ############# IResponseAuthPayCardInfo getInfoException = "
                    + e.toString());
        }
        return page;
    }

    /**
     * No response code is checked. value is set only when the string parses; otherwise the
     * ResultInfo is returned as constructed.
     */
    public static ResultInfo parseTimestamp(String rsp) {
        ResultInfo result = new ResultInfo();
        try {
            JSONObject jobj = new JSONObject(rsp);
            String timestamp = JsonUtils.getStringWithoutHtml(jobj, "timestamp");
            result.value = timestamp;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * RespCode and RespMsg are read before branching, so both are logged under the tag
     * "ResponseManager" on either path.
     */
    public static ExtendedResponse parseCheckOrder(String rsp) {
        ExtendedResponse result = new ExtendedResponse();
        try {
            JSONObject jobj = JsonUtils.toJsonObject(rsp);

            result.code = JsonUtils.getStringWithoutHtml(jobj, "RespCode");
            result.message = JsonUtils.getStringWithoutHtml(jobj, "RespMsg");
            de.akquinet.android.androlog.Log.d(
                    "ResponseManager",
                    "parseQmfCheckOrder():code="
                            + result.code + ",msg=" + result.message);

            if (result.code.equals("00000")) {
                result.success = true;
                // Order data is stored in fields named for card data: OrderTime to cardNumber,
                // OrderDate to expireDate, MerOrderId to holderName, TransAmt to issuerName,
                // TransId to issuerCode, PayTypeStat to bindTime. Readers must use this mapping.
                result.cardNumber = JsonUtils.getStringWithoutHtml(jobj, "OrderTime");
                result.expireDate = JsonUtils.getStringWithoutHtml(jobj, "OrderDate");
                result.holderName = JsonUtils.getStringWithoutHtml(jobj, "MerOrderId");
                result.issuerName = JsonUtils.getStringWithoutHtml(jobj, "TransAmt");
                result.issuerCode = JsonUtils.getStringWithoutHtml(jobj, "TransId");
                result.bindTime = JsonUtils.getStringWithoutHtml(jobj, "PayTypeStat");
            } else {
                result.success = false;
                // The server's own RespMsg is the fallback passed to ErrorMessages, whereas the
                // RespCode parsers above pass an empty string.
                result.message = ErrorMessages.getErrorMessage(result.code,
                        result.message);
            }
        } catch (Exception e) {
            // An exception forces success false, even if it was set true before the failure. code
            // and message keep whatever had been read by then.
            result.success = false;
            e.printStackTrace();
        }

        return result;
    }

}
