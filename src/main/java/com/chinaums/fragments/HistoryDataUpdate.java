/*
 * Receives the reply to the save-card request. An error becomes a toast. A successful reply is
 * converted with parseEncryptedJson and only logged, so saving changes neither the fragment nor
 * the screen.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.IUpdateData;

import de.akquinet.android.androlog.Log;

final class HistoryDataUpdate implements IUpdateData {
    final CardPayFragment fragment;

    HistoryDataUpdate(CardPayFragment cardPayFragment) {
        fragment = cardPayFragment;
    }

    @Override
    public final void handleErrorData(String errorString) {
        fragment.payActivity.showToast(errorString);
    }

    @Override
    public final void updateUi(Object data) {
        /** 历史记录保存结果 */
        String textJson = fragment.payActivity.parseEncryptedJson(data);
        Log.d("FragmentCardPay", "IUpdateData" + " historyDataSet updateUi,textJson:" + textJson);
    }
}
