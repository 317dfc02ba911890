/*
 * Adapter delete callback that asks the user in an AlertDialog to confirm removing a bound card.
 */
package com.welbera.chinaums.user;

import android.app.AlertDialog;

import com.welbera.chinaums.common.adapter.BankListAdapter;

class BankCardDeleteListener implements BankListAdapter.DeletCallback {

    final BankCardListActivity activity;

    BankCardDeleteListener(BankCardListActivity a){
        activity = a;
    }

    @Override
    public void onDelete(Object item) {
        // The item is only handed to the confirm listener here. Cancelling therefore never touches
        // the activity's selectedItem.
        new AlertDialog.Builder(activity.activityContext).setTitle("提示")
            .setMessage("您确定要删除已绑定的银行卡么？删除后再次使用该银行卡需再次绑定。")
            .setPositiveButton("确定", new BankCardDeleteConfirmListener(this, item))
            .setNegativeButton("取消", new BankCardDeleteCancelListener(this)).show();
    }
}
