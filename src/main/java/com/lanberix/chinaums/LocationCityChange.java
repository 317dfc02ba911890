/*
 * One-method callback interface whose implementers receive a no-argument locationCityChange call.
 */
package com.lanberix.chinaums;

public interface LocationCityChange {

	public void locationCityChange();
}
