/*
 * Receives the result of a card BIN query for MyCardAddCardActivity and turns it into a
 * card-selection dialog. updateUi decrypts the result with parseEncryptedJson and parses the
 * prepaid card bins that match activity.cardNumber into the static MyCardAddCardActivity.cardList.
 * It then shows CardSelectDialogFragment with a fade transition. A null result and both error
 * callbacks end in activity.showDialog.
 */
package com.lanberix.chinaums;

import android.support.v4.app.FragmentTransaction;

import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.PrepaidBinListResponse;

import de.akquinet.android.androlog.Log;

class BinQueryUpdateListener implements IUpdateData2 {
    final MyCardAddCardActivity activity;
    
    BinQueryUpdateListener(final MyCardAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateMessage(final String message, final String trancode) {
        activity.showDialog(message);
    }

    @Override
    public void handleErrorData(final String message) {
        activity.showDialog(message);
    }

    @Override
    public void updateUi(final Object result) {

        try {
            if (result != null) {
                final String textJson = MyCardAddCardActivity
                        .parseEncryptedJson(result);
                final PrepaidBinListResponse response = new PrepaidBinListResponse();
                // Overwrites the static list shared by all instances, so the bins from any earlier
                // query are replaced.
                MyCardAddCardActivity.cardList = response
                        .parsePrepaidCardBins(textJson, activity.cardNumber);
                Log.d("查询卡bin结果大小："
                        + MyCardAddCardActivity.cardList.size());
                // The dialog is built without arguments.
                final CardSelectDialogFragment dialog = new CardSelectDialogFragment();
                final FragmentTransaction ft = activity.getSupportFragmentManager()
                        .beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(ft, "dialog");
            } else {
                // Goes through handleErrorData, so a null result shows the same kind of dialog as
                // a reported error.
                handleErrorData("查询卡bin失败!");
            }
        } catch (final Exception e) {
            // Any exception from parsing or from showing the dialog is only logged, so the user
            // sees neither the dialog nor a message.
            LogUtil.log("Load dataFunction Exception = " + e.toString());
        }
    }
}
