// Stand-in for the Baidu location SDK's LocationClientOption: holds nothing, as the stand-in
// LocationClient never locates.
package com.baidu.location;

public class LocationClientOption {

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setAddrType(String addrType) {
	}
}
