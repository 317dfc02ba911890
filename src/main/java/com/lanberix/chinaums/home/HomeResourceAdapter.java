/*
 * Shows BizApp entries as home grid cells with an image, a name, a version subtitle and an update
 * badge. Views are reused through a HomeResourceViewHolder kept in the tag. Entries with bizCode
 * "-1" keep their cell but hide every view and get no new listener. Real entries get a click
 * listener holding their position, and HomeResourceClickListener reads the item back from this
 * list when tapped.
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

class HomeResourceAdapter extends BaseAdapter {

	/**
	 * Package-visible because HomeResourceClickListener looks the tapped item up here by position
	 * at click time.
	 */
	ArrayList<BizApp> items;

	/**
	 * 加载资源控件布局文件
	 */
	private LayoutInflater inflater;

	private ActivityHome activity;

	Handler handler;

	/**
	 * Holder of the cell bound most recently; replaced on every getView call.
	 */
	private HomeResourceViewHolder holder;

	final ActivityHome home;

	public HomeResourceAdapter(ActivityHome home, ActivityHome activity, ArrayList items, Handler handler) {
		this.home = home;
		this.activity = activity;
		this.handler = handler;
		this.items = items;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			convertView = inflater.inflate(R.layout.home_grid_item, null);
			holder = new HomeResourceViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageNew);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			convertView.setTag(holder);
		} else {
			holder = (HomeResourceViewHolder) convertView.getTag();
		}

		// "-1" 为占位项，不显示内容
		if (!(((BizApp) items.get(position)).getBizCode()).equals("-1")) {
			holder.image.setVisibility(View.VISIBLE);
			holder.title.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			holder.subtitle.setVisibility(View.VISIBLE);

			BizApp item = (BizApp) items.get(position);
			holder.title.setText(item.getName());
			// A null or empty version is shown as empty text.
			String version = TextUtils.isEmpty(item.getVersion()) ? "" : item.getVersion();
			holder.subtitle.setText(version);

			// localUrl serves as the update marker: "01" shows update2, "00" shows update1, and
			// any other or empty value hides the badge.
			if (!TextUtils.isEmpty(item.getLocalUrl())) {
				holder.icon.setVisibility(View.VISIBLE);
				if (item.getLocalUrl().equals("01"))
				{
					holder.icon.setBackgroundResource(R.drawable.update2);
				} else if (item.getLocalUrl().equals("00"))
				{
					holder.icon.setBackgroundResource(R.drawable.update1);
				} else {
					holder.icon.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.icon.setVisibility(View.INVISIBLE);
			}

			// The title field carries the image path.
			String imgUrl = item.getTitle();

			// Empty, null-like or http values fall back to temp_image; only local paths are
			// loaded.
			if ((TextUtils.isEmpty(imgUrl)) || (UrlUtil.isNullString(imgUrl))
					|| (UrlUtil.isHttpUrl(imgUrl))) {
				holder.image.setImageResource(R.drawable.temp_image);
			} else {
				if (!UrlUtil.isFileUrl(imgUrl)) {
					// A plain path is turned into a file URI through FileIoTool before it is
					// parsed.
					imgUrl = FileIoTool.toFileUri(activity, imgUrl);
				} else {
					Log.d("getView", "createShortcut():imgUrl=" + imgUrl);
				}

				holder.image.setImageURI(Uri.parse(imgUrl));
			}
			// Only the position is stored, so the item is read again from the list when the cell
			// is tapped.
			convertView.setOnClickListener(new HomeResourceClickListener(this, position));
		} else {
			// Placeholder cells add no listener; a recycled view may keep an older one, which is
			// why the click listener checks for "-1" again.
			holder.image.setVisibility(View.INVISIBLE);
			holder.title.setVisibility(View.INVISIBLE);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.subtitle.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
