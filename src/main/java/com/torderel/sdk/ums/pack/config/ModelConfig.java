/*
 * Keeps three timeout values, each 1000 by default, which applyModelOverrides replaces when
 * Build.MODEL, read once at class load, equals one of three listed models.
 */
package com.torderel.sdk.ums.pack.config;

import android.os.Build;

/**
 * <b>对一些不同型号手机调整参数</b>
 *
 */

public final class ModelConfig {

	public static int timeoutA = 1000;
	public static int timeoutB = 1000;
	public static int timeoutC = 1000;

	public static String model = Build.MODEL;

	public static void applyModelOverrides() {
		System.out.println("MODEL_NUMBER: " + model);

		if (model.equals("M040")) {
			timeoutA = 100;
			timeoutB = 100;
			timeoutC = 0;
		}
		if (model.equals("HUAWEI Y210S")) {
			timeoutB = 2000;
			timeoutC = 2000;
		}
		if (model.equals("PC36100")) {
			timeoutA = 100;
			timeoutB = 100;
			timeoutC = 0;
		}
	}
}
