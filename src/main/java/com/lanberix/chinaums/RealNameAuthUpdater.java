/*
 * Decodes the user-info response and sets the real-name status text and icon on AccountManager. It
 * then stores the account state in the global UserInfo and starts the balance query. Errors go to
 * a toast.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.UserInfoResponse;

class RealNameAuthUpdater implements IUpdateData {
    final AccountManager accountManager;

    RealNameAuthUpdater(AccountManager manager) {
        accountManager = manager;
    }

    @Override
    public void handleErrorData(String msg) {
        accountManager.showToast(msg);
    }

    @Override
    public void updateUi(Object data) {
        String json = com.lanberix.chinaums.AccountManager.parseEncryptedJson(data);
        UserInfoResponse userInfo = new UserInfoResponse();
        userInfo.parseJson(json);
        // identifyState counts as verified only when it is non-empty and neither "0" nor "1". For
        // example, "2" takes this branch, while "1", "" or null show the unverified text and icon.
        if (!Common.isNullOrEmpty(userInfo.identifyState) && !userInfo.identifyState.equals("0") && !userInfo.identifyState.equals("1")) {
            accountManager.realNameStatusText.setText("\u5DF2\u5B9E\u540D\u8BA4\u8BC1");
            accountManager.realNameIcon.setImageDrawable(accountManager.getResources().getDrawable(0x7f0201ec));
            // Only the verified branch writes IDENTITYVALIDSTAT; the other branch leaves any
            // earlier value in place.
            UserInfo.IDENTITYVALIDSTAT = "03";
        } else {
            accountManager.realNameStatusText.setText("\u672A\u5B9E\u540D\u8BA4\u8BC1");
            accountManager.realNameIcon.setImageDrawable(accountManager.getResources().getDrawable(0x7f0201e9));
        }
        UserInfo.ACCOUNTSTAT = userInfo.acctState;
        // The balance is queried only after user info succeeds, so an error here leaves the
        // balance text unchanged.
        accountManager.queryAccountBalance();
    }
}
