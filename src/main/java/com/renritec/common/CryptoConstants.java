package com.renritec.common;

import com.welbera.chinaums.common.cons.ConstantDefine;

/**
 * Keys of the passport's server: the modulus it signs replies with in production (prodKey) and on the test
 * server (testKey), and the public exponent (keySeed). The server is the app's gateway, so these are the
 * gateway's signing key as the app's config gives it; the test server is the same one. defaultSeed is mixed into
 * the session key derived from a session's puzzle.
 */
public class CryptoConstants {

	public static byte[] prodKey = ConstantDefine.N_LANBERIX;
	public static byte[] testKey = ConstantDefine.N_LANBERIX;
	public static byte[] keySeed = ConstantDefine.E_LANBERIX;
	public static byte[] defaultSeed = { 'P', 'O', 'S', 'P', 'a', 's', 's', 'p', 'o', 'r', 't' };
}
