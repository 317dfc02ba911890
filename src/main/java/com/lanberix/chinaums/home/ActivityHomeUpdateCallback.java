/*
 * Handles the verify-state reply for a scanned QR payment. The decrypted response must carry error
 * code "0000" and verify state "true" before the order is processed; every other outcome shows the
 * same confirm dialog.
 */
package com.lanberix.chinaums.home;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.VerifyStateResponse;
import com.lanberix.chinaums.R;

class ActivityHomeUpdateCallback implements IUpdateData {
	final ActivityHome home ;
	ActivityHomeUpdateCallback(ActivityHome home){
		this.home = home;
	}
	@Override
	public void handleErrorData(String errStr) {
		// errStr is not used; every failure shows the fixed home_false_49 text with the scan
		// result.
		home.showConfirmDialog(home.scanResult,home.getResources().getString(R.string.home_false_49));
	}

	@Override
	public void updateUi(Object result) {
		String xmlString = ActivityHome.parseEncryptedJson(result);
		VerifyStateResponse response = new VerifyStateResponse();
		response.parseResponse(xmlString);
		if(response.errorCode.equals("0000")){
			if(response.verifyState.equals("true")){
				//处理扫码支付商户交易
				if(!home.handleQrcodeOrder(home.qrcodeOrderNo)){
					handleErrorData("数据处理失败");
				}	
			}else{
				handleErrorData("数据处理失败");
			}			
		}else{
			handleErrorData("数据处理失败");
		}		
	}
}
