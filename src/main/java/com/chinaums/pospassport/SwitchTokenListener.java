/*
 * Handles the token reply after a pay-type switch. On "0000" it updates the three preferences
 * stored under UserInfo.SSID, then hands the token to storeSelection. Otherwise it reports failure
 * and shows errorInfo.
 */
package com.chinaums.pospassport;

import android.text.TextUtils;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.user.response.TokenResponse;

import java.io.UnsupportedEncodingException;

class SwitchTokenListener implements IUpdateData
{
	final POSPassportTypeSwitchActivity owner;
	SwitchTokenListener(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleErrorData(String errorMessage)
	{
        EventReporter.onEvent(owner, "GetToken_failed");
		owner.showToast(errorMessage);
	}
	
	@Override
	public void updateUi(Object list)
	{
		String token=POSPassportTypeSwitchActivity.parseEncryptedJson(list);
		TokenResponse response=new TokenResponse();
		response.parseResponse(token);
		if(response.errorCode.equals("0000"))
		{
			// When the shown pay type equals payLabel, the stored user, card number and card type
			// are all cleared.
			if(owner.payTypeText.getText().toString().equals(owner.payLabel))
			{
				PreferenceStore.getInstance().setPosUser(owner,UserInfo.SSID,"");
				PreferenceStore.getInstance().setCardNo(owner,UserInfo.SSID,"");
				PreferenceStore.getInstance().setCardType(owner,UserInfo.SSID,"");
			}
			else
			{
				// A card is remembered only when both the card number and the bank name are
				// non-empty. Each value is run through CryptoFacade.encodeString before it is
				// stored.
				if(!TextUtils.isEmpty(owner.selectedCardNo)&&!TextUtils.isEmpty(owner.selectedBankName))
				{
					// The three writes share one try block, so an encoding failure skips every
					// write after the point of failure.
					try
					{
						String cardNoEnc=CryptoFacade.encodeString(UserInfo.SSID.getBytes("UTF-8"));
						PreferenceStore.getInstance().setPosUser(owner,UserInfo.SSID,cardNoEnc);
						cardNoEnc=CryptoFacade.encodeString(owner.selectedCardNo.getBytes("UTF-8"));
						PreferenceStore.getInstance().setCardNo(owner,UserInfo.SSID,cardNoEnc);
						cardNoEnc=CryptoFacade.encodeString(owner.selectedBankName.getBytes("UTF-8"));
						PreferenceStore.getInstance().setCardType(owner,UserInfo.SSID,cardNoEnc);
					}
					catch(UnsupportedEncodingException e)
					{
						de.akquinet.android.androlog.Log.d("",e.getMessage());
					}
				}
				else
				{
					PreferenceStore.getInstance().setPosUser(owner,UserInfo.SSID,"");
					PreferenceStore.getInstance().setCardNo(owner,UserInfo.SSID,"");
					PreferenceStore.getInstance().setCardType(owner,UserInfo.SSID,"");
				}
			}
            EventReporter.onEvent(owner, "GetToken_success");
			// This runs after the preferences are written. The literal "1000" is passed on
			// unchanged.
			owner.storeSelection(response.token,response.tokenType,"1000");
		}
		else
		{
			EventReporter.onEvent(owner, "GetToken_failed");
			owner.showToast(response.errorInfo);
		}
	}
}
