/*
 * Shows BizApp entries as tiles with an icon, a name and two separator lines. Row views are reused
 * through a ConvenienceViewHolder stored as the view's tag. Separator visibility is worked out
 * from the position and the item count taken at construction, treating items as pairs. Every bound
 * row gets a click listener that carries its BizApp to the handler.
 */
package com.lanberix.chinaums.home;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import android.text.TextUtils;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.UrlUtil;
import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import com.lanberix.chinaums.R;

class ConvenienceServicesAdapter extends BaseAdapter {

	/**
	 * Kept by reference; the untyped list from the constructor is read as BizApp entries.
	 */
	private ArrayList<BizApp> items;

	/**
	 * 加载资源控件布局文件
	 */
	private LayoutInflater inflater;

	private ActivityConvenienceServices activity;

	/**
	 * Item count taken once at construction; the separator rules use this value, not the list's
	 * current size.
	 */
	private int count;

	Handler handler;

	/**
	 * Holder of the row bound most recently; it is replaced on every getView call.
	 */
	private ConvenienceViewHolder holder;

	final ActivityConvenienceServices services;

	public ConvenienceServicesAdapter(ActivityConvenienceServices services, ActivityConvenienceServices activity, Handler handler,
			ArrayList items) {
		this.services = services;
		this.activity = activity;
		this.handler = handler;
		this.items = items;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		count = this.items.size();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A holder is created only for a newly inflated row; recycled rows take theirs back
			// from the tag.
			convertView = inflater.inflate(R.layout.listview_resourcelist_item, null);
			holder = new ConvenienceViewHolder(this);

			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);

			holder.separatorLeft = convertView.findViewById(R.id.splitLineLeft);
			holder.separatorRight = convertView.findViewById(R.id.splitLineRight);

			convertView.setTag(holder);
		} else {
			holder = (ConvenienceViewHolder) convertView.getTag();
		}

		// Even positions show the right separator and odd ones hide it; the left separator is
		// hidden on the last items. With count 5, only position 4 hides it (position 3 is odd and
		// not count-1). With count 4, positions 2 and 3 both hide it.
		if (count >= 2) {
			if (position % 2 == 0) {
				holder.separatorLeft.setVisibility(View.VISIBLE);
				holder.separatorRight.setVisibility(View.VISIBLE);
				if (position == count - 2 || position == count - 1) {
					holder.separatorLeft.setVisibility(View.INVISIBLE);
				} else {
					holder.separatorLeft.setVisibility(View.VISIBLE);
				}
			} else {
				holder.separatorRight.setVisibility(View.INVISIBLE);
				if (position == count - 1) {
					holder.separatorLeft.setVisibility(View.INVISIBLE);
				} else {
					holder.separatorLeft.setVisibility(View.VISIBLE);
				}
			}
		} else if (count == 1) {
			holder.separatorLeft.setVisibility(View.INVISIBLE);
			holder.separatorRight.setVisibility(View.INVISIBLE);
		}

		BizApp item = (BizApp) items.get(position);
		holder.title.setText(item.getName());

		// The title field carries the icon path.
		String imgUrl = item.getTitle();

		// Empty, null-like or http values fall back to temp_image; only local paths are loaded.
		if ((TextUtils.isEmpty(imgUrl)) || (UrlUtil.isNullString(imgUrl))
				|| (UrlUtil.isHttpUrl(imgUrl))) {
			holder.icon.setImageResource(R.drawable.temp_image);
		} else {
			if (!UrlUtil.isFileUrl(imgUrl)) {
				// A plain path is turned into a file URI through FileIoTool before it is parsed.
				imgUrl = FileIoTool.toFileUri(activity, imgUrl);
			} else {
				Log.d("getView", "imgUrl=" + imgUrl);
			}

			holder.icon.setImageURI(Uri.parse(imgUrl));
		}
		// A new listener is attached on every bind, so it always carries the item now at this
		// position.
		convertView.setOnClickListener(new ConvenienceServiceClickListener(this, item));
		return convertView;
	}
}
