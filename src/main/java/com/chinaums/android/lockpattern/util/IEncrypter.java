package com.chinaums.android.lockpattern.util;

/**
 * Encrypts a pattern for the lock screen; named by the "encrypterClass" meta-data or preference and
 * created by reflection, so an implementation needs a public no-argument constructor.
 */
public interface IEncrypter {

	char[] encrypt();
}
