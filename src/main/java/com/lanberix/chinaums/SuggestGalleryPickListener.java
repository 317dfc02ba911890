/*
 * Handles the picker dialog option that either previews an existing image or opens the gallery. It
 * always cancels the dialog first.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

class SuggestGalleryPickListener implements View.OnClickListener {
	final SuggestActivity activity;

	private final View view;

	SuggestGalleryPickListener(SuggestActivity activity, View v) {
		this.activity = activity;
		view = v;
	}

	@Override
	public void onClick(View v) {
		ImageView imageView;
		activity.dialog.cancel();
		if (view != null) {// 查看原有图片
			imageView = (ImageView) view;
			// The tag of a filled image view holds its file path, which showImage receives as a
			// string.
			activity.showImage(String.valueOf(imageView.getTag()));
		} else {
			if (activity.storageState.equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 16 identifies this gallery result when it comes back to the
				// activity.
				activity.startActivityForResult(intent,16);

			} else {
				activity.showToast(R.string.suggestImageCaptureInvalid);
			}
		}
	}
}
