/*
 * Loads the native VoiceModJni library on first use of the class and exposes its two entry points.
 */
package com.landicorp.voicepaysdk;

import android.util.Log;

public class VoiceModJni {
	static {
		System.loadLibrary("VoiceModJni");
		Log.d("VOICEMODJNI", "Load VoiceMod lib ");
	}

	public static native short[] modJni(byte[] data, int len);
			
	public static native void setVolumeJni(int volume);
}
