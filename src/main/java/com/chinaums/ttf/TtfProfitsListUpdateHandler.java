/*
 * Merges one decrypted page of cash-out records, parsed with Gson, into the profits list. Page
 * numbers set the footer's visibility. Page 1 replaces the items, while later pages append to
 * them.
 */
package com.chinaums.ttf;

import com.chinaums.ttf.response.ResponseTtfCashOuts;
import com.google.gson.Gson;
import com.welbera.chinaums.common.callback.IUpdateData;

import de.akquinet.android.androlog.Log;

class TtfProfitsListUpdateHandler implements IUpdateData {

	final ActivityTtfProfits activity;

	TtfProfitsListUpdateHandler(ActivityTtfProfits activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		// 获取服务器错误数据成功，显示提示
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {
		
		String decodeJson = ActivityTtfProfits.parseEncryptedJson(data);

		Gson gson = new Gson();

		ResponseTtfCashOuts result = gson.fromJson(decodeJson, ResponseTtfCashOuts.class);
		Log.e(result.toString());
		// pageCount and pageNo arrive as strings, and parseInt throws NumberFormatException on
		// null or non-numeric text.
		activity.lastPage = Integer.parseInt(result.pageCount);
		activity.currentPage = Integer.parseInt(result.pageNo);
		// The footer is updated from these numbers before the items change, using the page just
		// received.
		activity.updateFooterVisibility(activity.currentPage, activity.lastPage);

		if (activity.currentPage == 1) {
			// Page 1 takes result.detail as the list itself, so later pages append into that same
			// list. For example, pages 1 and 2 with 10 items each give 20.
			activity.cashOutItems = result.detail;
		} else {
			activity.cashOutItems.addAll(result.detail);
		}
		activity.cashOutAdapter.updateItems(activity.cashOutItems);

	}
}
