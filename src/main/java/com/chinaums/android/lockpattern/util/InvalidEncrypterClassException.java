package com.chinaums.android.lockpattern.util;

/**
 * Thrown when the configured encrypter class cannot be loaded or is not an IEncrypter.
 */
public class InvalidEncrypterClassException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidEncrypterClassException() {
		super("the encrypter class is not a loadable IEncrypter");
	}
}
