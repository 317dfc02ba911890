/*
 * Exposes decodeT2, a native routine loaded from library NativeMD.
 */
package com.newland.sym.mobjack;

public class NativeMD {
static { System.loadLibrary("NativeMD"); }
public static native int decodeT2(short[] input, int inputLength, byte[] output, int length);
}
