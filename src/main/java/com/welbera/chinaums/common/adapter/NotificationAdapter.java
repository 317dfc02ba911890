/*
 * Lists push notifications, showing each one's time and message, and opens the notification's
 * target when its row is clicked. An arrow appears when the notification carries a jump URL, a
 * promotion biz id or an advice id. A click tries these in the order URL, then biz id, then advice
 * id. A URL opens WebViewCommon with the "http" extra, and a biz id or advice id is launched
 * through ComBizAppManager. openURL and startAdviceIdBiz do nothing when
 * AppListControl.getInstance() returns null.
 */
package com.welbera.chinaums.common.adapter;

import android.text.TextUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.notification.NotificationViewModel;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.welbera.chinaums.common.ui.ComBizAppManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息
 */
public class NotificationAdapter extends BaseAdapter {
	ArrayList<NotificationViewModel> mlist;
	private Context mcontext = null;

	public NotificationAdapter(Activity mcontext, ArrayList<NotificationViewModel> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mlist != null ? mlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.chinaums_notificationlist_item, null);

			holder = new LayoutHolder();
			holder.notTime = (TextView) convertView.findViewById(R.id.ci_notification_time);
			holder.notContentTwo = (TextView) convertView.findViewById(R.id.ci_notification_content_secondline);
			holder.notReadOrNot = (ImageView) convertView.findViewById(R.id.ci_notification_read_img);
			holder.notArrowImg = (ImageView) convertView.findViewById(R.id.ci_notification_arrowimg);
			convertView.setTag(holder);
		} else {
			holder = (LayoutHolder) convertView.getTag();
		}

		NotificationViewModel objBean = (NotificationViewModel) getItem(position);

		String strPromotionBiz = objBean.getPromotionBiz();
		String strJumpUrl = objBean.getJumpUrl();
		String strAdviceId = objBean.getAdviceId();

		// The arrow is hidden only when all three targets are empty.
		if (TextUtils.isEmpty(strPromotionBiz) && TextUtils.isEmpty(strJumpUrl) && TextUtils.isEmpty(strAdviceId)) {
			holder.notArrowImg.setVisibility(View.GONE);
		} else {
			holder.notArrowImg.setVisibility(View.VISIBLE);
		}

		holder.notTime.setText(objBean.getFormattedTime());
		holder.notContentTwo.setText(objBean.getMessage());

		// The item is looked up by position when the click happens, so after updateList a click
		// acts on whatever item now sits at that position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationViewModel msg = mlist.get(position);
				String url = msg.getJumpUrl();

				// 进网页
				if (!TextUtils.isEmpty(url)) { // 跳转URL不为空，进网页
					openURL(msg.getJumpUrl());
				}
				else if (!TextUtils.isEmpty(msg.getPromotionBiz())) { // 活动编号
					String strBizId = msg.getPromotionBiz();
					startBiz(strBizId);
				}
				else if (!TextUtils.isEmpty(msg.getAdviceId())) { // 公告编号(跳转到公告详情)
					startAdviceIdBiz(msg.getAdviceId());
				}

			}
		});

		return convertView;

	}

	/**
	 * The URL is passed to WebViewCommon under the extra key "http".
	 */
	final void openURL(String url) {
		if(AppListControl.getInstance()!=null) {
			Intent intent = new Intent(mcontext,WebViewCommon.class);
			intent.putExtra("http", url);
			mcontext.startActivity(intent);
		}
	}

	final void startAdviceIdBiz(String adviceId) {
		if (TextUtils.isEmpty(adviceId)) return;

		if(AppListControl.getInstance()!=null) {
			// Builds a parameter such as {"adviceId":"123"} and passes it as a string to the local
			// advice-detail biz app.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("adviceId", adviceId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ComBizAppManager.skipToBizApp(mcontext, "BIZ-LOCAL-ADVICE_DETAIL", jsonObject.toString());
		}
	}

	/**
	 * Unlike the other two targets, this one does not check AppListControl first.
	 */
	final void startBiz(String bizId) {
		ComBizAppManager.skipToBizApp(mcontext, bizId);
	}

	static class LayoutHolder {
		TextView notTime;
		TextView notContentTwo;
		ImageView notReadOrNot;
		ImageView notArrowImg;
	}
	
	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void updateList(ArrayList<NotificationViewModel> mlist){
		this.mlist = mlist;
	
	}
}
