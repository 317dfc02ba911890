package com.chinaums.location;

import android.content.Context;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * GPS未打开弹框，“确定”按钮的处理
 * 
 */
final class GpsOpenHandler implements HandleDialogData {
	final Context context;
	
	GpsOpenHandler(Context c) {
		context = c;
	}

	@Override
	public final void handle() {
		// The result is SERVICE_DISABLED even after openGPS, so the caller has to request location
		// again.
		Common.openGPS(context);
		LocationHelper.notifyResult(LocationInterface.Result.SERVICE_DISABLED);
	}
}
