/*
 * Handles the open-account response on ActivityTtfSetCard. On "0000" it toasts success, sets
 * WebViewCommon.state to "0" when fromBizApp is set, returns RESULT_OK and finishes the activity.
 * Otherwise it reports errInfo, falling back to the net_data_error string when errInfo is empty.
 * The fromBizApp flag chooses a go-on dialog over a toast for every error.
 */
package com.chinaums.ttf;

import android.app.Activity;
import android.text.TextUtils;

import cn.welbera.dynamicengine.WebViewCommon;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfOpenAccount;

/**
 * 开户更新UI
 */
final class OpenAccountUpdater implements IUpdateData {

    final ActivityTtfSetCard setCard;

    OpenAccountUpdater(ActivityTtfSetCard setCard) {
            this.setCard = setCard;
    }

    @Override
    public final void handleErrorData(String errCode) {
        // Errors passed in here use the same fromBizApp choice between dialog and toast as error
        // codes in the response.
        if (setCard.fromBizApp) {
            setCard.showGoOnDialog(errCode);
        } else {
            setCard.showToast(errCode);
        }
    }

    @Override
    public final void updateUi(Object arg0) {
        String responseJson = BasicActivity.parseEncryptedJson(arg0);
        ResponseTtfOpenAccount response = new ResponseTtfOpenAccount();
        response.paramJson(responseJson);
        if (response.errCode.equals("0000")) {
            setCard.showToast("开户成功");
            if (setCard.fromBizApp) {
                WebViewCommon.state = "0";
            }
            // setResult is called before finish so that the caller receives RESULT_OK.
            setCard.setResult(Activity.RESULT_OK);
            setCard.finish();
        } else {
            String errInfo = response.errInfo;
            if (TextUtils.isEmpty(errInfo)) {
                errInfo = setCard.getResources().getString(R.string.net_data_error);
            }
            if (setCard.fromBizApp) {
                setCard.showGoOnDialog(errInfo);
            } else {
                setCard.showToast(errInfo);
            }
        }

    }

}
