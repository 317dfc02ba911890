/*
 * Holds named int constants in a final class whose empty constructor leaves instances without
 * state.
 */
package com.chinaums.umsswipe;

public final class LayoutResources {
	public LayoutResources() { ; }
	/**
	 * These are compile-time constants, so referencing code gets the values inlined and must be
	 * recompiled after any change here.
	 */
	public static final int activity_apdu = 0x7f030005;
	public static final int activity_api_function = 0x7f030006;

	/**
	 * Values rise with the sorted names but skip numbers, e.g. from 0x7f030007 to 0x7f03000c, so
	 * code cannot reach the next entry by adding one.
	 */
	public static final int activity_balance_query = 0x7f030007;
	public static final int activity_get_pan = 0x7f03000c;
	public static final int activity_home = 0x7f03000d;
	public static final int activity_ic_balance_query = 0x7f03000f;
	public static final int activity_ic_cancel = 0x7f030010;
	public static final int activity_ic_consume = 0x7f030011;
	public static final int activity_ic_consume_offline = 0x7f030012;
	public static final int activity_ic_electric_balance_query = 0x7f030013;
	public static final int activity_ic_reversal = 0x7f030014;
	public static final int activity_ic_transaction_offline_query = 0x7f030015;
	public static final int activity_mcr_balance_query = 0x7f030017;
	public static final int activity_mcr_cancel = 0x7f030018;
	public static final int activity_mcr_consume = 0x7f030019;
	public static final int activity_mcr_reversal = 0x7f03001a;
	public static final int device_list = 0x7f030089;
	public static final int device_name = 0x7f03008a;

	public static final int dialog_bindcard = 0x7f03008c;
	public static final int dialog_realname = 0x7f03008e;
}
