/*
 * Removes an image from one of three feedback slots, or starts a camera capture when no slot view
 * was given. Each slot's tag holds its file path, and an empty tag marks an empty slot. On
 * removal, later images shift forward so the filled slots stay contiguous from the first. The
 * first empty slot then shows the add placeholder, and any slot after it is hidden. After a
 * removal, the submit button is enabled only if collectImagePaths leaves imagePaths non-empty.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import cn.welbera.util.FileIoTool;

import java.io.File;

class SuggestImagePickDialogListener implements View.OnClickListener {
	final SuggestActivity activity;

	private final View view;

	SuggestImagePickDialogListener(SuggestActivity activity, View v) {
		this.activity = activity;
		view = v;
	}

	@Override
	public void onClick(View v) {
		ImageView imageView;
		activity.photoPickerDialog.cancel();
		if (view != null) {// 编辑原有图片
			imageView = (ImageView) view;
			// Example with all three slots filled with A, B and C, removing A: the first slot
			// takes B, the second takes C, and the third becomes the placeholder and stays
			// visible. With only A and B, the first takes B, the second becomes the placeholder
			// and the third is hidden.
			if (imageView == activity.firstImageView) {
				if (activity.secondImageView.getTag() == null || "".equals(String.valueOf(activity.secondImageView.getTag()))) {
					imageView.setImageResource(R.drawable.my_suggest_add_pic);
					imageView.setTag("");
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					activity.secondImageView.setVisibility(View.GONE);
				} else {
					imageView.setTag(String.valueOf(activity.secondImageView.getTag()));
					// The bitmap is decoded again from the moved path, so the view shows the image
					// its tag now names.
					imageView.setImageBitmap(FileIoTool.decodeBitmap(String.valueOf(activity.secondImageView.getTag())));
					if (activity.thirdImageView.getTag() == null|| "".equals(String.valueOf(activity.thirdImageView.getTag()))) {
						activity.secondImageView.setImageResource(R.drawable.my_suggest_add_pic);
						activity.secondImageView.setTag("");
						activity.secondImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						activity.thirdImageView.setVisibility(View.GONE);
					} else {
						activity.secondImageView.setTag(String.valueOf(activity.thirdImageView.getTag()));
						activity.secondImageView.setImageBitmap(FileIoTool.decodeBitmap(String.valueOf(activity.thirdImageView.getTag())));
						activity.thirdImageView.setImageResource(R.drawable.my_suggest_add_pic);
						activity.thirdImageView.setTag("");
						activity.thirdImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
				}
			} else if (imageView == activity.secondImageView) {
				if (activity.thirdImageView.getTag() == null || "".equals(String.valueOf(activity.thirdImageView.getTag()))) {
					imageView.setImageResource(R.drawable.my_suggest_add_pic);
					imageView.setTag("");
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					activity.thirdImageView.setVisibility(View.GONE);
				} else {
					imageView.setTag(String.valueOf(activity.thirdImageView.getTag()));
					imageView.setImageBitmap(FileIoTool.decodeBitmap(String.valueOf(activity.thirdImageView.getTag())));
					activity.thirdImageView.setImageResource(R.drawable.my_suggest_add_pic);
					activity.thirdImageView.setTag("");
					activity.thirdImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
			} else {
				// The third slot has nothing after it, so it is only reset to the placeholder.
				imageView.setImageResource(R.drawable.my_suggest_add_pic);
				imageView.setTag("");
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			activity.collectImagePaths();
			if (activity.imagePaths.size() > 0) {
				activity.submitButton.setEnabled(true);
			} else {
				activity.submitButton.setEnabled(false);
			}
		} else {
			if (activity.storageState.equals(Environment.MEDIA_MOUNTED)) {
				// The camera writes its photo to image_my_advice_source.jpg under my_advice in the
				// external root. Request code 19 identifies this result when it returns.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(FileIoTool.getExternalRootPath()
								+ "/my_advice"+ "/image_my_advice_source.jpg")));
				activity.startActivityForResult(intent,19);
			} else {
				activity.showToast(R.string.suggestImageCaptureInvalid);
			}
		}
	}
}
