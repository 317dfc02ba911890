/*
 * Plain holder for a success flag, a message and card items.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

public class CardListHolder{

  public boolean success;
  public String message;
  public ArrayList<AuthPayCardItem> items;
}
