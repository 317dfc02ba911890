/*
 * A final class with only an empty public constructor and no state.
 */
package com.chinaums.umsswipe;

public final class EmptyHolder {
	public EmptyHolder() { ; }
}
