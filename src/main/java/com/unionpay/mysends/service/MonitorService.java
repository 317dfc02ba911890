/*
 * Runs as an unbound Android service. On each start request it reads a model id, order number and
 * type from the intent and passes them to a new MonitorHttp, along with a message id and a
 * date-based sequence id. The message id lives in the shared static Constans.messageId, so
 * requests of other types reuse whatever the last type "0" request stored there.
 */
package com.unionpay.mysends.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.http.monitor.MonitorHttp;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;

public class MonitorService extends Service {
	private final String Tag = "Service";

	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.info(Tag, "--------------onBind()");
		// Returning null means clients cannot bind, so the service is driven only through
		// startService.
		return null;
	}

	@Override
	public void onCreate() {
		LogUtils.info(Tag, "--------------onCreate()");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		LogUtils.info(Tag, "--------------onDestroy()");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.info(Tag, "--------------onStartCommand()");
		if (intent != null) {
			String modelID = intent.getStringExtra("modelID");
			String orderNo = intent.getStringExtra("orderNo");
			// A missing order number is replaced by an empty string before it reaches MonitorHttp,
			// while modelID is passed on unchanged.
			if(orderNo ==null){
				orderNo ="";
			}
			String type = intent.getStringExtra("Type");

			LogUtils.info(Tag, "orderNo ==" + orderNo);
			LogUtils.info(Tag, "modelID == " + modelID);

			// Type "0" starts a new message id; any other type reuses the current one
			if (type.equals("0")) {
				String messageId = Constans.messageId =BasicTools.getUUID() ;
				String seqId = BasicTools.getDate();
				new MonitorHttp(this, modelID, messageId, seqId, orderNo);
			} else {
				String messageId = Constans.messageId;
				String seqId = BasicTools.getDate();
				new MonitorHttp(this, modelID, messageId, seqId, orderNo);
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtils.info(Tag, "--------------onUnbind()");
		return super.onUnbind(intent);
	}

}
