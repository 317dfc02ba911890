/*
 * Loads the user's bound prepaid cards. It decrypts the reply, parses it into the static
 * ActivityPrePaidMyCard.cards list and refreshes the adapter. The list is assigned before the
 * result code is checked, so it is replaced even when the code is not 0000. contentLayout is shown
 * only when the list holds zero cards.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.BindPrepaidCardListResponse;

class PrePaidCardListCallback implements IUpdateData {

    final ActivityPrePaidMyCard activity;

    PrePaidCardListCallback(ActivityPrePaidMyCard activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String errMsg) {
        activity.showDialog(errMsg);
    }

    @Override
    public void updateUi(Object mData) {
        try {
            // A null buffer goes through handleErrorData, so the user sees a dialog instead of a
            // toast.
            if (mData != null) {
                String textJson = ActivityPrePaidMyCard.parseEncryptedJson(mData);
                LogUtil.log("textJson =" + textJson);

                BindPrepaidCardListResponse parser = new BindPrepaidCardListResponse();
                ActivityPrePaidMyCard.cards = parser.parseBindPrepaidCards(textJson);

                // Only code 0000 touches the list view. Other codes show errInfo, or a fixed
                // message when errInfo is empty.
                if (!TextUtils.isEmpty(parser.errorCode) && parser.errorCode.equals("0000")) {
                    de.akquinet.android.androlog.Log.d("卡数量：" + ActivityPrePaidMyCard.cards.size());
                    // With zero cards contentLayout becomes visible; with one or more it is
                    // hidden.
                    if (ActivityPrePaidMyCard.cards.size() == 0) {
                        activity.contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.contentLayout.setVisibility(View.GONE);
                    }
                    activity.adapter.setCards(ActivityPrePaidMyCard.cards);
                    activity.adapter.notifyDataSetChanged();
                } else if (!TextUtils.isEmpty(parser.errorInfo)) {
                    activity.showToast(parser.errorInfo);
                } else {
                    activity.showToast("预付卡已绑定卡查询失败!");
                }

            } else {
                handleErrorData("预付卡已绑定卡查询失败!");
            }
        } catch (Exception e) {
            LogUtil.log("Load dataFunction Exception = " + e.toString());
        }
    }

}
