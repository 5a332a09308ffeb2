/*
 * Runs a full-screen portrait camera that takes photos, turns them upright and adds them to a
 * strip of thumbnails. MySufaceCallback owns the Camera behind the SurfaceView, and an
 * OrientationEventListener keeps mCameraRotation in step with how the device is held. A shutter
 * tap freezes that rotation into cameraRot and takes a picture. The callback checks the photo
 * limit, rotates and re-encodes the JPEG, saves it through CameraHelper, refreshes the strip from
 * the static CameraHelper.caramaItemBuffer and restarts the preview. mHasToTakeAPic blocks further
 * taps until that callback ends, and the cancel button empties the shared buffer.
 */
package com.gc.jzgpgswl.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CameraPicAdapter;
import com.gc.jzgpgswl.uitls.ImageItem;
import com.gc.jzgpgswl.view.CameraHorizontalListView;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CameraActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CameraPicAdapter.OnCloseBtnClickListener {


	private Context context;
	private SurfaceView cameraView;
	private MySufaceCallback mySufaceCallback;
	private CameraHorizontalListView grid;
	private CameraPicAdapter adapter = null;
	private ImageView takeBtn;
	/**
	 * Photos the caller already holds; they count toward MaxUploadCount together with the buffer.
	 */
	private int mHasLoadPicNum = 0;
	public static final String HAS_LOAD_PIC_NUM = "has_load_pic_num";
	public static final String MAX_LOAD_PIC_NUM = "max_load_pic_num";
	private OrientationEventListener orientListener;
	private int mCameraRotationPrevious = 0;
	private boolean landscapeIsNormal = false;
	/**
	 * Static, so it is shared by every instance of this screen.
	 */
	private static boolean wantLandscapePhoto = false;
	private final String mModel = Build.MODEL;
	private int mCameraRotation = 0;
	private boolean mHasToTakeAPic = false;
	private int cameraRot = -1;
	private TextView mBtnReturn, mTvCancel;
	private CameraHelper cameraHelper;
	/**
	 * Replaced in onCreate by the intent extra, with 12 as the default there too.
	 */
	private int MaxUploadCount = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Fullscreen, and shown above and through the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN  
		        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
		        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); 

		mHasLoadPicNum = getIntent().getIntExtra(HAS_LOAD_PIC_NUM, 0);
		MaxUploadCount = getIntent().getIntExtra(MAX_LOAD_PIC_NUM, 12);
		setContentView(R.layout.camera);
		init();
	}
	
	@Override
	public void init() {
		
		context = this;
		cameraView = (SurfaceView) findViewById(R.id.cameraView);
		SurfaceHolder holder = cameraView.getHolder();
		mySufaceCallback = new MySufaceCallback(this, holder, cameraView);
		holder.addCallback(mySufaceCallback);
		grid = (CameraHorizontalListView) findViewById(R.id.horizon_listview);
		takeBtn = (ImageView) findViewById(R.id.img_camera_take_pic);
		takeBtn.setOnClickListener(this);
		mBtnReturn = (TextView) findViewById(R.id.tv_camera_take_pic_over);
		mTvCancel = (TextView) findViewById(R.id.tv_camera_take_pic_cancel);
		initListener();
		orientListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (landscapeIsNormal)
					orientation += 90;
				// True for readings from 45 to 135 and from 225 to 315, which means the device is
				// held sideways.
				if (orientation >= 45 && (orientation <= 315 || orientation >= 405)
						&& (orientation <= 135 || orientation >= 225)) {
					if (!wantLandscapePhoto)
						wantLandscapePhoto = true;
				} else if (wantLandscapePhoto)
					wantLandscapePhoto = false;

				// Worked values: 180 gives 270, 90 gives 180, 270 gives 0, and readings near 0
				// give 90, as does -1 (flat or unknown). Readings on the exact edges, such as 45
				// or 315, match neither inner case and keep the previous rotation.
				if (orientation > 135 && orientation < 225) {
					mCameraRotation = 270;
				} else if (orientation >= 45 && orientation <= 315) {
					if (orientation < 325 && orientation > 225) {
						mCameraRotation = 0;
					} else if (orientation < 135 && orientation > 45) {
						mCameraRotation = 180;
					}
				} else
					mCameraRotation = 90;

				if (mCameraRotation != mCameraRotationPrevious) {
					mCameraRotationPrevious = mCameraRotation;
					
				}
			}
		};
		// Must be disabled again in onDestroy to stop sensor callbacks.
		orientListener.enable();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_camera_take_pic_over:
					finish();
					break;
				case R.id.tv_camera_take_pic_cancel:
					// The buffer is static, so cancelling drops every photo taken here; the finish
					// button leaves them for the caller.
					CameraHelper.caramaItemBuffer.clear();
					finish();
					break;
				}
			}
		};
		mBtnReturn.setOnClickListener(listener);
		mTvCancel.setOnClickListener(listener);
	}

	private boolean checkModel(){
		// Case-insensitive check of the device model for "sm-" or "samsung"; this turns on the
		// extra scaling path.
		return !TextUtils.isEmpty(mModel) && (mModel.toLowerCase().contains("sm-") || mModel.toLowerCase().contains("samsung"));
	}

	@Override
	protected void onDestroy() {
		if (mySufaceCallback != null) {
			mySufaceCallback = null;
		}
		// Balances enable() in init.
		orientListener.disable();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Keeps the screen on only while a capture is in progress.
		if (mHasToTakeAPic) {
			cameraView.setKeepScreenOn(true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mHasToTakeAPic) {
			cameraView.setKeepScreenOn(false);
		}
	}
	
	@Override
	public void onClick(View v) {

		// Snapshot taken before the asynchronous capture, so turning the device during the shutter
		// does not change the applied rotation.
		cameraRot = mCameraRotation;
		if (!mHasToTakeAPic) {
			mHasToTakeAPic = true;
			mySufaceCallback.getCamera().takePicture(null, null, null, new Camera.PictureCallback() {
				
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					// Example: with a maximum of 12 and 3 photos loaded earlier, a new capture is
					// refused once the buffer holds 9.
					if (CameraHelper.caramaItemBuffer.size() + mHasLoadPicNum >= MaxUploadCount) {
						camera.startPreview();
						Toast.makeText(context, "最多可以上传" + MaxUploadCount + "张图片!!!", Toast.LENGTH_LONG).show();
						mHasToTakeAPic = false;
					} else {
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						// A nonzero rotation is applied to the pixels, and the result is
						// re-encoded at JPEG quality 100 to replace data.
						if (cameraRot != 0) {
							Bitmap bit = toRotationBitmap(bitmap,cameraRot);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							if (bit != null) {
								bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
								data = baos.toByteArray();
							}
							if (bit != null) {
								bit.recycle();
							}
						} else if (checkModel()){
							cameraRot = 360;
							Bitmap bit = toRotationBitmap(bitmap,cameraRot);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							if (bit != null) {
								bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
								data = baos.toByteArray();
							}
							if (bit != null) {
								bit.recycle();
							}
						}
						// When rotation is 0 on other models, the saved bytes are the camera's own
						// data and the decoded bitmap is only released here.
						if (bitmap != null) {
							bitmap.recycle();
							System.gc();
						}
						// A new helper is made for each shot; because the buffer is static, each
						// of them edits the same list.
						cameraHelper = new CameraHelper(context);
						cameraHelper.savePicToContentResolver(data, context, cameraRot);
						System.out.println("CameraHelper.bufferPicPath.size() is " + CameraHelper.caramaItemBuffer.size());
						showImg(CameraHelper.caramaItemBuffer);
						// The preview stops after takePicture, so it must be restarted before the
						// next shot.
						camera.startPreview();  
						mHasToTakeAPic = false;  
					}
				}
			});
		}
	}

	/**
	 * 旋转图片，三星机型上过大的图片会按比例缩小
	 * @param src	原图，旋转后会被回收
	 * @param rot	旋转角度
	 * @return 旋转后的图片
	 */
	private Bitmap toRotationBitmap(Bitmap src, int rot){
		// A rotation of 0 returns the same bitmap without recycling it.
		if (rot == 0) {
			return src;
		} else {
			int height = src.getHeight();
			Matrix matrix = new Matrix();
			matrix.postRotate(rot);
			height = src.getHeight();
			int width = src.getWidth();
			float scay = 1.0f;
			// Example: a height of 4608 becomes 2304 and then 1152, with a scale of 0.25. On other
			// models the scale stays 1.
			while (height > 2200 && checkModel()) {
				height /= 2;
				width /= 2;
				scay *= 0.5f;
			}
			matrix.postScale(scay, scay);
			int tempHeight = height;
			int tempWidth = width;
			// Quarter turns swap the output dimensions.
			if (rot == 90 || rot == 270) {
				tempHeight = width;
				tempWidth = height;
			}
			// The output bitmap is sized after scaling, so the matrix result exactly fills it.
			Bitmap dst = Bitmap.createBitmap(tempWidth , tempHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(dst);
			float tranX = 0.0f;
			float tranY = 0.0f;
			// Rotating about the origin moves the image into negative coordinates. For 90 degrees
			// it lies from -height to 0 on x, so it is shifted right by the scaled height.
			switch (rot) {
			case 0:
				break;
			case 90:
				tranX = height;
				tranY = 0;
				break;
			case 180:
				tranX = width;
				tranY = height;
				break;
			case 270:
				tranX = 0;
				tranY = width;
				break;
			default:
				break;
			}
			// 此处是画图的坐标原点，如果不矫正坐标原点，将会在左上角看到旋转后的图形
			matrix.postTranslate(tranX, tranY);
			canvas.drawBitmap(src, matrix, new Paint());
			if (src != null) {
				src.recycle();
				System.gc();
			}
			return dst;
		}
	}

	
	protected void showImg(List<ImageItem> buffer) {
		// The adapter wraps the static buffer list itself, so later calls only need to notify it.
		if(adapter==null){
			adapter = new CameraPicAdapter(context, buffer, this);
			grid.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void closeBtnClick(int position) {
		System.out.println(position);
		// A non-null adapter also means cameraHelper is set, because both are created in the
		// picture callback.
		if(adapter!=null){
			cameraHelper.removeByPosition(position);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs the current display rotation.
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		System.out.println("activity rotation is " + rotation);
	}
	
}
