/*
 * Declares the static native entry points of the hw_idcard library, which the static initializer
 * loads when the class is first initialized. The entry points initialize with a path, recognize a
 * picture file, return each card field as a string, and exit.
 */
package com.chinaums.idCardRecognition;

public class IDCardRecognize {
	public static native String nativeGetCardAddress();

	public static native String nativeGetCardAuthority();

	public static native String nativeGetCardBirthDay();

	public static native String nativeGetCardBirthMonth();

	public static native String nativeGetCardBirthYear();

	public static native String nativeGetCardName();

	public static native String nativeGetCardPeople();

	public static native String nativeGetCardValidDate();

	public static native String nativeGetCardIDNumber();
	public static native String nativeGetCardGender();

	public static native void nativeIDCardExit();

	public static native int nativeIDCardRcgInitialize(String path);
	public static native int nativeIDCardRecognize(String path);

	static{
		// If the library cannot be found, loadLibrary throws UnsatisfiedLinkError during class
		// initialization.
		System.loadLibrary("hw_idcard");
	}

}
