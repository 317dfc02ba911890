/*
 * Shows address-book entries in a list, turning each AddressInfo into one ms_item_address row with
 * the name, the phone and a combined address line. getView inflates a row only when no recycled
 * view is offered, and caches its three TextViews in a ViewHolder stored as the view's tag.
 * Recycled rows therefore skip the findViewById lookups and only have their text replaced.
 */
package com.unionpay.mysends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.model.AddressInfo;
import com.unionpay.mysends.utils.LogUtils;

import java.util.List;

/**
 * 发件人/收件人----通讯录
 */
public class AddressAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list by reference, so the caller's later changes are seen here. It must
	 * be non-null, since getCount and getView read it directly.
	 */
	private List<AddressInfo> list;
	private LayoutInflater inflater;

	public AddressAdapter(Context context, List<AddressInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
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
			contentView = inflater.inflate(R.layout.ms_item_address, null);
			
			holder = new ViewHolder();
			holder.tv_name = (TextView) contentView
					.findViewById(R.id.tv_name_item_address);
			holder.tv_phone = (TextView) contentView
					.findViewById(R.id.tv_phone_item_address);
			holder.tv_address = (TextView) contentView
					.findViewById(R.id.tv_address_item_address);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		AddressInfo info = this.list.get(position);
		holder.tv_name.setText(info.getName());
		holder.tv_phone.setText(info.getPhone());
		LogUtils.info("lg", "地址=====" + info.getProvName() + info.getCityName()
				+ info.getAreaName() + "\n 详细地址====" + info.getDetailAddress());
		// Province, city, area and detail address are joined with no separator, so parts A, B, C
		// and D show as ABCD.
		holder.tv_address.setText(info.getProvName() + info.getCityName()
				+ info.getAreaName() + info.getDetailAddress());

		return contentView;
	}

	private class ViewHolder {
		TextView tv_name, tv_phone, tv_address;
	}
}
