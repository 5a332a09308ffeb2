/*
 * Sets up the app's shared services in onCreate and then acts as a global holder for the rest of
 * the app. onCreate starts, in order, the image loader, a started Volley request queue with a 25
 * MB disk cache, push, the crash handler, the chat SDK helper and the exception helper. Static
 * fields hold evaluation history, the query and release selections, and update info readable from
 * any class. Instance fields hold per-session flags and pending price-edit objects. Chat login,
 * password, contacts and logout go to the shared hxSDKHelper, and static helpers that read
 * mContext or mVolleyQueue give false or null until onCreate has run.
 */
package com.gc.jzgpgswl.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.easemob.EMCallBack;
import com.gc.jzgpgswl.exception.AppException;
import com.gc.jzgpgswl.huanxin.chat.JZGHXSDKHelper;
import com.gc.jzgpgswl.huanxin.chat.domain.User;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.vo.CarRelease;
import com.gc.jzgpgswl.vo.HotCar;
import com.gc.jzgpgswl.vo.Make;
import com.gc.jzgpgswl.vo.ModelCategory;
import com.gc.jzgpgswl.vo.PrePriceModify;
import com.gc.jzgpgswl.vo.RefreshHeadImg;
import com.gc.jzgpgswl.vo.Style;
import com.gc.jzgpgswl.vo.StyleCategory;
import com.gc.jzgpgswl.vo.TransactionPriceModify;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.utils.Log;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.FROYO)
public class AppContext extends Application {
	
	public static String currentUserNick = "";
	public static Context mContext;
	/**
	 * Built when the class loads but initialised only by onInit in onCreate; the contact, chat id,
	 * password and logout methods below all delegate to this one instance.
	 */
	public static JZGHXSDKHelper hxSDKHelper = new JZGHXSDKHelper();
	
	//聚众一体化平台常用变量参数
	public static Context applicationContext;
	//全局的评估历史记录数据
	public static ArrayList<StyleCategory> mHistoryCarStyles = new ArrayList<StyleCategory>();
	/**
	 * History lists are static, so every screen reads and appends to the same instances for the
	 * life of the process.
	 */
	public static ArrayList<Make> mHistoryMakes = new ArrayList<Make>();
	public static List<HotCar> mHistoryHotCars = new ArrayList<HotCar>();
	public static ArrayList<ModelCategory> mHistoryModelCategorys = new ArrayList<ModelCategory>();
	/**
	 * These positions start at -1, a value no list index can take, so a reader can tell that no
	 * position has been stored yet.
	 */
	public static int mMakeHistoryPosition = -1;
	public static int mHotCarsHistoryPosition = -1;
	public static int mModelHistoryPosition = -1;
	public static int mStyleHistoryPosition = -1;
	public static int mQueryCarYear = -1;
	/**
	 * Stays null until a style is assigned, so readers must check for null.
	 */
	public static Style mQueryCarStyle = null;
	//上牌时间和车牌归属地
	public static int mCarReleaseYear = -1;
	/**
	 * Like mCarReleaseYear, this stays at its initial value (null) until a release style is
	 * chosen.
	 */
	public static Style mCarReleaseStyle = null;
	/**
	 * These four strings start as null and are read and written through the static accessors at
	 * the end of the class.
	 */
	public static String mCarMsg;
	public static String mRegDate;
	public static String mMileage;
	public static String mRegion;
	/**
	 * Written by UMUpdateManager when an update check reports a new version; until then the
	 * version is empty and the flag is false.
	 */
	public static String appVersion = "";
	public static boolean appHasUpdate = false;

	/**
	 * Created lazily by getCarRelease rather than here, so the field itself may be null.
	 */
	private CarRelease carRelease;
	
	
	/**
	 * Instance state, unlike the static fields above, so it must be reached through the
	 * Application object.
	 */
	public  LoginResultModels getmLoginResultModels() {
		return mLoginResultModels;
	}

	public  void setmLoginResultModels(LoginResultModels mLoginResultModels) {
		this.mLoginResultModels = mLoginResultModels;
	}

	/**
	 * 请求队列
	 */
	private static RequestQueue mVolleyQueue;
	
	/**
	 * 缓存图片路径
	 */
	private static final String IMAGE_FILE_NAME = "header.jpg";
	
	/**
	 * volley队列默认路径
	 */
	private static final String DEFAULT_CACHE_DIR = "cache_directory";
	
	/**
	 *  Default on-disk cache size in bytes. 
	 */
	 private static final int DEFAULT_DISK_USAGE_BYTES = 25 * 1024 * 1024;
	 
	 private LoginResultModels mLoginResultModels;
	 /**
	  * 车价估价修正入口标识
	  */
	 private int mEntranceFlag = -1;
	 
	 /**
	  * 预评估队列编号
	  */
	 private int pgsid;
	 
	/**
	 * 记录要修改的成交价位置
	 */
	private int addPosition;
	
	/**
	 * A public instance constant, not a static one, so reading it needs an AppContext instance.
	 */
	public final String PREF_USERNAME = "username";
	private String username;
	private String headImg;
	private boolean isFirst;
	private boolean isFirstTopic;
	private boolean isFirstTopicContent;
	private int moduleId;
	private RefreshHeadImg refreshHeadImg;
	
	
	/**
	 * 新闻和报告流水号
	 */
	private String detailFlag;
	
	/**
	 * 继续还是更换车型Flag
	 */
	private String modelFlag;
	private String password;
	
	/**
	 * 发布车辆Flag
	 */
	private boolean isFirstHlw;
	
	/**
	 * 车价上报包装类
	 */
	private TransactionPriceModify carPriceModify = new TransactionPriceModify();
	
	/**
	 * Created eagerly like carPriceModify, so the getter returns non-null unless the setter is
	 * passed null.
	 */
	private PrePriceModify prePriceModify = new PrePriceModify();
	
	@Override
	public void onCreate() {
		// Order matters: mContext is set before anything else, so isNetworkConnected works as soon
		// as onCreate starts.
		super.onCreate();
		// 程序创建的时候执行
		mContext = this;
		// Turns on output from the Umeng social log helper imported above.
		Log.LOG = true;
		initImageLoader(getApplicationContext());
		// The single shared queue handed out by getRequestQueue; it is already started when
		// stored.
		mVolleyQueue = AppContext.newParallelRequestQueue(this);
		JPushInterface.init(this);
		//初始化程序异常处理类
		initCrashHandler();
		// Assigned right before onInit because it is the argument onInit receives; moving onInit
		// above this line would pass null.
		applicationContext = this;
		//初始化环信SDK
		hxSDKHelper.onInit(applicationContext);
		//错误异常捕获类
		AppException.getAppException().initException(this);
		
		
	}
	
	
	
	/**
	 * 初始化程序异常处理类以及捕获异常
	 */
	private void initCrashHandler() {
		// A shared instance whose init registers it against this Application.
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
	}
	
	
	/**
	 * Prefers the external cache directory and falls back to the internal one when
	 * getExternalCacheDir returns null, for example when external storage is unavailable.
	 * Responses are cached under a cache_directory subfolder, capped at 25 * 1024 * 1024 =
	 * 26,214,400 bytes. Each call builds a new queue with its own dispatcher threads, so callers
	 * that only need the shared queue should use getRequestQueue.
	 */
	public static RequestQueue newParallelRequestQueue (Context context){
		File rootCache = context.getExternalCacheDir();
		 if(rootCache == null){
		   android.util.Log.i("AppContext", "Can't find External Cache Dir, switching to application specific cache directory");
		   rootCache = context.getCacheDir();
	    }
		File cacheDir = new File(rootCache, DEFAULT_CACHE_DIR);
		// The boolean from mkdirs is not checked; a directory that already exists makes it return
		// false without harm.
		cacheDir.mkdirs();
		HttpStack stack = new HurlStack();
	    Network network = new BasicNetwork(stack);
	    DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES);
	    RequestQueue queue = new RequestQueue(diskBasedCache, network);
	    // start launches the cache and network dispatcher threads, so callers can add requests to
	    // the returned queue at once.
	    queue.start();
	    return queue;
		
	}
	
	
	/**
	 * 获取头像uri
	 * 
	 * @return
	 */
	public static Uri getImageUri() {
		// Points at header.jpg in the root of external storage and does not check isSdcardExisting
		// first.
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				IMAGE_FILE_NAME));
	}
	
	/**
	 * 获取请求队列
	 * 
	 * @return
	 */
	public static RequestQueue getRequestQueue() {
		return mVolleyQueue;
	}
	
	/**
	 * 判断是否有SD卡
	 * @return true 存在，false 不存在
	 */
	public static boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();
		// Only a read-write mount counts, so MEDIA_MOUNTED_READ_ONLY gives false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	// 初始化ImageLoader  
	public static void initImageLoader(Context context) {  
	    // This configuration tuning is custom. You can tune every option, you may tune some of them,  
	    // or you can create default configuration by  
	    // ImageLoaderConfiguration.createDefault(this);  
	    // method.  
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	         .threadPriority(Thread.NORM_PRIORITY - 2)    
			 .denyCacheImageMultipleSizesInMemory()    
			 .diskCacheFileNameGenerator(new Md5FileNameGenerator())    
			 .tasksProcessingOrder(QueueProcessingType.LIFO)
			 .writeDebugLogs() // Remove for release app
			 .build(); 
	    // Initialize ImageLoader with configuration. 
	    ImageLoader.getInstance().init(config);  
	}  
	
	//返回错误信息
		public void showError(final String result,Activity activity){
			// Shows an ALERT-style Crouton over the given activity. The crouton is final so the
			// click listener can cancel it when tapped, and setOnClickListener returns the crouton
			// so configuration and show can be chained.
			final Crouton crouton=Crouton.makeText(activity, result, de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			crouton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					crouton.cancel();
				}
			}).setConfiguration(Configuration.DEFAULT).show();
		}
		
		public void showInfo(final String result,Activity activity){
			// Same as showError but uses the INFO style.
			final Crouton crouton=Crouton.makeText(activity, result, de.keyboardsurfer.android.widget.crouton.Style.INFO);
			crouton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					crouton.cancel();
				}
			}).setConfiguration(Configuration.DEFAULT).show();
		}
	
	
	
	/**
	 * Returns false before onCreate has set mContext or when no network is active. A network that
	 * is still connecting counts as connected.
	 */
	public static boolean isNetworkConnected() {
        boolean result = false;
        if(mContext != null){
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            result =  ni != null && ni.isConnectedOrConnecting();
        }
        return result;
	}
	
	/**
	 * 获取内存中好友user list
	 *
	 * @return
	 */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	/**
	 * 设置好友user list到内存中
	 *
	 * @param contactList
	 */
	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}
	
	/**
	 * 获取当前登陆用户名
	 *
	 * @return
	 */
	public String getUserName() {
		// Reads the chat SDK's id; getUsername further down returns the separate local username
		// field instead.
		return hxSDKHelper.getHXId();
	}
	
	/**
	 * 获取密码
	 *
	 * @return
	 */
	public String getPasswordByHX() {
		// Reads the chat SDK's stored password; getPassword further down returns the separate
		// local password field.
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 *
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 * 
	 * @param pwd
	 */
	public void setPasswordByHX(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}
	
	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		// The callback goes straight to the chat SDK, which reports success or failure through it.
		hxSDKHelper.logout(emCallBack);
	}

	public int getmEntranceFlag() {
		return mEntranceFlag;
	}

	public void setmEntranceFlag(int mEntranceFlag) {
		this.mEntranceFlag = mEntranceFlag;
	}



	public int getPgsid() {	
		return pgsid;
	}



	public void setPgsid(int pgsid) {
		this.pgsid = pgsid;
	}



	public int getAddPosition() {
		return addPosition;
	}



	public void setAddPosition(int addPosition) {
		this.addPosition = addPosition;
	}



	public String getDetailFlag() {
		return detailFlag;
	}



	public void setDetailFlag(String detailFlag) {
		this.detailFlag = detailFlag;
	}



	public String getModelFlag() {
		return modelFlag;
	}



	public void setModelFlag(String modelFlag) {
		this.modelFlag = modelFlag;
	}



	public String getUsername() {
		return username;
	}



	public void setUsername(String username) {
		this.username = username;
	}



	public String getHeadImg() {
		return headImg;
	}



	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}



	public boolean isFirst() {
		return isFirst;
	}



	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}


	


	public boolean isFirstTopic() {
		return isFirstTopic;
	}



	public void setFirstTopic(boolean isFirstTopic) {
		this.isFirstTopic = isFirstTopic;
	}



	public boolean isFirstTopicContent() {
		return isFirstTopicContent;
	}

	public void setFirstTopicContent(boolean isFirstTopicContent) {
		this.isFirstTopicContent = isFirstTopicContent;
	}

	public int getModuleId() {
		return moduleId;
	}


	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}


	public RefreshHeadImg getRefreshHeadImg() {
		return refreshHeadImg;
	}



	public void setRefreshHeadImg(RefreshHeadImg refreshHeadImg) {
		this.refreshHeadImg = refreshHeadImg;
	}



	public String getPassword() {
		return password;
	}



	public void setPassword(String password) {
		this.password = password;
	}
	
	public CarRelease getCarRelease() {
		// Lazy creation means this never returns null: after setCarRelease(null), the next call
		// makes a fresh empty CarRelease.
		if(carRelease ==null){
			carRelease = new CarRelease();
		}
		return carRelease;
	}



	public void setCarRelease(CarRelease carRelease) {
		this.carRelease = carRelease;
	}
	
	public boolean isFirstHlw(){
		return isFirstHlw;
	}
	
	public void setFirstHlw(boolean isFirstHlw){
		this.isFirstHlw = isFirstHlw;
	}



	public TransactionPriceModify getCarPriceModify() {
		return carPriceModify;
	}



	public void setCarPriceModify(TransactionPriceModify carPriceModify) {
		this.carPriceModify = carPriceModify;
	}



	public PrePriceModify getPrePriceModify() {
		return prePriceModify;
	}



	public void setPrePriceModify(PrePriceModify prePriceModify) {
		this.prePriceModify = prePriceModify;
	}



	/**
	 * Static accessors for the static fields above; they share one value across the whole process.
	 */
	public static String getmCarMsg() {
		return mCarMsg;
	}



	public static void setmCarMsg(String mCarMsg) {
		AppContext.mCarMsg = mCarMsg;
	}



	public static String getmRegDate() {
		return mRegDate;
	}



	public static void setmRegDate(String mRegDate) {
		AppContext.mRegDate = mRegDate;
	}



	public static String getmMileage() {
		return mMileage;
	}



	public static void setmMileage(String mMileage) {
		AppContext.mMileage = mMileage;
	}



	public static String getmRegion() {
		return mRegion;
	}



	public static void setmRegion(String mRegion) {
		AppContext.mRegion = mRegion;
	}



	public static String getAppVersion() {
		return appVersion;
	}



	public static void setAppVersion(String appVersion) {
		AppContext.appVersion = appVersion;
	}



	public static boolean isAppHasUpdate() {
		return appHasUpdate;
	}



	public static void setAppHasUpdate(boolean appHasUpdate) {
		AppContext.appHasUpdate = appHasUpdate;
	}

}
