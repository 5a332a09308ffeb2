// Stand-in for xUtils' BitmapLoadFrom: where a bitmap came from; the stand-in only reports URI.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	URI
}
