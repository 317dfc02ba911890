/*
 * Plain holder for a boolean flag with a label and text.
 */
package com.welbera.chinaums.user.response;

public class FlagResult {

  public boolean flag;
  public String label;
  public String text;
}
