/*
 * Lists logistics companies, binding each LogisticsInfo to an ms_item_logistics row that holds a
 * network icon, the company name and the value of getNcod. One Volley ImageLoader is built in the
 * constructor and shared by every row. getView reuses recycled rows through a ViewHolder kept in
 * the view's tag. It then hands the loader, the icon view and the image URL to
 * VolleyHttp.setNetWorkImageView.
 */
package com.unionpay.mysends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.unionpay.mysends.R;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.model.LogisticsInfo;
import com.unionpay.mysends.utils.LogUtils;

import java.util.List;

/**
 * 物流公司列表适配器
 */
public class LogisticsAdapter extends BaseAdapter {
	private List<LogisticsInfo> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public LogisticsAdapter(Context context, List<LogisticsInfo> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Built once per adapter, so all rows share one loader instead of getView creating a new
		// one on each call.
		this.imageLoader = VolleyHttp.newImageLoader(context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if (contentView == null) {
			// Inflated with a null parent, so the row is returned unattached and the list attaches
			// it.
			contentView = inflater.inflate(R.layout.ms_item_logistics, null);
			holder = new ViewHolder();

			holder.iv_icon = (NetworkImageView) contentView
					.findViewById(R.id.iv_icon_item_logistics);
			holder.tv_name = (TextView) contentView
					.findViewById(R.id.tv_name_item_logistics);
			holder.tv_money = (TextView) contentView
					.findViewById(R.id.tv_money_item_logistics);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		LogisticsInfo info = this.list.get(position);
		LogUtils.info("lg", "imageUrl ====" + info.getImage());
		// Runs on every bind, recycled rows included, so a reused icon view is pointed at this
		// position's URL.
		VolleyHttp.setNetWorkImageView(imageLoader, holder.iv_icon,
				info.getImage());
		holder.tv_money.setText(info.getNcod());
		holder.tv_name.setText(info.getLogisticsName());

		return contentView;
	}

	private class ViewHolder {
		NetworkImageView iv_icon;
		TextView tv_name, tv_money;
	}
}
