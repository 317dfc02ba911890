package com.lanberix.chinaums;

/**
 * Identifier for a quantity string, read with Resources.getQuantityString. The platform picks the
 * form from the count and the locale's plural rules, so the count must be supplied.
 */
public final class R$plurals {
    public static final int chinaums_lock_pmsg_connect_x_dots = 2131492864;
}
