/*
 * Opens a tapped notification: the record's extra JSON is parsed for its promotion_biz value,
 * which is stored on the activity as pendingId and passed to openNotification.
 */
package com.welbera.chinaums.user;

import android.view.View;
import android.widget.AdapterView;

import cn.welbera.notification.NotificationRecord;

import com.welbera.chinaums.common.util.JsonUtils;

import org.json.JSONObject;

class NotificationItemClickListener implements
		AdapterView.OnItemClickListener {
	NotificationItemClickListener(ActivityNotificationManage activityNotificationManage) {
		this.activity = activityNotificationManage;
	}

	final ActivityNotificationManage activity;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		NotificationRecord notification = (NotificationRecord) adapterView
				.getItemAtPosition(position);
		// Any parse failure is swallowed, so pendingId keeps its previous value, possibly from an
		// earlier tap, and that value is opened.
		try {
			JSONObject json = new JSONObject(notification.getExtraJson());
			activity.pendingId = JsonUtils.getStringWithoutHtml(json,
					"promotion_biz");
		} catch (Exception e) {
		}
		activity.openNotification(activity.pendingId);
	}
}
