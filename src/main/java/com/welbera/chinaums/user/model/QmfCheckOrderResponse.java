/*
 * Adds order-check fields such as MerOrderId, TransId, TransAmt and PayTypeStat to
 * OrderInfoResponse; the inherited static getInfo still builds a plain OrderInfoResponse, not this
 * subclass.
 */
package com.welbera.chinaums.user.model;

public class QmfCheckOrderResponse extends OrderInfoResponse{
	
	public String MerOrderId;
	public String TransId;
	public String TransAmt;
	public String OrderDate;
	public String OrderTime;
	public String PayTypeStat;
	
}
