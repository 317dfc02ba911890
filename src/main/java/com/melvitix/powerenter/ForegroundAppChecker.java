/*
 * Decides whether the top app is this app or a system app, for the warning PEKbdActivity shows
 * when it pauses. The constructor records the top name once. On SDK 21 and above it comes from the
 * running process list; below that it comes from the first running task. isForeground then gathers
 * system package names and compares them with that stored name, so the answer reflects
 * construction time, not call time.
 */
package com.melvitix.powerenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ForegroundAppChecker
{
	private Context context;
	private PackageManager packageManager = null;
	private List<ApplicationInfo> installedApps;
	private ActivityManager activityManager = null;
	/**
	 * Each isForeground call appends to this list without clearing it; repeated names do not
	 * change the result.
	 */
	private List<String> foregroundPackages;
	private int sdkVersion;
	private String topPackage;

	public ForegroundAppChecker(Context context)
	{
		this.context = context;
		packageManager = context.getPackageManager();
		foregroundPackages = new ArrayList<String>();
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		try
		{
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e)
		{
			// A non-numeric SDK string becomes 0, which takes the running-tasks branch below.
			sdkVersion = 0;
		}

		// 获取最顶层包名
		if (sdkVersion >= 21)
		{
			// On this branch the value is a process name, not a name read from a task's top
			// activity.
			topPackage = getForegroundProcessName(context);
		} else
		{
			ActivityManager.RunningTaskInfo info = activityManager.getRunningTasks(1).get(0);
			topPackage = info.topActivity.getPackageName();
		}
	}

	/**
	 * Reads the hidden processState field by reflection. It returns the name of the first
	 * foreground-importance process whose state reads 2, or null when none matches.
	 */
	private static String getForegroundProcessName(Context context)
	{
		String foregroundProcessName = null;
		Field processStateField = null;
		try
		{
			processStateField = ActivityManager.RunningAppProcessInfo.class
					.getDeclaredField("processState");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> info = am
				.getRunningAppProcesses();

		ActivityManager.RunningAppProcessInfo foregroundProcess = null;
		for (int i = 0; i < info.size(); i++)
		{
			ActivityManager.RunningAppProcessInfo tempProcessInfo = info
					.get(i);
			if (tempProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				Integer state = null;
				try
				{
					state = processStateField.getInt(tempProcessInfo);
				} catch (Exception ignored)
				{
					ignored.printStackTrace();
				}
				// If reading the field fails, state stays null, so that process is skipped rather
				// than chosen.
				if (state != null
						&& state == 2)
				{
					foregroundProcess = tempProcessInfo;
					break;
				}
			}
		}
		if (foregroundProcess != null)
		{
			foregroundProcessName = foregroundProcess.processName;
		}
		return foregroundProcessName;
	}

	public final boolean isForeground(Context context)
	{
		boolean isForeground = false;
		// 遍历获取系统已安装app表,若为系统app则加入列表中
		installedApps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		Collections.sort(installedApps, new ApplicationInfo.DisplayNameComparator(packageManager));
		for (ApplicationInfo app : installedApps)
		{
			// Only system-image apps are collected; user-installed apps other than this one never
			// make the result true.
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
			{
				foregroundPackages.add(app.packageName);
			}
		}

		// A null top name, as when no process matched, leaves the result false.
		if (topPackage != null)
		{
			// 本应用不判断
			if (topPackage.equals(context.getPackageName()))
			{
				isForeground = true;
			}

			for (String packageName : foregroundPackages)
			{
				if (packageName.equals(topPackage))
				{
					isForeground = true;
				}
			}
		}

		return isForeground;
	}

}
