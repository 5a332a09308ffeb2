// Stand-in for xUtils' BitmapDisplayConfig: only handed to BitmapLoadCallBack, carries nothing.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
