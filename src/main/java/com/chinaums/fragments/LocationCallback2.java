/*
 * When the location lookup reports SUCCESS, this requests a server timestamp in a CommonInfoTask
 * whose reply goes to the fragment's payCallback. Every other status is ignored, so nothing
 * further happens here.
 */
package com.chinaums.fragments;

import com.chinaums.location.LocationInterface;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.ilife.request.TimestampRequest;

final class LocationCallback2 implements LocationInterface {
	final AccountPayFragment fragment;

	LocationCallback2(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void onLocationResult(int status) {
		if (status == LocationInterface.Result.SUCCESS) {
			TimestampRequest request = new TimestampRequest();
			new CommonInfoTask(fragment.getActivity(), false, true, fragment.payCallback)
					.execute(new IGetCommonInfo[] { request });

		}
	}
}
