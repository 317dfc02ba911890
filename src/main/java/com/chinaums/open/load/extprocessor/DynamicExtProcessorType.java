/*
 * Integer codes for navigator targets used by dynamic extension processors; five fall in
 * 3101–3105, while the pay-center page uses 3007.
 */
package com.chinaums.open.load.extprocessor;

public class DynamicExtProcessorType {
  public static final int NAVIGATOR_PAGE_FAST_PAY = 3101;
  public static final int NAVIGATOR_RRSJ = 3102;
  public static final int NAVIGATOR_REALNAME = 3103;
  public static final int NAVIGATOR_BIND_BANKCARD = 3104;
  public static final int NAVIGATOR_HISTORY_CARD = 3105;
  public static final int NAVIGATOR_PAGE_PAY_CENTER = 3007;
}
