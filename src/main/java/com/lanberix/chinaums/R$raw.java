package com.lanberix.chinaums;

/**
 * Identifiers for raw resources, opened as a stream with Resources.openRawResource. The caller
 * owns that stream and must close it.
 */
public final class R$raw {
    public static final int beep = 2131034112;
    public static final int realm_properties = 2131034113;
}
