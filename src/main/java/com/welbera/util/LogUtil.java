/*
 * Wraps android.util.Log with a tag, an on/off switch and a level threshold. When a Context is
 * set, each message also goes into an app-private file. Info messages pass at level below 2 and
 * errors at level below 4, so the default level 0 passes both.
 */
package com.welbera.util;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogUtil {

	/** TAG */
	private String tag;
	
	/** log level */
	private int level;
	
	private Context context;
	
	private boolean enabled;
	
	/**
	 * Constructor
	 */
	public LogUtil() {
		this.tag = LogUtil.class.getSimpleName();
		this.level = 0;
		this.context = null;
		this.enabled = true;
	}
	
	/**
	 * Constructor
	 */
	public LogUtil(String tag, boolean enabled) {
		this.tag = tag;
		this.enabled = enabled;
	}
	
	/**
	 * Append a message line to a file in inner storage
	 */
	private boolean writeToFile(Context context, String strData, String strObj) {
		
		boolean execSuccess = false;
		FileOutputStream fo = null;

		strData = strData + "\n";

		try {
			// MODE_APPEND keeps earlier lines in the file, so the log grows across calls.
			fo = context.openFileOutput(strObj, Context.MODE_APPEND);
			try {
				fo.write(strData.getBytes());
				execSuccess = true;
			} catch (IOException e) {
				logError(tag, e.toString());
			}

		} catch (FileNotFoundException e) {
			logError(tag, e.toString());
		}

		return execSuccess;
	}
	
	/**
	 * Write information to logcat
	 */
	public void info(String info) {
		// Uses the tag fixed when this instance was built.
		this.logInfo(tag, info);
	}
	
	/**
	 * Write information to logcat
	 */
	public void logInfo(String tag, String info) {
		if (enabled && level < 2) {
			Log.i(tag, info);
			if (context != null)
				writeToFile(context, tag + " i: " + info, "LogUtil.log");
		}
	}
	
	/**
	 * Write error to logcat
	 */
	public void logError(String tag, String error) {
		if (enabled && level < 4) {
			Log.e(tag, error);
			if (context != null)
				writeToFile(context, tag + " e: " + error, "LogUtil.log");
		}
	}
	
}
