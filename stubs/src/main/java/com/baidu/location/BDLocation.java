/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one location fix with the
 * address parts the app reads. Filled by the LocationClient stand-in from Android's own location
 * service and Geocoder.
 */
package com.baidu.location;

public class BDLocation {

	/** A fix from GPS. */
	public static final int TypeGpsLocation = 61;
	/** No usable fix (no provider, no permission, nothing known yet). */
	public static final int TypeCriteriaException = 62;
	/** A fix from the network provider. */
	public static final int TypeNetWorkLocation = 161;

	int locType = TypeCriteriaException;
	double latitude;
	double longitude;
	double altitude;
	String coorType;
	String province;
	String city;
	String cityCode;
	String district;
	String street;
	String streetNumber;
	String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public String getCoorType() {
		return coorType;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
