// Stand-in for the Baidu location SDK's BDLocationListener, the callback of a location fix.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
