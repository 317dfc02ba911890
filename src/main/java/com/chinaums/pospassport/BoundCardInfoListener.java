package com.chinaums.pospassport;

import android.view.View;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.BindCardListResponse;

/**
 * Fills the owner's card list from the bound-card query. It decrypts and parses the reply, then
 * turns each bound card into a TypeSwitchInfo row.
 */
class BoundCardInfoListener implements IUpdateData
{
	final POSPassportTypeSwitchActivity owner;
	BoundCardInfoListener(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleErrorData(String errorMessage)
	{
        EventReporter.onEvent(owner, "bound_card_info_failed");
		owner.showToast(errorMessage);
	}
	
	@Override
	public void updateUi(Object data)
	{
		// The loading bar is hidden before parsing, so it goes away even when no cards come back.
		owner.loadingBar.setVisibility(View.GONE);
		String json=POSPassportTypeSwitchActivity.parseEncryptedJson(data);
		
		BindCardListResponse response=new BindCardListResponse();
		response.parseResponse(json);
		// With a count of zero, bankCards and cards keep their earlier contents and the list is
		// not refreshed.
		if(Integer.valueOf(response.itemCount)>0)
		{
			owner.bankCards=response.boundCards;
			// The old rows are cleared first, so the new ones replace them and are not appended.
			owner.cards.clear();
			for(com.welbera.chinaums.user.response.BankCardInfo bank:owner.bankCards)
			{
				TypeSwitchInfo t=new TypeSwitchInfo(owner);
				t.typeName=bank.bankCardNo;
				t.title=bank.bankCode;
				t.subtitle=bank.bankName;
				// Each row's typeCode holds the card's debit/credit flag.
				t.typeCode=bank.debitCreditFlag;
				owner.cards.add(t);
			}
			owner.refreshCardList();
		}
	}
}
