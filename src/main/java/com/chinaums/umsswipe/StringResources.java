/*
 * Holds named int constants as compile-time constants in a final class, so callers take the values
 * in when compiled.
 */
package com.chinaums.umsswipe;

public final class StringResources {

	/**
	 * This class declares no constructor, so Java supplies a public no-argument one.
	 */
	public static final int action_settings = 0x7f070002;
	public static final int app_name = 0x7f070000;
	public static final int hello_world = 0x7f070003;
	public static final int none_found = 0x7f070005;
	public static final int title_activity_ICConsumeOffline = 0x7f07000a;
	public static final int title_activity_ICElectricBalanceInquery = 0x7f07000b;
	public static final int title_activity_ICTransactionDetailActivity = 0x7f07000d;
	public static final int title_activity_ICTransactionOfflineActivity = 0x7f07000c;
	public static final int title_activity_balance_query = 0x7f070008;
	public static final int title_activity_consume = 0x7f070007;
	public static final int title_activity_get_pan = 0x7f070009;

	/**
	 * The last three entries fall outside the sorted order of the others.
	 */
	public static final int title_activity_main = 0x7f070001;
	public static final int select_device = 0x7f070006;
	public static final int none_paired = 0x7f070004;
}
