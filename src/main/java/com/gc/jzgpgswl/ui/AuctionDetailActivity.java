/*
 * Shows one auction item passed in the intent, with its full name, starting price, maker's guide
 * price and a web detail page, and lets the user bid if no bid is stored yet. A TextWatcher trims
 * the price field as the user types. On submit the bid is checked against the item's price and
 * 999.99, then sent through HttpService, and the Handler shows it on success. mMyPriceSubmit holds
 * the last bid not rejected; leaving by back or the return button hands it to the caller with
 * result code TO_SUBMIT_MYPRICE.
 */
package com.gc.jzgpgswl.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.UIUtils;
import com.gc.jzgpgswl.vo.AuctionItemModel;
import com.gc.jzgpgswl.vo.BaseObject;

@SuppressLint("SetJavaScriptEnabled") 
public class AuctionDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the AuctionItemModel read in onCreate; callers must put the model under
     * this key.
     */
    public static final String GET_AUCTION_ITEM_MODEL = "get_auction_item_model";
    // 提交我的出价后返回的结果
    public static final String AFTER_SUBMIT_MYPRICE = "after_submit_myPrice";
    
    // 返回标识码
    public static final int TO_SUBMIT_MYPRICE = 2016 ;

    private TextView mFullName; // 全称
    private TextView mAuctionPrice; // 起拍底价(竞拍价)
    private TextView mCSPrice; // 厂商指导价
    private TextView mPriceEdit;// 我的出价edit
    private TextView mSubmitBtn; // 提交按钮
    private Button mReturn; // 返回按钮
    private WebView mWebView; // 详情页面
    
    private LinearLayout mSubmitLayout;// 未出价与提交文本框布局
    private TextView mMyPrice; // 已出价的我的出价文本框
    
    private AuctionItemModel mModel = null;// 竞拍项模型

    /**
     * Empty means nothing to report back; it is set from the field on each submit and emptied by a
     * parse error, a range rejection, a non-100 status or a failed request.
     */
    private String mMyPriceSubmit = ""; // 提交的我的出价数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_detail_layout);
        // Read before init so the views exist before showDetailData fills them; a null model
        // leaves the layout's default texts.
        mModel = (AuctionItemModel) getIntent().getSerializableExtra(GET_AUCTION_ITEM_MODEL);
        init();
        if(mModel != null){
            showDetailData();// 赋值竞拍项的数据
        }
    }

    /**
     * 赋值竞拍项的数据
     * 
     */
    private void showDetailData(){
        mFullName.setText(mModel.getFullName());
        mAuctionPrice.setText(mModel.getPrice()+"万");
        mCSPrice.setText(mModel.getNowMsrp()+"万");
        
        // 显示我的出价
        if(Double.valueOf(mModel.getMyPrice()) > 0){
            mSubmitLayout.setVisibility(View.GONE);
            mMyPrice.setVisibility(View.VISIBLE);
            mMyPrice.setText("我的出价:" + mModel.getMyPrice() + "万");
        }else{
            mSubmitLayout.setVisibility(View.VISIBLE);
            mMyPrice.setVisibility(View.GONE);
        }
        
        
        mWebView.loadUrl(mModel.getDetailLink());
    }
    
    @Override
    public void init() {
        mFullName = (TextView) findViewById(R.id.auction_detail_fullname);
        mAuctionPrice = (TextView) findViewById(R.id.auction_detail_price);
        mCSPrice = (TextView) findViewById(R.id.auction_detail_price_cs);
        mPriceEdit = (TextView) findViewById(R.id.auction_detail_priceEdit);
        mSubmitBtn = (TextView) findViewById(R.id.auction_detail_submit);
        mSubmitBtn.setOnClickListener(this);
        
        mReturn = (Button) findViewById(R.id.return_btn);
        mReturn.setOnClickListener(this);
        
        mWebView = (WebView) findViewById(R.id.auction_detail_webView);
        // The class-level SuppressLint covers this setting.
        mWebView.getSettings().setJavaScriptEnabled(true);
        
        mMyPrice = (TextView) findViewById(R.id.auction_detail_myPrice);
        mSubmitLayout = (LinearLayout) findViewById(R.id.auction_detail_submitLayout);
        
        mPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // indexOf returns -1 with no dot, and 0 for a leading dot.
                int posDot = temp.indexOf(".");
                
                // Both cases count as having no dot: "1234" loses index 3 and becomes "123", and
                // ".123" becomes ".12". The deletion fires this watcher again, which then sees
                // length 3 and returns.
                if (posDot <= 0) {// 没有输入小数点逻辑
                    if(temp.length() >= 4){
                        s.delete(3, 4);
                        Toast.makeText(AuctionDetailActivity.this, "请输入小数点！", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                
                //输入两位小数以后的逻辑
                if (temp.length() - posDot - 1 > 2) {
                    Toast.makeText(AuctionDetailActivity.this, "只能保留两位小数！", Toast.LENGTH_SHORT).show();
                    s.delete(posDot + 3, posDot + 4);// 删除多余输入的字
                }
            }
        });
        
        mWebView.setWebViewClient(new WebViewClient(){
              @Override
              public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  view.loadUrl(url);
                  return true;
              }
        });
        super.init();
    }
    
    /**
     * 设置返回键逻辑
     */
    @Override
    public void onBackPressed() {
        // A result is set only when a bid survived validation; otherwise the caller gets no result
        // data.
        if(!TextUtils.isEmpty(mMyPriceSubmit)){
            Intent in = new Intent();
            in.putExtra(AFTER_SUBMIT_MYPRICE, mMyPriceSubmit);
            setResult(TO_SUBMIT_MYPRICE,in);
            this.finish();
        }else{
            finish();
        }
        super.onBackPressed();
   }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.return_btn:
            // Same result handling as onBackPressed, so both exits report the bid alike.
            if(!TextUtils.isEmpty(mMyPriceSubmit)){
                Intent in = new Intent();
                in.putExtra(AFTER_SUBMIT_MYPRICE, mMyPriceSubmit);
                setResult(TO_SUBMIT_MYPRICE,in);
                this.finish();
            }else{
                finish();
            }
            break;
        case R.id.auction_detail_submit:
            // UIUtils.isFastDoubleClick drops repeated taps, so one press does not send the bid
            // twice.
            if (!UIUtils.isFastDoubleClick()) {
                mMyPriceSubmit = mPriceEdit.getText().toString().trim();
                double priceEdit;
                try {
                    priceEdit = Double.valueOf(mMyPriceSubmit);
                } catch (NumberFormatException e) {
                    // 输入为空或格式不正确时不提交
                    mMyPriceSubmit = "";
                    break;
                }
                // With an item price of "5.50", a bid of 5 is rejected, 5.5 and 999.99 are sent,
                // and 1000 is rejected.
                double priceMin = Double.valueOf(mModel.getPrice());
                double priceMax = 999.99;

                if (priceEdit < priceMin) {
                    mMyPriceSubmit = "";
                    Toast.makeText(this, "竞拍价格不能小于最低竞拍底价！", Toast.LENGTH_SHORT).show();
				} else if (priceEdit > priceMax) {
                    mMyPriceSubmit = "";
                    Toast.makeText(this, "竞拍价格超出范围！", Toast.LENGTH_SHORT).show();
				} else {
					toSubmitAuctionPrice(mMyPriceSubmit);
				}
            }
            break;
        default:
            break;
            
        }
    }
    
    /**
     * 提交竞拍报价
     * 
     */
    private void toSubmitAuctionPrice(String price){
    	String userId = appContext.getmLoginResultModels().getUId();
		// The reply arrives at mHandler as submitPriceSuc or submitPriceFail.
		HttpService.submitAuctionPrice(mHandler, price, userId, mModel.getId(), R.id.submitPriceSuc, R.id.submitPriceFail);
    }
    
    /**
     * Built at field initialisation, so it exists before any submit can use it.
     */
    private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case R.id.submitPriceSuc:
				BaseObject result = (BaseObject) msg.obj;
				// Status 100 counts as accepted; any other status shows the server's message and
				// clears the pending bid.
				if(result.getStatus()==100){
					Toast.makeText(AuctionDetailActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
					// 得到提交后的价格给对象，并显示
					mModel.setMyPrice(mMyPriceSubmit);
					mSubmitLayout.setVisibility(View.GONE);
		            mMyPrice.setVisibility(View.VISIBLE);
		            mMyPrice.setText("我的出价:" + mMyPriceSubmit + "万元");
				} else {
					mMyPriceSubmit = "";
					Toast.makeText(AuctionDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.submitPriceFail:
				mMyPriceSubmit = "";
				Toast.makeText(AuctionDetailActivity.this, "服务器请求失败！", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
    	}
    };
}
