/*
 * Decides whether a tapped feedback image starts an add or an edit.
 */
package com.lanberix.chinaums;

import android.view.View;
import android.widget.ImageView;

class SuggestImageClickListener implements View.OnClickListener {
	final SuggestActivity activity;

	SuggestImageClickListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ImageView imageView = (ImageView) view;
		// A null or empty tag marks an empty slot. The slot number is recorded as 1 or 2 for the
		// first two views; any other view counts as 3. The picker then opens with null, meaning a
		// new image.
		if (imageView.getTag() == null|| "".equals(String.valueOf(imageView.getTag()))) {
			if (view == activity.firstImageView) {
				activity.selectedSlot = 1;
			} else if (view == activity.secondImageView) {
				activity.selectedSlot = 2;
			} else {
				activity.selectedSlot = 3;
			}
			activity.showPhotoPicker(null);
		} else {
			// A filled slot passes its own view, so the picker acts on the existing image.
			activity.showPhotoPicker(view);
		}
	}
}
