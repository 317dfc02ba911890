/*
 * Plain serializable record of three public string fields, with no behaviour.
 */
package cn.welbera.bizapp;

import java.io.Serializable;

public final class CacheItem implements Serializable {
	public String type;

	public String name;
	public String value;
}
