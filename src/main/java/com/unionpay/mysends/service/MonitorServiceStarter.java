/*
 * Builds an explicit intent for MonitorService using the same extra keys it reads ("modelID",
 * "orderNo", "Type"), then starts the service from the given context.
 */
package com.unionpay.mysends.service;

import android.content.Context;
import android.content.Intent;

public final class MonitorServiceStarter {

	public static void start(Context ctx, String modelId,String orderNo,String Type) {
		Intent intent = new Intent(ctx, MonitorService.class);
		intent.putExtra("modelID", modelId);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("Type", Type);
		ctx.startService(intent);
	}

}
