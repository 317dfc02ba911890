/*
 * Rebuilds the fragment's cardList from the authorized-card response and then shows it through
 * toCardList. A pair of card number and phone number that was already added is skipped. A failed
 * or empty response leaves the list empty.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.response.IResponseAuthPayCardInfo;
import com.welbera.chinaums.user.response.IResponseAuthPayCardItem;

import de.akquinet.android.androlog.Log;

/**
 * 已授权的卡的列表
 */
final class CardPayHistoryCallback implements IUpdateData {
	final CardPayFragment fragment;

	CardPayHistoryCallback(CardPayFragment cardPayFragment) {
		fragment = cardPayFragment;
	}

	@Override
	public final void handleErrorData(String jsonData) {
		fragment.payActivity.showToast(jsonData);
	}

	@Override
	public final void updateUi(Object data) {
		String textJson = fragment.payActivity.parseEncryptedJson(data);
		Log.d("FragmentCardPay",
				new StringBuilder().append("IUpdateData historyDataUpdata updateUi,textJson:").append(textJson).toString());
		IResponseAuthPayCardInfo info = UserResponseParser.parseAuthPayCardInfo(textJson);
		// The list is cleared before the result is checked, so cards from an earlier response
		// never remain.
		this.fragment.cardList.clear();
		if ((info.dataList != null) && (info.result) && (!info.dataList.isEmpty())) {
			// "&"-joined card number + phone pairs already added, used to skip duplicates
			Object cachedList = "";
			if (info.dataList.size() > 0) {
				cachedList = new StringBuilder().append((String) cachedList).append(info.dataList.get(0).cardNum)
						.append(info.dataList.get(0).phoneNum).append("&").toString();
				this.fragment.cardList.add(info.dataList.get(0));
			}
			// The first item was added above and its key is already cached, so the loop skips it.
			// Example: the items (6222,138), (6222,138) and (6223,139) leave the cache at
			// "6222138&" after the first item. The second item is skipped, and the third is added,
			// making the cache "6222138&6223139&".
			for (IResponseAuthPayCardItem item : info.dataList) {
				if (!((String) cachedList).contains(new StringBuilder().append(item.cardNum).append(item.phoneNum)
						.toString())) {
					this.fragment.cardList.add(item);
					cachedList = new StringBuilder().append((String) cachedList).append(item.cardNum).append(item.phoneNum).append("&").toString();
				}
			}
		}
		CardPayFragment.toCardList(fragment);
	}
}
