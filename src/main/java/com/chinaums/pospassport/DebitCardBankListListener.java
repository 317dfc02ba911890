/*
 * Sorts the decrypted list of supported banks into the owner's credit and debit lists and pushes
 * both lists to their adapters.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class DebitCardBankListListener implements IUpdateData
{
	final POSPassportBindDebitCard owner;

	DebitCardBankListListener(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleErrorData(String errorMessage)
	{
		owner.showToast(errorMessage);
	}

	@Override
	public void updateUi(Object data)
	{
		String json = POSPassportBindDebitCard.parseEncryptedJson(data);
		com.welbera.chinaums.user.response.SupportBankList bankList = new com.welbera.chinaums.user.response.SupportBankList();
		bankList.parseJson(json);
		// The full list is kept on the owner, and the loop below splits it by card type.
		owner.bankList = bankList.supportBankDetails;
		// card type "1" goes to the credit list, "0" to the debit list
		for(com.welbera.chinaums.user.response.BankInfo bank : owner.bankList)
		{
			// Banks with a null or empty cardType, or a value other than "0" or "1", land in
			// neither list. Entries are appended, so entries added by an earlier call stay in the
			// lists.
			if(!Common.isNullOrEmpty(bank.cardType))
			{
				if(bank.cardType.equalsIgnoreCase("1"))
					owner.creditBankList.add(bank);
				else if(bank.cardType.equalsIgnoreCase("0"))
					owner.debitBankList.add(bank);
			}
		}
		// Both adapters are refreshed after the loop, so each list redraws once with all its
		// entries.
		owner.creditBankAdapter.setItems(owner.creditBankList);
		owner.creditBankAdapter.notifyDataSetChanged();
		owner.debitBankAdapter.setItems(owner.debitBankList);
		owner.debitBankAdapter.notifyDataSetChanged();
	}
}
