/*
 * Builds and shows a bottom-anchored dialog from the actionsheet layout with two tappable rows. A
 * tap reports which row was chosen through OnActionSheetSelected, then dismisses the dialog. The
 * content row reports 0 and the cancel row reports 1. Touching outside doesn't cancel the dialog,
 * and the optional cancel listener runs when it is cancelled in other ways, such as back.
 */
package com.unionpay.mysends.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mysends.R;

public final class ActionSheet {
	public static interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	public static Dialog show(Context context, final OnActionSheetSelected selected, DialogInterface.OnCancelListener listener) {
		final Dialog dialog = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		// The large minimum width makes the sheet stretch as wide as its window allows.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);

		layout.findViewById(R.id.title);
		TextView choosePhoto = ((TextView) layout.findViewById(R.id.content));
		TextView cancelButton = (TextView) layout.findViewById(R.id.cancel);

		choosePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// selected must be non-null, since both rows call it without a check.
				selected.onClick(0);
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selected.onClick(1);
				dialog.dismiss();
			}
		});

		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.x = 0;
		wl.y = -1000;

		wl.gravity = Gravity.BOTTOM;

		// Applies the edited attributes to the window before the content is set and the dialog is
		// shown.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(false);
		if (listener != null) dialog.setOnCancelListener(listener);
		dialog.setContentView(layout);

		dialog.show();
		return dialog;
	}
}
