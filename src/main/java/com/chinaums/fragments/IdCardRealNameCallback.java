/*
 * Handles the result of the ID-card real-name query. When errCode is "0000", the code branches on
 * auditStatus: "1" goes on to checkAndPay and "0" shows a waiting hint. "2" shows the failure
 * reason with a button that opens RecognitionActivity, and any other value opens
 * RecognitionActivity directly. Any other errCode shows errInfo prefixed with "Failed:". Every
 * path, including handleErrorData, reports an event to EventReporter.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.chinaums.idCardRecognition.RecognitionActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseIdCardRealNameGetResult;

import com.analytics.agent.EventReporter;

final class IdCardRealNameCallback
		implements
			IUpdateData {
	final AccountPayFragment fragment;

	IdCardRealNameCallback(AccountPayFragment accountPayFragment) {
		this.fragment = accountPayFragment;
	}

	@Override
	public final void handleErrorData(String message) {
		// A transport-level error only reports an event and shows the message; the payment flow
		// goes no further.
		EventReporter.onEvent(this.fragment.getActivity(),
				"RealNameGetResult_failed");
		((BasicActivity) this.fragment.getActivity()).showToast(message);
	}

	@Override
	public final void updateUi(Object data) {
		this.fragment.getActivity();
		String json = BasicActivity.parseEncryptedJson(data);
		ResponseIdCardRealNameGetResult result = new ResponseIdCardRealNameGetResult();
		result.paramJson(json);
		if (result.errCode
				.equals("0000")) {
			EventReporter.onEvent(this.fragment.getActivity(),
					"QueryIdCardCertification_success");
			new StringBuilder("身份证认证审核")
					.append(result.auditStatus);
			if (result.auditStatus
					.equals("1")) {
				this.fragment.checkAndPay();
			} else {
				if (result.auditStatus
						.equals("0")) {
					Common.showHintDialog(this.fragment.getActivity(), "提示",
							"您的身份证认证目前处于审核状态，请耐心等待");
				} else {
					if (result.auditStatus
							.equals("2")) {
						// failReason is shown as it arrives. This dialog's title comes from
						// R.string.prompt, while the dialog for status "0" uses a literal title.
						Common.showHintDialog(
								this.fragment.getActivity(),
								this.fragment.getResources().getString(
										R.string.prompt),
								"身份证认证审核未通过，失败原因："
										+ result.failReason,
								new StartRecognitionDialogHandler(this));

					} else {
						Intent intent = new Intent(this.fragment.getActivity(),
								RecognitionActivity.class);
						this.fragment.startActivity(intent);
					}
				}
			}
		} else {
			EventReporter.onEvent(this.fragment.getActivity(),
					"QueryIdCardCertification_failed");
			((BasicActivity) this.fragment.getActivity())
					.showToast(
							new StringBuilder("Failed:")
									.append(result.errInfo)
									.toString());
		}
	}
}
