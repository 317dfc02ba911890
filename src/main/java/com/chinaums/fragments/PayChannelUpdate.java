/*
 * Reads a PayChannelResponse. On error code "0000" it copies channel, card type and bank name into
 * the owning fragment, marks the card supported only for the WKZZ or UPMP channels, and calls
 * handleCardInfo with a null response; any other code shows errorInfo when present.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.PayChannelResponse;

class PayChannelUpdate implements IUpdateData{
	final BankCardFragment owner;

	PayChannelUpdate(BankCardFragment owner){
		this.owner=owner;
	}

	@Override
	public void handleErrorData(String msg){
		owner.payActivity.showToast(msg);
	}

	@Override
	public void updateUi(Object arg0){
		String data = BasicActivity.parseEncryptedJson(arg0);
		PayChannelResponse response = new PayChannelResponse();
		response.parseResponse(data);
		
		// handleCardInfo(null, ...) does no parsing of its own, so the owner's fields must be set
		// before each call below.
		if(response.errorCode.equals("0000")){
			//记录支付通道
			if(response.payChannel!=null){
				owner.payChannel = response.payChannel;
				owner.cardType = response.cardType;
				owner.bankName = response.bankName;
				// Only WKZZ and UPMP copy the factors and use quick mode; for example, another
				// channel gives isSupport "0" and the non-quick confirm path.
				if(owner.payChannel.equals("WKZZ") || owner.payChannel.equals("UPMP")){
					owner.requiredFactor = response.requiredFactor;
					owner.optionalFactor = response.optionalFactor;
					owner.callFlow = response.callFlow;
					owner.isSupport = "1";
					owner.handleCardInfo(null,true);
				}else{
					owner.isSupport = "0";
					owner.handleCardInfo(null,false);
				}
			}else{
				owner.isSupport = "0";
				owner.handleCardInfo(null,false);
			}
		}else{
			if(!TextUtils.isEmpty(response.errorInfo)){
				owner.payActivity.showToast(response.errorInfo);
			}
		}
	}
}
