/*
 * Serializable record of one bound card (bank, card number, masked number, bind date, phone,
 * debit/credit flag and bank name), with a helper that masks a card number.
 */
package com.welbera.chinaums.user.model;

import java.io.Serializable;

public class BindedERPCard implements Serializable{

	public String bankCode;
	
	public String bankCardNo;

	public String coveredCardNum;
	
	public String bindDate;
	
	public String cardPhone;
	public String debitCreditFlag;
	
	public String bankName;
	
	
	 /**
	  * Keeps the first six and last four characters of its argument, not of the bankCardNo field;
	  * e.g. "6222021234567890" gives "622202** ****7890". An argument shorter than six characters
	  * throws StringIndexOutOfBoundsException.
	  */
	 public String getCoveredCardNum(String bankCardNo)
	    {
	    	StringBuffer sb=new StringBuffer();
	    	sb.append(bankCardNo.substring(0, 6)).append("** ****").append(bankCardNo.substring(bankCardNo.length()-4));
	    	return sb.toString();
	    }
}
