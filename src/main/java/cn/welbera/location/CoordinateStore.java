/*
 * Lazily created, process-wide singleton that holds the most recent latitude and longitude.
 * getInstance is synchronized, so concurrent first calls still create only one instance.
 */
package cn.welbera.location;

public class CoordinateStore {

	private static CoordinateStore instance;

	private double latitude = 0, longitude = 0;

	private CoordinateStore() {

	}

	public static synchronized CoordinateStore getInstance() {
		if (instance == null) {
			instance = new CoordinateStore();
		}
		return instance;
	}

	public void setCoordinates(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

}
