/*
 * Handles the result of requestQuickPayChannel. With errCode "0000" and a non-empty payChannel, it
 * stores the channel, card type, bank name and factors in the owning fragment, marks the card
 * supported and calls handleCardInfo in quick mode. Without a channel it marks the card
 * unsupported and uses the non-quick path.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

class QuickPayResultUpdate implements IUpdateData{
	final BankCardFragment owner;

	QuickPayResultUpdate(BankCardFragment owner){
		this.owner=owner;
	}

	@Override
	public void handleErrorData(String msg){
		if(!TextUtils.isEmpty(msg)){
			owner.payActivity.showToast(msg);
		}
	}

	@Override
	public void updateUi(Object arg0){
		String data = BasicActivity.parseEncryptedJson(arg0);
		com.chinaums.thirdbiz.quickpay.response.PayChannelResult response = new com.chinaums.thirdbiz.quickpay.response.PayChannelResult();
		response.parseJson(data);
		if(!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")){
			//记录支付通道
			if(!TextUtils.isEmpty(response.payChannel)){
				owner.payChannel = response.payChannel ;
				// "01" becomes "0" and "03" becomes "1", values that handleCardInfo accepts; for
				// example, "03" ends as "1".
				owner.cardType   = response.cardType.replace("01", "0").replace("03", "1");
				owner.bankName   = response.bankName ;
				owner.requiredFactor = response.requiredFactor ;
				owner.optionalFactor = response.optionalFactor ;
				owner.callFlow = response.callFlow ;
				owner.isSupport = "1";
				owner.handleCardInfo(null,true);
			}else{
				owner.isSupport = "0";
				owner.handleCardInfo(null,false);
			}
		}else{
			// Any other errCode, including an empty one, shows errInfo as a toast.
			String errInfo = response.errInfo ;
			owner.payActivity.showToast(errInfo);
		}
		
	}
}
