/*
 * Shows the details of one queried car, passed in through the intent, and lets the user send price
 * feedback on it. onCreate reads the CarDetail and creates the SubmitQueryCarPrice before init
 * runs, because init fills every view from that detail. Tapping a feedback option recolours the
 * three tabs, shows or hides the price input and records an option code. The submit tap validates
 * the typed price in checkValue against the declared price and the B2C price, then
 * startSubmitPrice hands the request to HttpService with the page handler, which gets the success
 * or failure id set on the request.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.UIUtils;
import com.gc.jzgpgswl.uitls.VerificationUtil;
import com.gc.jzgpgswl.vo.CarDetail;
import com.gc.jzgpgswl.vo.SubmitQueryCarPrice;

/**
 * 查车页面的车辆详情基本信息页面
 * 
 * 车价信息反馈：
 * 上浮-2，反馈价不能大于商家交易价
 * 下浮-0，反馈价介于商家交易价和厂商指导价之间
 * @see com.gc.jzgpgswl.ui
 *
 */
public class QueryCarDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button mReturnBtn;
	/**
	 * Read in onCreate from the "carDetail" extra; init and checkValue call methods on it, so the
	 * page expects that extra to be present.
	 */
	private CarDetail mCarDetail;//上一个页面传递过来的查车详情
	//页面上显示的数据
	private TextView mAppraise;//评估销售价
	private TextView mSalePriceC2b;//评估销售价
	private TextView mSalePriceB2b;//B2B建议销售价
	private TextView mSalePriceB2c;//B2C建议销售价
	private TextView mPfbz;//排放标准
	private TextView mMakeName;//品牌
	private TextView mModelName;//车系
	private TextView mStyleName;//款式
	private TextView mYear;//年款
	private TextView mPrice;//申报价
	private TextView mMileage;//申报里程
	private ImageView mPic;//车辆图片
	private String mUnit;//单位
	//车价反馈
	private TextView mPriceLow;//下浮-0
	private TextView mPriceMid;//维持原价-1
	private TextView mPriceHigh;//上浮-2
	private TextView mMyPriceSubmit;//我要反馈价格-提交按钮
	//除维持原价外显示的填写反馈价格信息
	private LinearLayout mMyPriceLayout;
	private LinearLayout mEvBackLayout;//价格反馈行的背景
	private EditText mMyPriceEdit;//反馈价格输入框
	private Handler mHandler;//页面handler
	/**
	 * Created once per page and reused for every submission; it carries the record id, the chosen
	 * option code and the typed price.
	 */
	private SubmitQueryCarPrice mSubmitPrice;//反馈价格对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_car_detail);
		mCarDetail = (CarDetail) getIntent().getSerializableExtra("carDetail");
		System.out.println("mCarDetail is "+mCarDetail);
		mSubmitPrice = new SubmitQueryCarPrice();
		// Links every feedback to the queried record before any option is chosen.
		mSubmitPrice.setQueryCarId(mCarDetail.getRecordId());
		mHandler = getHandler();
		init();
	}
	
	
	/**
	 * 页面handler
	 * @return
	 */
	private Handler getHandler(){
		// The handler is bound to the thread that creates it in onCreate, so the toasts and view
		// changes below run on the UI thread.
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case R.id.submitPriceSuc://提交成功
					Toast.makeText(appContext, "反馈成功！", Toast.LENGTH_SHORT).show();
					// On success the input row is hidden and cleared, so another submission needs
					// an option to be chosen again.
					mMyPriceLayout.setVisibility(View.GONE);
					mMyPriceEdit.setText("");//清空编辑框的值
					break;
				case R.id.submitPriceFail://提交失败
					Toast.makeText(appContext, "反馈失败！", Toast.LENGTH_SHORT).show();
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	
	
	/**
	 * 初始化控件
	 */
	public void init() {
		super.init();
		// Unit suffix appended to the declared price below; a price of 10 shows as 10 followed by
		// this string.
		mUnit = getResources().getString(R.string.w);
		mAppraise = (TextView) this.findViewById(R.id.appraise);//评估销售价
		mSalePriceC2b = (TextView) this.findViewById(R.id.advice_sale_price_c2b);//评估销售价
		mSalePriceB2b = (TextView) this.findViewById(R.id.advice_sale_price_b2b);//B2B建议销售价
		mSalePriceB2c = (TextView) this.findViewById(R.id.advice_sale_price_b2c);//B2C建议销售价
		mPfbz = (TextView) this.findViewById(R.id.gj_Pfbz);//排放标准
		mMakeName = (TextView) this.findViewById(R.id.makeName);//品牌
		mModelName = (TextView) this.findViewById(R.id.modelName);//车系
		mStyleName = (TextView) this.findViewById(R.id.styleName);//款式
		mYear = (TextView) this.findViewById(R.id.year);//年款
		mPrice = (TextView) this.findViewById(R.id.price);//申报价
		mMileage = (TextView) this.findViewById(R.id.mileage);//申报里程
		mPic = (ImageView) this.findViewById(R.id.pic);//车辆图片
		mReturnBtn = (Button) findViewById(R.id.return_btn);//返回按钮
		mReturnBtn.setOnClickListener(this);
		//车价反馈
		mPriceLow = (TextView) findViewById(R.id.evaluate_price_low);//下浮-0
		mPriceMid = (TextView) findViewById(R.id.evaluate_price_mid);//维持原价-1
		mPriceHigh = (TextView) findViewById(R.id.evaluate_price_high);//上浮-2
		mMyPriceSubmit = (TextView) findViewById(R.id.my_evaluate_price_ok);//我要反馈价格-提交按钮
		mPriceLow.setOnClickListener(this);
		mPriceMid.setOnClickListener(this);
		mPriceHigh.setOnClickListener(this);
		mMyPriceSubmit.setOnClickListener(this);
		
		mMyPriceLayout = (LinearLayout) findViewById(R.id.evaluate_price_Ok_Layout);//除维持原价外显示的填写反馈价格信息
		mEvBackLayout = (LinearLayout) findViewById(R.id.evaluate_back_Layout);//价格反馈行的背景
		mMyPriceEdit = (EditText) findViewById(R.id.my_evaluate_price);//反馈价格输入框
		//反馈价格输入监听
		VerificationUtil.priceTextWatcher(mMyPriceEdit, appContext);
		//页面数据初始化
		mAppraise.setText(mCarDetail.getC2BPrice());
		mSalePriceC2b.setText(mCarDetail.getC2BPrice());//评估销售价
		mSalePriceB2b.setText(mCarDetail.getB2BPrice());//B2B建议销售价
		mSalePriceB2c.setText(mCarDetail.getB2CPrice());//B2C建议销售价
		mPfbz.setText(mCarDetail.getPfbz());//排放标准
		mMakeName.setText(mCarDetail.getMakeName());//品牌
		mModelName.setText(mCarDetail.getModelName());//车系
		mStyleName.setText(mCarDetail.getStyleName());//款式
		mYear.setText(mCarDetail.getYear());//年款
		mPrice.setText(new StringBuilder().append(mCarDetail.getPrice()).append(mUnit).toString());//申报价
		// The mileage comes from the value held in AppContext, not from mCarDetail.
		mMileage.setText(new StringBuilder().append(AppContext.getmMileage()).append(getResources().getString(R.string.w_mge)).toString());//申报里程
		// imageLoader, mOptions and mAnimateFirstListener are not declared in this class, so they
		// come from BaseActivity.
		imageLoader.displayImage(mCarDetail.getPic(), mPic, mOptions, mAnimateFirstListener);//车辆图片
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn://返回按钮
			finish();
			break;
		case R.id.evaluate_price_low://下浮-0
			// Each option passes its own tab background and turns its own label white while the
			// other two become grey3.
			setTextBackground(R.drawable.tab_01, R.color.white, R.color.grey3, R.color.grey3);
			mMyPriceLayout.setVisibility(View.VISIBLE);
			mMyPriceEdit.setText("");
			//反馈信息：厂商指导价
			mSubmitPrice.setPriceInfo("0");
			break;
		case R.id.evaluate_price_mid://维持原价-1
			setTextBackground(R.drawable.tab_02, R.color.grey3, R.color.white, R.color.grey3);
			// The middle option sends nothing: it only hides and clears the input and leaves the
			// option code from an earlier tap unchanged.
			mMyPriceLayout.setVisibility(View.GONE);
			mMyPriceEdit.setText("");
			break;
		case R.id.evaluate_price_high://上浮-2
			setTextBackground(R.drawable.tab_03, R.color.grey3, R.color.grey3, R.color.white);
			mMyPriceLayout.setVisibility(View.VISIBLE);
			//反馈信息：商家交易价
			mSubmitPrice.setPriceInfo("2");
			mMyPriceEdit.setText("");
			break;
		case R.id.my_evaluate_price_ok://我要反馈价格-提交按钮
			// Repeated fast taps are ignored, so one feedback is submitted.
			if (!UIUtils.isFastDoubleClick()) {
				// Trimmed so that input of only spaces counts as empty and gets the prompt below.
				String price = mMyPriceEdit.getText().toString().trim();
				if (TextUtils.isEmpty(price)) {
					Toast.makeText(appContext, "请填写反馈价格", Toast.LENGTH_SHORT).show();
				} else {
					if (checkValue(price)) {
						// The price is stored only after validation passes, so a rejected value
						// never reaches the request.
						mSubmitPrice.setMyPrice(price);
						startSubmitPrice();
					}
				}
			}
			break;
		}
	}
	
	
	/**
	 * 检查值是否满足要求
	 * @param price 反馈价
	 * @return
	 */
	private boolean checkValue(String price) {
		// Shows a toast for the first bound that fails and returns false; any option code other
		// than 0 or 2 is rejected as well.
		boolean isOk = true;
		Float priceEdit = Float.valueOf(price);
		// The declared price is the upper bound for option 0.
		Float priceCS = Float.valueOf(mCarDetail.getPrice());

		String b2cStr = mCarDetail.getB2CPrice();//B2C建议售价
		// When there is no B2C suggestion the bound is replaced: with option 0 the lower bound
		// becomes 0, so any price up to the declared price passes, and with option 2 the upper
		// bound becomes the declared price.
		if (b2cStr.equals("暂无建议售车价")){
			if (Integer.valueOf(mSubmitPrice.getPriceInfo()) == 0) {
				b2cStr = "0";
			} else if (Integer.valueOf(mSubmitPrice.getPriceInfo()) == 2) {
				b2cStr = mCarDetail.getPrice();
			}
		} else if (b2cStr.contains("万元")){
			// Drops the last two characters, the unit, so the number parses; "8.5万元" becomes
			// "8.5".
			b2cStr = b2cStr.substring(0, b2cStr.length()-2);
		}
		// Example: declared 10 and B2C 8.5. Option 0 accepts 9, rejects 11 because it is above 10,
		// and rejects 8 because it is below 8.5; option 2 accepts 8 and rejects 9.
		Float priceB2C = Float.valueOf(b2cStr);
		switch (Integer.valueOf(mSubmitPrice.getPriceInfo())) {
		case 0://下浮-0
			if (priceEdit > priceCS) {
				Toast.makeText(this, "反馈价格不能大于厂商指导价！", Toast.LENGTH_SHORT).show();
				isOk = false;
			} else if (priceEdit < priceB2C) {
				Toast.makeText(this, "反馈价格不能小于商家交易价！", Toast.LENGTH_SHORT).show();
				isOk = false;
			}
			break;
		case 2://上浮-2
			if (priceEdit > priceB2C) {
				Toast.makeText(this, "反馈价格不能大于商家交易价！", Toast.LENGTH_SHORT).show();
				isOk = false;
			} else if (priceEdit < 0) {
				Toast.makeText(this, "反馈价格不能小于零！", Toast.LENGTH_SHORT).show();
				isOk = false;
			}
			break;
		default:
			isOk = false;
			break;
		}
		return isOk;
	}

	/**
	 * 提交反馈价格
	 */
	private void startSubmitPrice(){
		// getHandler switches on these ids, so they must match its cases.
		mSubmitPrice.setSuccessId(R.id.submitPriceSuc);
		mSubmitPrice.setFailId(R.id.submitPriceFail);
		// mHandler is passed so the result can come back as a message carrying one of the ids set
		// above.
		HttpService.SubmitQueryCarPrice(mHandler, mSubmitPrice);
	}

	
	/**
	 * 设置反馈的文本背景
	 * @param backPic 背景图片
	 * @param colorL 文本字体颜色
	 * @param colorM 文本字体颜色
	 * @param colorH 文本字体颜色
	 */
	private void setTextBackground(int backPic, int colorL, int colorM,
			int colorH) {
		//使得反馈文本的背景和文本色发生变化，即外观上有了高亮、选中的效果
		mEvBackLayout.setBackgroundResource(backPic);
		// The colour arguments are resource ids resolved here; their order, low, mid, high,
		// matches the three labels.
		mPriceLow.setTextColor(getResources().getColor(colorL));
		mPriceMid.setTextColor(getResources().getColor(colorM));
		mPriceHigh.setTextColor(getResources().getColor(colorH));
	}
}
