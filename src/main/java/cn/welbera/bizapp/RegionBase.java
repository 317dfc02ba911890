/*
 * Abstract base giving each subclass a public mutable sortOrder that starts at 0.
 */
package cn.welbera.bizapp;

public abstract class RegionBase {
	public int sortOrder = 0;
}
