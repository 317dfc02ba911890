/*
 * Handles the Next button of ActivitySecondPaySelect. It logs an md_next event and scans cardList
 * for the receiving card (status 1) and the paying card (status 2). With exactly one of each, it
 * opens ActivitySecondPay for request code 1, labelling the amount as repayment for a debit pay
 * card to a credit receive card, and as a transfer otherwise. Any other selection shows a toast.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.view.View;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BankCardLimitInfo;

import java.util.HashMap;

class SecondPaySelectNextClickListener implements View.OnClickListener {

    final ActivitySecondPaySelect activity;

    SecondPaySelectNextClickListener(ActivitySecondPaySelect a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Common.onEvent(activity, "md_next", (HashMap) null);

        BankCardLimitInfo receive = null;
        BankCardLimitInfo pay = null;
        int count = 0;
        int size = activity.cardList.size();
        // If several cards share a status, the last one in the list is kept, but count still
        // includes them all.
        for(int i = 0; i < size; i++){
            if(activity.cardList.get(i).status == 1){
                receive = (BankCardLimitInfo)activity.cardList.get(i);
                count++;
            }else if(activity.cardList.get(i).status == 2){
                pay = (BankCardLimitInfo)activity.cardList.get(i);
                count++;
            }
        }
        // Only count 2 passes. For example, two receive cards give count 2 but leave pay null, so
        // the inner check sends them to the toast.
        if(count >= 2 && count <= 2){
            if(pay != null && receive != null){
                if(pay.debitCreditFlag.equals("0") && receive.debitCreditFlag.equals("1")){
                    activity.amountLabel = "还款金额";
                }else{
                    activity.amountLabel = "转账金额";
                }
                Intent intent = new Intent(activity, ActivitySecondPay.class);
                intent.putExtra("type", activity.amountLabel);
                intent.putExtra("receive", receive);
                intent.putExtra("pay", pay);
                activity.startActivityForResult(intent, 1);
            }else{
                activity.showToast("请选择您的付款账号和收款账号");
            }
        }else{
            activity.showToast("请选择您的付款账号和收款账号");
        }
    }
}
