package cn.welbera.dynamicengine;

import android.app.Activity;
import android.widget.Toast;

import com.lanberix.chinaums.R;

final class ContactsFailureToast2 implements Runnable {
	final BizAppJsBridge BizAppJsBridge;
	final Activity activity;
	
	ContactsFailureToast2(BizAppJsBridge BizAppJsBridge2, Activity paramActivity) {
		BizAppJsBridge = BizAppJsBridge2;
		this.activity = paramActivity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, R.string.getContactsFailure, 0).show();
	}
}
