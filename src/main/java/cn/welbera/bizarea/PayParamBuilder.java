/*
 * Prepares launch parameters for payment and third-party business pages from a BizApp's fields and
 * the session values held statically in UserInfo. One path packs them into an Android Bundle, and
 * the others rewrite a JSON or placeholder-bearing parameter string. The JSON rewriting in
 * buildExtraParams also sets ActivityHome's cached code fields, clears WelcomActivity.mBillNo once
 * used, and stores its result on the BizApp. The class keeps no state of its own, so call order
 * matters only through those shared static fields.
 */
package cn.welbera.bizarea;

import android.content.Context;
import com.welbera.chinaums.common.cons.ConfigInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.WelcomActivity;
import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.ActivityQmf3rdPayOrder;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PayParamBuilder {
    /**
     * 构建新的支付Bundle
     *
     * @param ctx      上下文
     * @param publicBizApp 项目/功能/产品
     * @return 支付参数Bundle
     */
    public static Bundle buildPayBundle(Context ctx, BizApp publicBizApp) throws JSONException {
        // A null app yields null rather than an empty Bundle.
        if (null == publicBizApp) {
            return null;
        }

        String merchantId = "";
        String merchantUserId = "";
        String paySign = "";//签名后支付信息
        String mobile = UserInfo.MOBILE;

        Bundle bundle = new Bundle();

        // Description, remark and summary are optional: each key is put only when its field is
        // non-empty, so an absent field leaves the key out instead of setting it to an empty
        // string.
        if (!TextUtils.isEmpty(publicBizApp.getDescription())) {
            //商户号
            merchantId = publicBizApp.getDescription();
            bundle.putString("merchantId", merchantId);
        }

        // The #cpuser.id# token in remark becomes the user name; for example "u=#cpuser.id#" turns
        // into "u=" followed by UserInfo.USER_NAME.
        if (!TextUtils.isEmpty(publicBizApp.getRemark())) {
            //商户用户ID
            merchantUserId = publicBizApp.getRemark().replace("#cpuser.id#", UserInfo.USER_NAME);
            bundle.putString("merchantUserId", merchantUserId);
        }

        if (!TextUtils.isEmpty(publicBizApp.getSummary())) {
            //签名后支付信息
            paySign = publicBizApp.getSummary();
            bundle.putString("sign", paySign);
        }

        bundle.putString("mobile", mobile);
        // Mobile is always added. For bizCode "BIZ-NATIONAL-F2FPAY" the Bundle holds only the
        // merchant fields and mobile. Every other bizCode also gets this app's package name, the
        // ActivityQmf3rdPayOrder class name as payPackageEntry, and the user's name, id, session
        // token and authSrc.
        if (!publicBizApp.getBizCode().equals("BIZ-NATIONAL-F2FPAY")) {
            bundle.putString("payPackageName", ctx.getPackageName());
            bundle.putString("payPackageEntry", ActivityQmf3rdPayOrder.class.getName());
            bundle.putString("name", UserInfo.REALNAME);
            bundle.putString("userID", UserInfo.USER_NAME);
            bundle.putString("token", UserInfo.SessionID);
            bundle.putString("authSrc", publicBizApp.getAuthSrc());
            if (!TextUtils.isEmpty(publicBizApp.getExtra())) {
                bundle.putString("sourceAppToken", publicBizApp.getExtra());
            }
            // On this path sourceAppSysId always has a value: the app's param when it is
            // non-empty, otherwise the literal "10031".
            if (!TextUtils.isEmpty(publicBizApp.getParam())) {
                bundle.putString("sourceAppSysId", publicBizApp.getParam());
            } else {
                bundle.putString("sourceAppSysId", "10031");
            }
        }

        return bundle;
    }

    public static String fillDefaultParams(BizApp publicBizApp, String param) {
        String ret = param;

        if (null == publicBizApp) {
            return "";
        }

        // Only type "02" apps are changed; for any other type, param is returned as it came in,
        // even when null or empty.
        if ("02".equals(publicBizApp.getType())) {
            JSONObject json = null;
            try {
                if (UrlUtil.isNullString(param)) {
                    //如果为空，则新构造一个Json
                    json = new JSONObject();
                } else {
                    //如果不为空，赋值给json
                    json = new JSONObject(param);
                }
                // Each default_* value falls back to "" when its source is empty, so all eight
                // keys are always present. For example, type "02" with param {"a":1} returns that
                // object plus the eight keys, with default_clientplatform set to "android".
                json.put("default_accountid", !TextUtils.isEmpty(UserInfo.ACCOUNTNO) ? UserInfo.ACCOUNTNO : "");
                json.put("default_clientplatform", "android");
                json.put("default_clientversion", !TextUtils.isEmpty(ConfigInfo.getClientInfo().getClientVersion()) ? ConfigInfo.getClientInfo().getClientVersion() : "");
                json.put("default_identitystat", !TextUtils.isEmpty(UserInfo.IDENTITYVALIDSTAT) ? UserInfo.IDENTITYVALIDSTAT : "");
                json.put("default_mobile", !TextUtils.isEmpty(UserInfo.MOBILE) ? UserInfo.MOBILE : "");
                json.put("default_name", !TextUtils.isEmpty(UserInfo.REALNAME) ? UserInfo.REALNAME : "");
                json.put("default_userid", !TextUtils.isEmpty(UserInfo.USER_NAME) ? UserInfo.USER_NAME : "");
                json.put("default_osversion", !TextUtils.isEmpty(Build.VERSION.RELEASE) ? Build.VERSION.RELEASE : "");
            } catch (JSONException e) {
                // A param that is not valid JSON ends up here, and the method then returns ""
                // instead of the original text.
                Log.d("JSONException:" + e.getMessage());
                return "";
            }

            ret = json.toString();
        }

        return ret;
    }

    public static String replacePlaceholders(String param) {
        String ret = param;
        // Each replace swaps every occurrence of its token, so "m=#cpuser.mobile#&t=#token#"
        // becomes "m=" plus MOBILE plus "&t=" plus SessionID. param must not be null.
        ret = ret.replace("#cpuser.mobile#", UserInfo.MOBILE);
        ret = ret.replace("#cpuser.name#", UserInfo.REALNAME);
        ret = ret.replace("#token#", UserInfo.SessionID);
        ret = ret.replace("#cpuser.id#", UserInfo.USER_NAME);

        return ret;
    }

    /**
     * 构建额外参数，在参数中加入所需属性
     *
     * @param publicBizApp 项目/功能/产品
     * @return 额外参数
     * @throws JSONException
     */
    public static String buildExtraParams(BizApp publicBizApp, String param) throws JSONException {
        if (null == publicBizApp) {
            return "";
        }

        JSONObject json = null;

        // These four bizCodes accept an empty param by starting from an empty JSON object, and
        // they also copy codes from the app into ActivityHome's static cache. Any other bizCode
        // needs a non-empty param.
        if ("BIZ-LOCAL-SH-FFT".equals(publicBizApp.getBizCode()) || "BIZ-NATIONAL-SHOUTUDI".equals(publicBizApp.getBizCode()) || "BIZ-NATIONAL-BILL-V2".equals(publicBizApp.getBizCode()) || "BIZ-NATIONAL-RENRITEC".equals(publicBizApp.getBizCode())) {
            if (UrlUtil.isNullString(param)) {
                //如果为空，则新构造一个Json
                json = new JSONObject();
            } else {
                //如果不为空，赋值给json
                json = new JSONObject(param);
            }

            // Each cache field is overwritten on every call for these codes and reset to "" when
            // its source is empty, so an earlier app's code does not carry over.
            if (!TextUtils.isEmpty(publicBizApp.getLabel())) {
                ActivityHome.cachedQrCode = publicBizApp.getLabel();
                json.put("fftBarCode", publicBizApp.getLabel());
            } else {
                ActivityHome.cachedQrCode = "";
            }
            if (!TextUtils.isEmpty(publicBizApp.getCategory())) {
                ActivityHome.cachedAccountCode = publicBizApp.getCategory();
                // Category is split at its first "&": "abc&138" gives cipherNo "abc" and mobile
                // "138". Without an "&" the category is cached but adds no keys.
                int andPos = ActivityHome.cachedAccountCode.indexOf("&");
                if (andPos >= 0) {
                    json.put("cipherNo", ActivityHome.cachedAccountCode.substring(0, andPos));
                    json.put("mobile", ActivityHome.cachedAccountCode.substring(andPos + 1, ActivityHome.cachedAccountCode.length()));
                }
            } else {
                ActivityHome.cachedAccountCode = "";
            }
            if (!TextUtils.isEmpty(publicBizApp.getAuthor())) {
                ActivityHome.cachedPayCode = publicBizApp.getAuthor();
                json.put("ysp_qrcode", publicBizApp.getAuthor());
            } else {
                ActivityHome.cachedPayCode = "";
            }
        } else {
            if (UrlUtil.isNullString(param)) {
                LogUtil.log("getExtraByParam(): Input param Error,publicBizApp=" + publicBizApp + ",param=" + param);
                return "";
            }
            // A malformed param throws JSONException out of this method, whereas fillDefaultParams
            // returns "" in that case.
            json = new JSONObject(param);
        }

        // This block runs only when param is non-empty, so for the four special bizCodes with an
        // empty param the keys set above stay as written. Each listed key whose value is non-empty
        // is overwritten with the session value, and absent keys are not added. For instance, a
        // mobile taken from category is replaced by UserInfo.MOBILE when param was non-empty.
        if (!UrlUtil.isNullString(param)) {
            //#cpuser.mobile#替换
            if (!TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "mobile"))) {
                json.put("mobile", UserInfo.MOBILE);
            }

            //#cpuser.name#替换
            if (!TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "name"))) {
                json.put("name", UserInfo.REALNAME);
            }
            //#token#替换
            if (!TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "token"))) {
                json.put("token", UserInfo.SessionID);
            }
            if (!TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "sourceAppToken"))) {
                json.put("sourceAppToken", publicBizApp.getExtra());
            }
            // Uses the same rule as buildPayBundle: the app's param if it is non-empty, otherwise
            // "10031".
            if (!TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "sourceAppSysId"))) {
                String sysID = publicBizApp.getParam();
                if (!TextUtils.isEmpty(sysID)) {
                    json.put("sourceAppSysId", sysID);
                } else {
                    json.put("sourceAppSysId", "10031");
                }
            }
            //#cpuser.id#替换
            if (!TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "userID"))) {
                json.put("userID", UserInfo.USER_NAME);
            }
            //#cpuser.id#替换
            if (!TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "userId"))) {
                json.put("userId", UserInfo.USER_NAME);
            }

            // The bill number is consumed: it is copied into the JSON and then cleared, so only
            // the first call after it is set sees it.
            if (!TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "billNo"))) {
                json.put("billNo", WelcomActivity.mBillNo);
                WelcomActivity.mBillNo = "";
            }

            if (!TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "location"))) {
                json.put("location", Common.packLocationJsonString(UserInfo.mLocationDetails));
            }
        }

        String extraParam = json.toString();

        // Besides being returned, the result is stored on the app through setDownloadUrl.
        publicBizApp.setDownloadUrl(extraParam);

        return extraParam;
    }
}
