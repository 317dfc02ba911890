/*
 * Turns the supported-bank response into the two picker lists. The full parsed list is kept in
 * cachedBanks. Entries with cardType 1 go to bankList and entries with cardType 0 go to
 * branchList, while empty or other types are skipped. Both adapters then receive their lists and
 * are refreshed.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BankInfo;
import com.welbera.chinaums.user.response.SupportBankList;

class CardListUpdate implements IUpdateData 
{
	final POSPassportBindCreditCard net;

	CardListUpdate(POSPassportBindCreditCard net) 
	{
		this.net = net;
	}

	public void handleErrorData(String errors) 
	{
		net.showToast(errors);
	}

	public void updateUi(Object responseData) 

	{
		String json = POSPassportBindCreditCard.parseEncryptedJson(responseData);
		
		SupportBankList response = new SupportBankList();
		
		response.parseJson(json);
		
		net.cachedBanks = response.supportBankDetails;

			for (BankInfo b : net.cachedBanks) 
		{
			// Skipping empty types first keeps equalsIgnoreCase from throwing on a null cardType.
			if (Common.isNullOrEmpty(b.cardType))
				continue;

			if (b.cardType.equalsIgnoreCase("1")) 
			{
				net.bankList.add(b);

			
			} else if (b.cardType.equalsIgnoreCase("0")) 
			{
				net.branchList.add(b);
			}
		}

		net.bankAdapter.setItems(net.bankList);
		net.bankAdapter.notifyDataSetChanged();
		net.branchAdapter.setItems(net.branchList);
		net.branchAdapter.notifyDataSetChanged();
	}
}
