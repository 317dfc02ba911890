/*
 * Applies one page of account-detail records to ActivityVAdealDetail. The decrypted reply is
 * parsed into AccountDetailPage, and its records are appended to the static dealList that the
 * activity shares, which is then handed to the adapter. The first reply after resumedFlag is set
 * clears dealList, so the list restarts instead of growing on top of old pages.
 */
package com.welbera.chinaums.user;

import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.AccountDetailPage;
import com.welbera.chinaums.user.response.TransactionRecord;

class VAdealDetailDataListener implements IUpdateData {

    final ActivityVAdealDetail activity;

    VAdealDetailDataListener(ActivityVAdealDetail a){
        activity = a;
    }

    @Override
    public void handleErrorData(String type) {
        activity.showToast(type);
    }

    @Override
    public void updateUi(Object json) {
        String resultJson = activity.parseEncryptedJson(json);
        AccountDetailPage response = new AccountDetailPage();
        response.parseJson(resultJson);
        if(activity.resumedFlag){
            ActivityVAdealDetail.dealList.clear();
            activity.resumedFlag = false;
        }
        // Records are added only when errCode is "0000" and itemNo is nonzero. errCode must be
        // non-null, as equals is called on it.
        if(response.errCode.equals("0000") && response.itemNo != 0){
            activity.onListScrolled(response.pageNo, response.pageAmt);
            for(TransactionRecord item : response.acctDetails){
                ActivityVAdealDetail.dealList.add(item);
            }
            if(ActivityVAdealDetail.dealList.size() > 0){
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
            }else{
                activity.loadingLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
            activity.dealAdapter.setData(ActivityVAdealDetail.dealList);
            activity.dealAdapter.notifyDataSetChanged();
        }else{
            // itemNo 0 shows the empty layout whatever the errCode says. Any other failure shows
            // errInfo in a dialog.
            if(response.itemNo == 0){
                activity.loadingLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }else{
                activity.showDialog(response.errInfo);
            }
        }
    }
}
