/*
 * Builds a custom toast view, a padded white-on-dark TextView at the top centre, and can play the
 * system click sound when the toast shows.
 */
package com.gc.jzgpgswl.view;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast for list news ("no more cars" and the like), optionally with a short click sound.
 */
public class NewDataToast extends Toast {

	private boolean mPlaySound;

	public NewDataToast(Context context, boolean playSound) {
		super(context);
		mPlaySound = playSound;
	}

	public static NewDataToast makeText(Context context, CharSequence text, boolean playSound) {
		NewDataToast toast = new NewDataToast(context, playSound);
		// This sets 10 dp of padding on every side, 20 px at density 2; 0xCC000000 is black with
		// alpha 0xCC.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		TextView view = new TextView(context);
		view.setBackgroundColor(0xCC000000);
		view.setTextColor(Color.WHITE);
		view.setPadding(padding, padding, padding, padding);
		view.setText(text);
		toast.setView(view);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		return toast;
	}

	@Override
	public void show() {
		// Only makeText sets the view, so a toast made with the bare constructor and playSound
		// true has no view here. The sound plays before super.show queues the toast.
		if (mPlaySound) {
			AudioManager audio = (AudioManager) getView().getContext().getSystemService(Context.AUDIO_SERVICE);
			audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}
		super.show();
	}
}
