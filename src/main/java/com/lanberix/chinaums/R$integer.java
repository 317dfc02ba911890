package com.lanberix.chinaums;

/**
 * Identifiers for integer resources, read with Resources.getInteger. Nothing here limits the range
 * of the returned value, so callers must check it themselves.
 */
public final class R$integer {
    public static final int chinaums_lock_pkey_display_captcha_wired_dots_default = 2131427330;
    public static final int chinaums_lock_pkey_display_max_retries_default = 2131427329;
    public static final int chinaums_lock_pkey_display_min_wired_dots_default = 2131427328;
}
