/*
 * Wraps obtainMessage and sendMessage, so the Message comes from the pool and is handled on the
 * handler's thread.
 */
package com.gc.jzgpgswl.uitls;

import android.os.Handler;
import android.os.Message;

/**
 * 发送 Handler 消息
 */
public class MessageUtils {

	private MessageUtils() {
	}

	public static void sendMessage(Handler handler, int what, Object obj) {
		Message msg = handler.obtainMessage(what, obj);
		handler.sendMessage(msg);
	}

}
