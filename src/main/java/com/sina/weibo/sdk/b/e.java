package com.sina.weibo.sdk.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

/**
 * 微博客户端检查工具类.
 */
public class e {

    /**
     * 判断处理该 Intent 的应用是否带有微博客户端的签名.
     * @param context 上下文
     * @param intent 启动微博客户端的 Intent
     * @return 如果是微博客户端，返回<code>true</code>，否则返回<code>false</code>
     */
    public static boolean a(Context context, Intent intent) {
        // Defaults to false; only a signature match below turns it true.
        boolean ret = false;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            // Looks up the activity this intent would start; with no match, no installed app can
            // handle it, so the result is false.
            ResolveInfo resolve = pm.resolveActivity(intent, 0);
            if (resolve == null) {
                return ret;
            }

            String packageName = resolve.activityInfo.packageName;
            try {
                // GET_SIGNATURES is needed; without it the signatures array is null and the check
                // below returns false.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                // True if any one of the package's signatures, passed through MD5.hexdigest, equals this
                // fixed string exactly.
                ret = a(packageInfo.signatures, "18da2bf10352443a00a5e046d9fca6bd");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }


    /**
     * 检查签名是否是指定的签名.
     * @param passedSignature 校验的签名
     * @param officialSignature 正确签名
     * @return 如果是，返回<code>true</code>，否则返回<code>false</code>
     */
    public static boolean a(Signature[] passedSignature, String officialSignature) {
        // Null or empty input always gives false and never throws.
        if (passedSignature == null || officialSignature == null || passedSignature.length == 0) {
            return false;
        }

        for (Signature sig : passedSignature) {
            String hash = MD5.hexdigest(sig.toByteArray());
            if (officialSignature.equals(hash)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否是合法的分享意图（校验分享意图是否来自微博客户端的分享）.
     * @param context 上下文
     * @param intent 要校验的意图对象
     * @return 如果是合法的分享意图，返回<code>true</code>，否则返回<code>false</code>
     */
    public static boolean b(Context context, Intent intent) {
        boolean isNeedToCheckTransaction = false;
        com.sina.weibo.sdk.api.share.WeiboInfo info = com.sina.weibo.sdk.api.share.WeiboAppManager.getWeiboInfo(context);
        // The check applies only when info exists and its supported API is above 10352; exactly
        // 10352 still skips it.
        if (info == null || info.getSupportApi() <= 10352) {
            isNeedToCheckTransaction = false;
        } else {
            isNeedToCheckTransaction = true;
        }

        // 未安装或旧版本客户端不做校验
        if (!isNeedToCheckTransaction) {
            return true;
        }

        boolean isValid = false;
        // A null intent yields false here. Both extras must be present, but only the package value
        // is checked further.
        String wbAppPkg = intent != null ? intent.getStringExtra("_weibo_appPackage") : null;
        if (wbAppPkg != null && intent.getStringExtra("_weibo_transaction") != null) {
            isValid = com.sina.weibo.sdk.api.share.ApiUtils.validateWeiboSign(context, wbAppPkg);
        }

        return isValid;
    }
}
