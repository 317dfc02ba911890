/*
 * Plain holder for a count, an enabled flag and descriptive strings.
 */
package com.welbera.chinaums.user.response;

public class ItemInfo {

  public int count;
  public boolean enabled;
  public String code;
  public String name;
  public String value;
  public String extra;
  public String remark;
}
