/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location): receives each fix
 * that the LocationClient stand-in delivers.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
