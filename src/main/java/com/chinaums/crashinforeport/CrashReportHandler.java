package com.chinaums.crashinforeport;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 未捕获异常的处理：把异常堆栈和设备信息交给SendBugReportUiActivity（extra CRASH_REPORT_TEXT），
 * 由用户决定是否发送报告；之后交回原来的默认处理。
 */
public class CrashReportHandler implements UncaughtExceptionHandler {

	private final Context context;
	private final UncaughtExceptionHandler previousHandler;

	public CrashReportHandler(Context context) {
		this.context = context.getApplicationContext();
		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Intent intent = new Intent(context, SendBugReportUiActivity.class);
		intent.putExtra("CRASH_REPORT_TEXT", buildReport(thread, ex));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		if (previousHandler != null && !(previousHandler instanceof CrashReportHandler)) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

	static String buildReport(Thread thread, Throwable ex) {
		StringWriter stack = new StringWriter();
		ex.printStackTrace(new PrintWriter(stack));
		return "Thread: " + thread.getName() + "\n"
				+ "Model: " + Build.MODEL + "\n"
				+ "SDK: " + SdkVersionHelper.getSdkVersion() + "\n\n"
				+ stack;
	}
}
