/*
 * Shows four modal dialogs built from layouts: a confirm/cancel notice, an order-submit result, a
 * service-terms notice and a QR-plus-barcode view of a code. Each one inflates its layout, fills
 * in the views, and wraps it in a Dialog that back can't dismiss, so only its buttons close it.
 * Two of them set the shared static flag Constans.isSubmitSuccess to true when confirmed, and the
 * order result also finishes the calling Activity.
 */
package com.unionpay.mysends.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.utils.CodeTools;
import com.unionpay.mysends.utils.LogUtils;

/**
 * Holds no state, so one instance can show any number of dialogs, but callers need an instance
 * because the methods aren't static.
 */
public final class CommonDialog {
	/**
	 * 
	 * @方法名称: showCancelDialog
	 * @参数, @param activity 上下文对象
	 * @参数, @param noticeStr 提示语
	 */
	public void showCancelDialog(final Activity activity, String noticeStr) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.ms_dialog_cancel, null);

		TextView notice = (TextView) view.findViewById(R.id.tv_conten_dialog);
		notice.setText(noticeStr);
		Button cancel = (Button) view.findViewById(R.id.btn_cancel_dialog);
		Button submit = (Button) view.findViewById(R.id.btn_sure_dialog);
		// Sets the confirm button's label in code, overriding any label from the layout.
		submit.setText("确定");

		final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		// Listeners are attached after show(), which still works because clicks arrive later on
		// the main thread.
		dialog.show();
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only dismisses the dialog and leaves Constans.isSubmitSuccess unchanged.
				dialog.dismiss();
			}
		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Constans.isSubmitSuccess = true;
			}
		});
	}

	/**
	 * 
	 * @方法名称: showOrderSubmitDialog
	 * @参数, @param activity 上下文对象
	 * @参数, @param orderInfo 订单信息
	 * @参数, @param resultCode 是否成功
	 */
	public void showOrderSubmitDialog(final Activity activity,
			String orderInfo, String resultCode) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.ms_dialog_order_submit, null);
		
		TextView resultCodeTv = (TextView) view.findViewById(R.id.tv_status_dialog_orderSubmit);
		ImageView image = (ImageView) view.findViewById(R.id.tv_image_dialog_orderSubmit);
		TextView orderCode = (TextView) view.findViewById(R.id.tv_order_dialog_orderSubmit);
		TextView tipTv = (TextView) view.findViewById(R.id.tv_collect_dialog_orderSubmit);
		Button sureBtn = (Button) view.findViewById(R.id.btn_sure_dialog_orderSubmit);
		// This uses contains, not equals, so any code holding "00" anywhere counts as success:
		// "00" passes, "1001" passes, and "01" fails. A null resultCode throws.
		if(resultCode.contains("00")){
			// On success the layout's own status text and image stay as they are, and only the
			// order text is filled in.
			orderCode.setText(orderInfo);	
		}else{
			// On failure the status text and image are swapped, and the order number and tip are
			// removed from the layout entirely.
			resultCodeTv.setText("提交订单失败");
			image.setImageResource(R.drawable.ms_submit_fail);
			orderCode.setVisibility(View.GONE);
			tipTv.setVisibility(View.GONE);
		}
		
		final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		sureBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set before the Activity finishes, so it is already true once that
				// screen closes.
				Constans.isSubmitSuccess = true;
				LogUtils.error("lg", "onClick == " + Constans.isSubmitSuccess);
				dialog.dismiss();
				// Finishing closes the Activity that opened the dialog, which is why activity is
				// captured as final.
				activity.finish();
			}
		});
	}
	
	/**
	 * 
	 * @方法名称: showServerClauseDialog
	 * @参数, @param context 上下文对象
	 */
	public void showServerClauseDialog(final Context context){
		// Shows a fixed layout that fills in no data, and only its OK button closes it.
		View view = LayoutInflater.from(context).inflate(
				R.layout.ms_dialog_server_clause, null);

		Button ok = (Button) view
				.findViewById(R.id.btn_ok_dialog);

		final Dialog dialog = new Dialog(context, R.style.dialogStyle);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 
	 * @方法名称: showQrCodeDialog
	 * @参数, @param context 上下文对象
	 * @参数, @param noticeStr 顶部文本
	 * @参数, @param code 订单号
	 */
	public void showQrCodeDialog(final Context context, String noticeStr,
			String code) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.ms_dialog_qrcode, null);

		TextView notice = (TextView) view.findViewById(R.id.tv_tilte);
		notice.setText(noticeStr);
		ImageView qrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
		ImageView barCode = (ImageView) view.findViewById(R.id.iv_barcode);
		// Both images encode the same string, which is also shown as text beneath them.
		qrCode.setImageBitmap(CodeTools.createQRCode(code));
		barCode.setImageBitmap(CodeTools.createBarcode(code));
		TextView codeTV = (TextView) view.findViewById(R.id.tv_number);
		codeTV.setText(code);

		// The close control is looked up as a plain View, so any view type with this id works.
		View submit = view.findViewById(R.id.btn_cancel);

		// Uses qrCodeDialogStyle rather than the dialogStyle that the other three dialogs use.
		final Dialog dialog = new Dialog(context, R.style.qrCodeDialogStyle);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
