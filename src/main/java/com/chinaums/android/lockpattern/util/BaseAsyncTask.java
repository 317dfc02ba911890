package com.chinaums.android.lockpattern.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask of the lock screen that keeps the context it works for.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	protected final Context context;

	public BaseAsyncTask(Context context) {
		this.context = context;
	}
}
