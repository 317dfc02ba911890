package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.PayMethodResponse2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单信息更新 Payment order information updated
 * 
 *
 */
class PayDialogOrderInfoUpdate implements IUpdateData {
    /**
     * 镶嵌对象构造 Inlaid object structure
     */
    final ActivityPayDialog activity;

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 镶嵌对象构造 Inlaid object structure
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param dialog
     *            镶嵌对象构造 Inlaid object structure
     */
    PayDialogOrderInfoUpdate(final ActivityPayDialog dialog) {
        // Applies the order information response: it removes excluded payment methods from
        // payChoices and shows the order amount.
        activity = dialog;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 处理错误数据 Error handling data
     * </p>
     * <p>
     * 参数 Parameters :
     * </p>
     * 
     * @param error
     *            错误信息 Error info
     */
    @Override
    public void handleErrorData(String error) {
        activity.showToast(error);
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 更新支付方式 Update Payment Features
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param obj
     *            处理支付UI更新对象 Deal UI Update objects
     */
    @Override
    public void updateUi(Object obj) {
        final String responseJson = ActivityPayDialog.parseEncryptedJson(obj);
        final PayMethodResponse2 mode = PayMethodResponse2.parse(responseJson);

        /**
         * 根据 当前错误代码来处理的 How to deal with the error code
         */
        if (TextUtils.isEmpty(mode.errCode) || !mode.errCode.equals("0000")) {
            // An empty or non-"0000" errCode stops here, leaving payChoices and the amount
            // unchanged.
            activity.showToast(mode.errInfo);
        } else {
            final String excludeMethod = mode.excludePayMethod;
            // Nothing is removed when excludePayMethod is empty or payChoices is null.
            if (!TextUtils.isEmpty(excludeMethod) && activity.payChoices != null) {
                /**
                 * 支付方式包含处理 Payment includes processing
                 */
                if (excludeMethod.contains("|")) {
                    /**
                     * 分割代码 Breaker code
                     */
                    final String[] keys = excludeMethod.split("\\|");
                    // The split pattern escapes "|" because split takes a regex. "A|B" removes
                    // both, and empty segments such as the one in "A||B" are skipped.
                    for (int inner = 0; inner < keys.length; ++ inner) {
                        if (!TextUtils.isEmpty(keys[inner]) && activity.payChoices.contains(keys[inner])) {
                            activity.payChoices.remove(keys[inner]);
                        }
                    }
                } else {
                    /**
                     * 判断排除付款方式是否包含 To determine whether the exclusion of payment methods
                     */
                    if (activity.payChoices.contains(excludeMethod)) {
                        /**
                         * 移除付款方式 Remove payment method
                         */
                        activity.payChoices.remove(excludeMethod);
                    }
                }
            }

            // resultSet is a JSON array of key/value objects. Only entries with key "orderamt" are
            // used, and a later one overwrites an earlier one.
            final String resultSet = mode.resultSet;
            JSONArray array;
            try {
                array = new JSONArray(resultSet);
                for (int inner = 0; inner < array.length(); ++ inner) {
                    // getString("key") throws when an object has no key, which ends the loop
                    // through the catch block. The exclusion of payment methods above has already
                    // happened by then.
                    final JSONObject object = array.getJSONObject(inner);
                    /**
                     * 根据不同的字段获取值 Gets the value according to different
                     */
                    if (object.getString("key").equals("orderamt")) {
                        /**
                         * Function : 订单额 Order amount
                         */
                        final String orderamt = object.optString("value");
                        // optString returns "" for a missing value, which leaves the amount
                        // unchanged. The bundle gets the formatted amount, while amountText shows
                        // the raw value with 元 appended.
                        if (!TextUtils.isEmpty(orderamt)) {
                             /**
                             * Function : 格式化订单金额
                             */
                            activity.amount = Common.moneyTran(orderamt, 0);
                             /**
                             * Function : 更新账户支付信息
                             */
                            activity.bundleData.putString("amount", activity.amount);
                            /**
                             * Function : 更新数据到订单数量上
                             */
                            activity.amountText.setText(orderamt + "元");
                        }
                    }
                }
            } catch (final JSONException error) {
                 /**
                 * Function : 打印异常
                 */
                error.printStackTrace();
            }
        }
    }
}
