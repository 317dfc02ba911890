/*
 * Plain holder for a list of BankDetail cards with a success flag, a message, two cursor strings
 * and a total count; it has no parsing logic.
 */
package com.welbera.chinaums.user.response;

import java.util.List;

import com.welbera.chinaums.common.bean.BankDetail;

public class CardListInfo {
    public boolean success;
    public String message;
    public List<BankDetail> cards;
    
    public String prevCursor;
    public String nextCursor;
    public int totalCount;
}
