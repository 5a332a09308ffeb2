/*
 * Wraps View.postOnAnimation, available only from Jelly Bean on, so callers must gate it by API
 * level.
 */
package com.gc.jzgpgswl.huanxin.chat.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
