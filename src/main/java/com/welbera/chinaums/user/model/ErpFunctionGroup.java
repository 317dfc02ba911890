/*
 * Groups two function entries together; either field stays null until a caller assigns it.
 */
package com.welbera.chinaums.user.model;

public class ErpFunctionGroup{
	
	public ERPGardenSupportFunctionDetail functionDetail1;
	
	public ERPGardenSupportFunctionDetail functionDetail2;
	
}
