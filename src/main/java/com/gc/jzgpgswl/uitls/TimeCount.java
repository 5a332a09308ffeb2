/*
 * Runs a countdown on a verification-code TextView: each tick disables it and shows the whole
 * seconds left, and it is re-enabled when the timer finishes or is stopped.
 */
package com.gc.jzgpgswl.uitls;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
	private TextView mChecking;

	public TimeCount(long millisInFuture, long countDownInterval, TextView chekct) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		mChecking = chekct;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		mChecking.setText("重新获取");
		mChecking.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		mChecking.setClickable(false);
		// Integer division truncates, so 59500 ms shows as 59秒.
		mChecking.setText(millisUntilFinished / 1000 + "秒");
	}
	
	/**
	 * Cancels early and restores the initial label, which differs from the label onFinish sets.
	 */
	public static void stopTime(TextView chek, TimeCount ti){
		ti.cancel();
		chek.setText("获取验证码");
		chek.setClickable(true);
	}

}
