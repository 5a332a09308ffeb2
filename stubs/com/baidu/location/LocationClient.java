// Stand-in for the Baidu location SDK's LocationClient, which needs the device's positioning: it
// never reports a location, so the caller's coordinate stays empty.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * Ignores the listener, unlike Baidu's LocationClient, which calls it with each location fix.
	 */
	public void registerLocationListener(BDLocationListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}
}
