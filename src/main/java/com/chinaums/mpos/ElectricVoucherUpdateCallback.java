/*
 * Handles the decoded order inquiry for an electronic voucher. The encrypted JSON becomes
 * ResponseIcServiceQuancunOrderInquiry. On errCode "0000" the amount is displayed, the returned
 * slip items are stored on the activity, a card-balance line built from transObjDetail is
 * appended, and the slip is rendered. Any other code opens a hint dialog whose two buttons either
 * retry the query or finish the activity.
 */
package com.chinaums.mpos;

import android.text.TextUtils;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.IResponseQuancunOrderSalesSlipItem;
import com.welbera.chinaums.user.response.ResponseIcServiceQuancunOrderInquiry;

final class ElectricVoucherUpdateCallback implements IUpdateData {
    final ElectricVoucherActivity activity;

    ElectricVoucherUpdateCallback(ElectricVoucherActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void updateUi(Object data) {
        String str = BasicActivity.parseEncryptedJson(data);
        ResponseIcServiceQuancunOrderInquiry responseQuery = new ResponseIcServiceQuancunOrderInquiry();
        responseQuery.paramJson(str);
        if (!TextUtils.isEmpty(responseQuery.errCode) && responseQuery.errCode.equals("0000")) {
            this.activity.accountView.setText(Common.moneyTran(responseQuery.amount, 1));
            // The activity keeps the same list reference, so the add below also changes
            // responseQuery.items.
            this.activity.salesSlipItems = responseQuery.items;
            // The mark read from transObjDetail is persisted through the static saveMark before
            // the slip is built.
            ElectricVoucherActivity.saveMark(this.activity.transObjDetail.getString("mark"));
            // Append the card balance as an extra line of the sales slip
            IResponseQuancunOrderSalesSlipItem item = new IResponseQuancunOrderSalesSlipItem();
            item.id = "cardBalance";
            item.name = this.activity.getString(R.string.electric_voucher_balance);
            // The balance is formatted the same way as the amount above and shown with an "RMB "
            // prefix; fontStyle "HB" applies only to this appended line.
            item.value = "RMB " + Common.moneyTran(this.activity.transObjDetail.getString("cardBalance"), 1);
            item.fontStyle = "HB";
            this.activity.salesSlipItems.add(item);
            try {
                // Rendering exceptions are printed and swallowed, so a failure here leaves the
                // slip unshown without any message to the user.
                ElectricVoucherActivity.showSalesSlipItems(this.activity, this.activity.salesSlipItems);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The dialog text comes from the activity's errorMessageId, not from the reply's errInfo.
        // The retry handler runs queryOrder again, and the cancel handler finishes the activity.
        Common.showHintDialog(this.activity, "提示", this.activity.getResources().getString(this.activity.errorMessageId), this.activity.getResources().getString(R.string.ElectricVoucher_get), this.activity.getResources().getString(R.string.ElectricVoucher_cancel), 17, new ElectricVoucherRetryHandler(this), new ElectricVoucherCancelHandler(this));
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void handleErrorData(String errorMsg) {
        // Transport errors only toast; no retry dialog is offered.
        this.activity.showToast(errorMsg);
    }
}
