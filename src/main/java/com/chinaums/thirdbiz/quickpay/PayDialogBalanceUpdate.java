package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.AccountBalance;

/**
 * 付费账户余额更新内部类 Pay the balance of the inner class update
 * 
 *
 */
class PayDialogBalanceUpdate implements IUpdateData {
    /**
     * 页面全局对象 Page global object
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
     * @param dialog 镶嵌对象构造 Inlaid object structure
     */
    PayDialogBalanceUpdate(final ActivityPayDialog dialog) {
        // Shows the account balance and passes the raw acctBalance on to updateBalanceView.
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
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param error
     *            需要处理错误信息 Error message needs to be handled
     */
    @Override
    public void handleErrorData(String error) {
        // An error only shows a toast. bankNameText keeps its previous text, and updateBalanceView is
        // not called.
        activity.showToast(error);
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 更新支付对象UI Update payment object UI
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param obj
     *            处理支付UI更新对象 Payment UI is updated
     */
    @Override
    public void updateUi(Object obj) {
        // The label shows the value formatted by formatAmountUnit with 元 appended, while
        // updateBalanceView gets acctBalance unformatted.
        final String responseJson = ActivityPayDialog.parseEncryptedJson(obj);
        final AccountBalance balance = new AccountBalance();
        balance.parseJson(responseJson);
        /**
         * 显示账户余额 Show account balance
         */
        activity.bankNameText.setText("账户余额： " + Common.moneyTran(balance.acctBalance, 1) + "元");
        /**
         * 处理账户余额值 Handle the account balance value
         */
        ActivityPayDialog.updateBalanceView(activity, balance.acctBalance);
    }
}
