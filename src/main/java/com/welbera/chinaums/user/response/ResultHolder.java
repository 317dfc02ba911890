/*
 * Plain holder for a result: a success flag, a code, display texts, a count and BankDetail
 * entries.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

public class ResultHolder{

  public int count;
  public boolean success;
  public String code;
  public String title;
  public String subtitle;
  public String message;
  public String note;
  public ArrayList<com.welbera.chinaums.common.bean.BankDetail> entries;
}
