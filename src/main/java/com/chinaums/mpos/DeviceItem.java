/*
 * Plain mutable record for one device row: its id, display alias and checked state.
 */
package com.chinaums.mpos;

public final class DeviceItem {
	public String deviceId;
	public String alias;
	public boolean selected;
}
