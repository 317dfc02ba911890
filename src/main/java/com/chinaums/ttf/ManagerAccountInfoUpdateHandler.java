/*
 * Fills the manager screen with the bound card. The encrypted reply is decrypted into a
 * CardLimitResponse. On "0000", the bank name and card number are stored on the activity and shown
 * together as one label.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.CardLimitResponse;

class ManagerAccountInfoUpdateHandler implements IUpdateData {
	
	final ActivityTtfManager activity;

	ManagerAccountInfoUpdateHandler(ActivityTtfManager activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		// 获取服务器错误数据成功，显示提示
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {  
		String messageDecrypt = ActivityTtfManager.parseEncryptedJson(data);
		CardLimitResponse response = new CardLimitResponse();
		response.parseJson(messageDecrypt);
		if (response.errCode.equals("0000")) {
			// bankName is filled from response.bankName.
			activity.bankName = response.bankName;
			activity.bindCardNo = response.cardNo;
			// Builds "<bankName>  尾号 <tail>". String.valueOf turns a null bankName into the text
			// "null" instead of throwing.
			String cardDetail = new StringBuilder(String.valueOf(response.bankName))
					.append("  尾号 ")
					.append(Common.getCardTail4Nums(response.cardNo))
					.toString();
			
			// bankName and bindCardNo are stored before the label is set, so other activity code
			// can read them once the card is shown.
			activity.relatedCardText.setText(cardDetail);
			
		} else {
			// Other codes toast errInfo only if it is non-empty.
			String errInfo = response.errInfo;
			if (!TextUtils.isEmpty(errInfo)) {
				activity.showToast(errInfo);
			}
		}
	}
}
