/*
 * Shows a contact-style list whose rows carry only a city name. The constructor forwards the
 * context, row layout id and items to ContactListAdapter, and populateDataForRow fills each row.
 */
package com.unionpay.mysends.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.view.sort.ContactItemInterface;
import com.unionpay.mysends.view.sort.ContactListAdapter;

import java.util.List;

/**
 * 联系人城市.
 */
public final class ContactCityAdapter extends ContactListAdapter {
	 
	/**
	 * 
	 * @param context context
	 * @param resId resId
	 * @param data List<ContactItemInterface>
	 */
	public ContactCityAdapter(final Context context, final int resId,
			final List<ContactItemInterface> data) {
		super(context, resId, data);
	}

	@Override
	public final void populateDataForRow(final View rowView,final ContactItemInterface item, final int position) {
		// cityName is looked up inside infoRowContainer on every call, because no holder is cached
		// for these rows.
		TextView cityTv = (TextView) rowView.findViewById(R.id.infoRowContainer).findViewById(R.id.cityName);

		cityTv.setText(item.getDisplayInfo());
	}

}
