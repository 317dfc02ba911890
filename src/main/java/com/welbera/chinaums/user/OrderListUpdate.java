/*
 * Merges one page of the order query reply into the static order list shared by the order screen.
 * A pull-to-refresh, flagged by OrderRefreshListener, empties the list first. Items are then
 * appended, either the empty header or the content is shown, and the adapter and month title are
 * refreshed. Both failure paths set firstLoad and loadingMore back to true so loading can resume,
 * and the footer is hidden at the end.
 */
package com.welbera.chinaums.user;

import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.GroupBuyPage;
import com.welbera.chinaums.user.response.ResponseParser;

import de.akquinet.android.androlog.Log;

class OrderListUpdate implements IUpdateData {
	OrderListUpdate(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;

	@Override
	public void handleErrorData(String errorMsg) {
		Log.d("ActivityOrderManage.handleErrorData():" + errorMsg);

		activity.firstLoad = true;
		activity.loadingMore = true;
		activity.showToast(errorMsg);
		activity.footerLayout.setVisibility(View.GONE);
	}

	@Override
	public void updateUi(Object result) {
		String textJson = ActivityOrderManage.parseEncryptedJson(result);
		GroupBuyPage groupBuyPage = ResponseParser
				.parseGroupBuy(textJson);

		if (activity.refreshing) {
			ActivityOrderManage.orderList.clear();
			activity.refreshing = false;
			activity.firstLoad = false;
		}

		// A page is merged when the server reports more pages on a nonzero page number, or when
		// earlier items are already listed; a last page with hasMore false is still appended if
		// the list holds items.
		if ((groupBuyPage.hasMore && groupBuyPage.pageNo != 0)
				|| ActivityOrderManage.orderList.size() > 0) {
			if (groupBuyPage != null) {
				activity.updateFooter(groupBuyPage.pageSize,
						groupBuyPage.totalCount);
				if (groupBuyPage.items != null) {
					ActivityOrderManage.orderList.addAll(groupBuyPage.items);
				} else {
					// A page without items stops further end-of-list loading.
					activity.loadingMore = false;
				}
				if (ActivityOrderManage.orderList.size() > 0) {
					activity.headerLayout.setVisibility(View.GONE);
					activity.contentLayout.setVisibility(View.VISIBLE);
				} else {
					activity.headerLayout.setVisibility(View.VISIBLE);
					activity.contentLayout.setVisibility(View.GONE);
				}
				activity.orderAdapter.setData(ActivityOrderManage.orderList);
				activity.orderAdapter.notifyDataSetChanged();
				activity.updateMonthTitle();
				if (activity.firstLoad) {
					activity.firstLoad = false;
				}
			}
		} else if (groupBuyPage.hasMore && groupBuyPage.pageNo == 0) {
			// Reached on page number 0 with hasMore set and nothing listed: the empty header
			// replaces the content.
			activity.headerLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.GONE);
		} else {
			activity.firstLoad = true;
			activity.loadingMore = true;
			activity.showToast(groupBuyPage.message);
		}
		activity.footerLayout.setVisibility(View.GONE);
	}
}
