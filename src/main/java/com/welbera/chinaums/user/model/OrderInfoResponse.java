/*
 * Adds order reply fields (number, order and pay times, state, collecting unit, money and note) to
 * BasicResponse, with a static factory that fills them.
 */
package com.welbera.chinaums.user.model;

import org.json.JSONObject;

public class OrderInfoResponse extends BasicResponse
{

	public String ordernumber;
	public String ordertime;
	public String state;
	public String collectunit;
	public String paytime;
	public String money;
	public String note;

	/**
	 * Returns a fresh response with every order string field set to "", so readers of those fields
	 * never meet null. The inherited result, RespCode and RespMsg stay at their defaults of false,
	 * null and null.
	 */
	public static OrderInfoResponse getInfo(JSONObject object)
	{
		OrderInfoResponse orderInfoResponse = new OrderInfoResponse();
		try
		{
		
			orderInfoResponse.ordernumber = "";
			orderInfoResponse.ordertime = "";
			orderInfoResponse.paytime = "";
			orderInfoResponse.state = "";
			orderInfoResponse.money = "";
			orderInfoResponse.collectunit = "";
			orderInfoResponse.note = "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return orderInfoResponse;
	}

}
