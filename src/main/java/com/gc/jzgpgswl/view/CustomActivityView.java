/*
 * Draws a promotional bitmap centred on a transparent canvas, with a close icon centred on the
 * bitmap's top-right corner, for use as a dialog's content. Touches only record the ACTION_DOWN
 * point and ask for a redraw. onDraw then recomputes the close icon's bounds and, if the recorded
 * point lies strictly inside them, passes the dialog to the listener.
 */
package com.gc.jzgpgswl.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.gc.jzgpgswl.R;

/**
 * 自定义View，用于替换dialog的形式显示activity的大图
 */
@SuppressLint("NewApi")
public class CustomActivityView extends View{
	private Dialog mDialog;
	private Context context;
	private OnCloseClickListener mCloseClickListener;
	private Bitmap activityBitmap;
	private Bitmap closeBtnBitmap;
	/**
	 * Last ACTION_DOWN position in view pixels. Both stay 0 until the first touch and are never
	 * cleared, so every later redraw tests the same point again.
	 */
	private int clickx;
	private int clicky;
	/**
	 * Close-icon bounds, rewritten on every onDraw from the current canvas and bitmap sizes.
	 */
	private int closeBtnLeft;
	private int closeBtnRight;
	private int closeBtnTop;
	private int closeBtnBottom;
	
	public interface OnCloseClickListener{
		void close(Dialog dialog);
	}
	
	//构造器
	public CustomActivityView(Context context,OnCloseClickListener listener,Dialog mDialog,Bitmap activityBitmap){
		super(context);
		this.context = context;
		this.mDialog = mDialog;
		this.mCloseClickListener = listener;
		// Decodes the close icon once per view, from a drawable resource.
		this.closeBtnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.activity_close);
		this.activityBitmap = activityBitmap;
	}
	
	@SuppressLint({ "DrawAllocation", "NewApi" })
	@Override
	protected void onDraw(Canvas canvas) {
		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();
		int advertiseWidth = activityBitmap.getWidth();
		int advertiseHeight = activityBitmap.getHeight();
		int closeBtnWidth = closeBtnBitmap.getWidth();
		int closeBtnHeight = closeBtnBitmap.getHeight();
		
		//绘制透明背景
		canvas.drawColor(Color.TRANSPARENT);
		
		//居中绘制广告页
		canvas.drawBitmap(activityBitmap, canvasWidth/2 - advertiseWidth/2,
				canvasHeight/2 - advertiseHeight/2, null);
		
		//绘制关闭按钮
		canvas.drawBitmap(closeBtnBitmap, canvasWidth/2 + advertiseWidth/2 - closeBtnWidth/2,
				canvasHeight/2 - advertiseHeight/2 - closeBtnHeight/2, null);
		
		//关闭按钮中心与广告图片右上角对齐
		closeBtnLeft = canvasWidth/2 + advertiseWidth/2 - closeBtnWidth/2;
		// Example: canvas 1080x1920, ad 800x600, icon 80x80 gives left 540+400-40=900 and right
		// 980; top 960-300-40=620, bottom 700. The icon's centre (940,660) is the ad's top-right
		// corner.
		closeBtnRight = canvasWidth/2 + advertiseWidth/2 - closeBtnWidth/2 + closeBtnWidth ;
		closeBtnTop = canvasHeight/2 - advertiseHeight/2 - closeBtnHeight/2;
		closeBtnBottom = canvasHeight/2 - advertiseHeight/2 - closeBtnHeight/2 + closeBtnHeight;
		
		// Strict comparisons mean a touch exactly on an edge does not count.
		if(closeBtnLeft < clickx && closeBtnRight > clickx && closeBtnTop < clicky &&
				closeBtnBottom > clicky){
			mCloseClickListener.close(mDialog);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			clickx = (int)event.getX();
			clicky = (int)event.getY();
			// The hit test runs in onDraw, so the close callback fires during the redraw this
			// requests, not here.
			invalidate();
		}
		return super.onTouchEvent(event);
	}
}
