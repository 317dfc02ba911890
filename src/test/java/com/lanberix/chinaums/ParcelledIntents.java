package com.lanberix.chinaums;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The host's part that Robolectric leaves out: Android marshals a started activity's intent as it starts it,
 * so the screen gets the extras as they were then (a Serializable extra as a copy), not the caller's objects.
 */
@Implements(Instrumentation.class)
public class ParcelledIntents extends ShadowInstrumentation {

	@Implementation
	@Override
	protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
			Activity target, Intent intent, int requestCode, Bundle options) {
		if (intent.getExtras() != null) {
			Parcel p = Parcel.obtain();
			intent.getExtras().writeToParcel(p, 0);
			p.setDataPosition(0);
			Bundle copy = Bundle.CREATOR.createFromParcel(p);
			copy.setClassLoader(intent.getExtras().getClassLoader());
			intent.replaceExtras(copy);
			p.recycle();
		}
		return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
	}
}
