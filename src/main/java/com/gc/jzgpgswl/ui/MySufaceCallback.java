/*
 * Ties the camera's lifetime to the preview surface. surfaceCreated opens the default camera,
 * rotates its preview 90 degrees for portrait and starts it on the holder given at construction.
 * surfaceDestroyed stops and releases the camera.
 */
package com.gc.jzgpgswl.ui;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 拍照界面的预览: 画面建好时打开相机 (竖屏), 画面销毁时释放
 */
public class MySufaceCallback implements SurfaceHolder.Callback {

	private final SurfaceHolder mHolder;

	private Camera mCamera;

	public MySufaceCallback(Context context, SurfaceHolder holder, SurfaceView view) {
		mHolder = holder;
	}

	public Camera getCamera() {
		return mCamera;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = Camera.open();
		mCamera.setDisplayOrientation(90);
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			// Cleared so that getCamera returns null once the surface is gone, and a second
			// destroy does nothing.
			mCamera = null;
		}
	}
}
