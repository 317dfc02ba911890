/*
 * Backs a list of devices in which the user checks one device. addItem merges incoming devices by
 * id: it updates a changed alias in place or appends a new row, and it preselects the row whose id
 * equals defaultId while nothing is selected yet. toggleSelection checks one row and unchecks all
 * the others, keeping selectedItem in step with the checked flags. getView recycles row views
 * through a holder kept in the view tag and shows the alias, or the id when the alias is empty.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanberix.chinaums.R;

import java.util.Iterator;
import java.util.LinkedList;

public final class DeviceListAdapter extends BaseAdapter {
	private LinkedList<DeviceItem> items;
	private String defaultId;
	private LayoutInflater inflater;
	/**
	 * The row last checked by toggleSelection or preselected by addItem; null while no row is
	 * selected.
	 */
	private DeviceItem selectedItem;

	public DeviceListAdapter(Context context) {
		this.items = new LinkedList<DeviceItem>();
		this.inflater = LayoutInflater.from(context);
		this.defaultId = "";
	}

	public final DeviceItem getSelectedItem() {
		return this.selectedItem;
	}

	/**
	 * Walks the list with a running counter and touches every row. Picking the checked row
	 * unchecks it and clears selectedItem. Picking any other row checks it and makes it
	 * selectedItem, and every remaining row is unchecked.
	 */
	public final void toggleSelection(int position) {
		int i = 0;
		Iterator<DeviceItem> iterator = this.items.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				// Notifies only after the full pass, so the list redraws once with every flag
				// updated.
				this.notifyDataSetChanged();
				return;
			}
			DeviceItem item = iterator.next();
			if (i == position) {
				if (item.selected) {
					item.selected = false;
					this.selectedItem = null;
				} else {
					item.selected = true;
					this.selectedItem = item;
				}
			} else {
				item.selected = false;
			}

			i++;
		}
	}

	/**
	 * Matches on deviceId. If the row already exists with the same alias, the call returns early
	 * with no redraw. If the alias differs, the new alias is copied onto the existing row, which
	 * keeps its checked state. If no row matches, deviceInfo itself is appended, so the caller's
	 * object becomes the row. Example: with a row {A, "X"}, adding {A, "Y"} renames that row to
	 * "Y" and adds nothing.
	 */
	public final void addItem(DeviceItem deviceInfo) {
		DeviceItem item;
		boolean flag = false;

		Iterator<DeviceItem> iterator = this.items.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				break;
			}

			item = iterator.next();
			if (!item.deviceId.equals(deviceInfo.deviceId)) {
				continue;
			}

			if (item.alias.equals(deviceInfo.alias)) {
				return;
			}

			item.alias = deviceInfo.alias;
			flag = true;
			break;
		}
		if (!flag) {
			// Preselects only while nothing is selected, so a default device does not displace a
			// selection that already exists.
			if ((this.selectedItem == null)
					&& org.apache.commons.lang3.StringUtils.equals(this.defaultId, deviceInfo.deviceId)) {
				this.selectedItem = deviceInfo;
				deviceInfo.selected = true;
			}

			this.items.add(deviceInfo);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup Parent) {
		ViewHolder2 holder;
		DeviceItem deviceInfo;
		// Inflates and caches the child views only for a fresh row; a recycled convertView already
		// carries its holder in the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.mpos_device_list_item,
					null);

			holder = new ViewHolder2();
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_box);
			holder.nameView = ((TextView) convertView.findViewById(R.id.name));

			convertView.setTag(holder);
		}

		deviceInfo = (DeviceItem) getItem(position);
		holder = (ViewHolder2) convertView.getTag();

		holder.checkBox.setChecked(deviceInfo.selected);
		// Falls back to the raw id when no alias is set, so an unnamed device still shows a label.
		if (TextUtils.isEmpty(deviceInfo.alias)) {
			holder.nameView.setText(deviceInfo.deviceId);
		} else {
			holder.nameView.setText(deviceInfo.alias);
		}

		return convertView;
	}

	private final class ViewHolder2 {
		CheckBox checkBox;
		TextView nameView;

		private ViewHolder2() {
		}
	}
}
