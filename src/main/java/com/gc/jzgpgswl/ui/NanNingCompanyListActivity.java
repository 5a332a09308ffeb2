/*
 * Lists companies for the signed-in user's city, lets the user filter them by name, and records
 * the chosen company as the user's corporation. A background thread asks HttpService for the list,
 * and replies come back through mHandler; a list reply refills the static mCacheCompanyList and
 * binds it. Searching filters that cache on another thread and posts a separate result list, which
 * then takes over both the adapter and item lookups. Picking a row either finishes at once with
 * RESULT_OK or, when the starting Intent carries a non-empty isupdate extra, first sends the new
 * company to the server and finishes on success.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CompanyAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.NanNingCompany;
import com.gc.jzgpgswl.vo.User;

import java.util.ArrayList;
import java.util.List;

//南宁单位信息搜索
public class NanNingCompanyListActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener,AdapterView.OnItemClickListener,TextWatcher{
	private CompanyAdapter mAdapter;
	private XListView xListView;
	private Button return_Btn;
	private Handler mHandler;
	/**
	 * Static, so it outlives this activity and is shared with other code through
	 * getmCacheCompanyList; each list reply clears and refills it.
	 */
	private static ArrayList<NanNingCompany> mCacheCompanyList = new ArrayList<NanNingCompany>();
	/**
	 * Null or empty means plain selection; any other text makes onItemClick update the server
	 * first.
	 */
	private String isupdate = "";//判断是否是更新用户信息
    private EditText searchEditText;//客户输入的查询条件
    private RelativeLayout search_Layout;//查询按钮
    private String keyWord;//客户输入的关键字
    /**
     * Non-null after a search; while set, row clicks index into it instead of the cache.
     */
    private List<NanNingCompany> mSearchResult;//结果集合

    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.company_list);        
        init();
        // Read before the query thread starts, so it is set before any row can appear and be
        // clicked.
        isupdate = getIntent().getStringExtra("isupdate");
        mHandler = getHandler();
        startQueryCompanyThread();  
    }
    
    public static ArrayList<NanNingCompany> getmCacheCompanyList() {
		return mCacheCompanyList;
	}
     public void init(){
        super.init();
        return_Btn=(Button) findViewById(R.id.return_btn);
        xListView = (XListView) findViewById(R.id.compamy_XList);
        return_Btn.setOnClickListener(this);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // Both pull gestures are off, so onRefresh and onLoadMore are never needed and stay empty.
        xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		searchEditText = (EditText) findViewById(R.id.search_TextView);
		searchEditText.addTextChangedListener(this);
		search_Layout = (RelativeLayout) findViewById(R.id.search_btn);
		search_Layout.setOnClickListener(this);
    }

      private Handler getHandler(){
    	  return new Handler(){
    		  public void  handleMessage(android.os.Message msg) {
    			super.handleMessage(msg);
    			switch (msg.what) {
				case R.id.net_error:
					showError(getResources().getString(R.string.net_error));
					break;
                case R.id.nanningCompanyList:
                	ArrayList<NanNingCompany> companyList=(ArrayList<NanNingCompany>)msg.obj;
                	// Refilled in place rather than replaced, so callers of getmCacheCompanyList
                	// keep seeing the same list object.
                	mCacheCompanyList.clear();
                	mCacheCompanyList.addAll(companyList);
                	// showCompanyList binds mCacheCompanyList, which now holds the same items as
                	// companyList.
                	showCompanyList(companyList);
				                               
					break;case R.id.chooseCompany:
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					break;case R.id.updateCompany:
						intent = new Intent();
						setResult(RESULT_OK, intent);
						if(mSearchResult!=null){
							mSearchResult=null;
						}
						finish();
					break;
                case R.id.searchCompany :
                	    // Each search replaces the previous result list.
                	    mSearchResult=(ArrayList<NanNingCompany>)msg.obj;
                	    showSearchResult(); 
	                	break;
                case R.id.close_dialog:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    showMsgToast(getStringById(R.string.common_no_network_msg));
                    break;
                default:
					break;
				}    			  
    		  }
    	  };  
      }  
      
      
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	
    
    @Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();// 销毁activity
			break;
		case R.id.search_btn :
				keyWord=searchEditText.getText().toString().trim();
				// Searching waits until the company list has loaded; an empty keyword matches
				// every company, since String.contains returns true for an empty string.
				if(mCacheCompanyList.size()!=0){
					startSearchCompanyThread(keyWord);	
				}
				
				break;
			default:
				break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NanNingCompany company=null;
		if(mSearchResult!=null){
			// The list index is position minus one, so position 1 maps to the first company.
			company=mSearchResult.get(position-1);
		}else{
			company=mCacheCompanyList.get(position-1);
		}
		LoginResultModels user=appContext.getmLoginResultModels();
		// The corporation is set on the shared login model before any server call, so it already
		// holds the new name even if the update later fails.
		user.setCorporation(company.getCompanyName());
		if(!TextUtils.isEmpty(isupdate)){
			// 更新用户信息
			startUpdateCompanyThread(company);
		}else{
		   MessageUtils.sendMessage(mHandler, R.id.chooseCompany, user);	
		}
		
		
		
	}
	
	    /**
	     * 显示单位列表
	     * 
	     * @param companyList
	     */
	    private void showCompanyList(List<NanNingCompany> companyList) {
	        // The companyList argument is not used; the adapter is built on the static cache.
	        mAdapter = new CompanyAdapter(this, mCacheCompanyList);
	        xListView.setAdapter(mAdapter);
	    }
	    
	    private void showSearchResult() {
	        // The adapter is rebound to mSearchResult so the list shows the search result.
	        mAdapter = new CompanyAdapter(this, (ArrayList<NanNingCompany>) mSearchResult);
	        xListView.setAdapter(mAdapter);
	    }
	    /**
	     * 查询单位列表
	     */
	    private void queryCompanyList(String userName,String cityid){
	    	// The reply is delivered to mHandler rather than returned.
	    	HttpService.getNanNingCompanyList(mHandler, AppContext.getRequestQueue(),userName,cityid);
	    }
	    /**
	     * 启动查询单位列表的线程
	     */
	    private void startQueryCompanyThread(){
	    	new Thread(new Runnable() {
				@Override
				public void run() {
					SharedPreferences readSp = getSharedPreferences("user_info",
							MODE_PRIVATE);
					String userName = readSp.getString("name", "");	
					// The user name comes from the user_info preferences, and the city id is
					// turned into text by concatenation.
					queryCompanyList(userName,appContext.getmLoginResultModels().getCityId()+"");
				}
			}).start();
	    }
	    
	    /**
	     * 启动更新单位信息的线程
	     */
	    private void startUpdateCompanyThread(final NanNingCompany company){
	    	new Thread(new Runnable() {
				@Override
				public void run() {
					LoginResultModels user = appContext.getmLoginResultModels();
					SharedPreferences readSp = getSharedPreferences("user_info",
							MODE_PRIVATE);
					String userName = readSp.getString("name", "");	
					//用户数据更新
					if (user.getCorporation() != null) {
							User resultUser;
							try {
								resultUser = HttpService.updateCompany(userName, company.getCompanyName());
								// Status 100 is success. On failure the server message is sent,
								// but the handler's net_error case shows a fixed string.
								// Exceptions are only printed, so the screen stays open with no
								// message.
								if (resultUser.getStatus() == 100) {//更新成功
									user.setCorporation(company.getCompanyName());
									MessageUtils.sendMessage(mHandler, R.id.updateCompany,user);
								} else {//更新失败
									MessageUtils.sendMessage(mHandler,
											R.id.net_error, resultUser.getMsg());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						
					}
				}
			}).start();
	    }

	    /**
	     * 搜索单位
	     * @param keyWord
	     */
		private void searchCompany(String keyWord){
				
				if(mCacheCompanyList!=null){
					ArrayList<NanNingCompany> result=new ArrayList<NanNingCompany>();
					for(int i=0;i<mCacheCompanyList.size();i++){
						// Case-sensitive substring match on the company name; the result keeps the
						// cache order.
						if(mCacheCompanyList.get(i).getCompanyName().contains(keyWord)){
							result.add(mCacheCompanyList.get(i));
						}
					}
					
					MessageUtils.sendMessage(mHandler, R.id.searchCompany, result);
				}
		}
		
	    /**
	     * 启动搜索单位的线程
	     */
	    private void startSearchCompanyThread(String Keyword){
	    	new Thread(new Runnable() {
				@Override
				public void run() {
					// Reads the keyWord field set by onClick just before, not the Keyword
					// argument.
					searchCompany(keyWord);
				}
			}).start();
	    }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only edits starting at the first character refresh the adapter, such as typing the
			// first letter or clearing the field. This redraws the current rows without filtering
			// them.
			if(start==0 && mAdapter!=null){
				mAdapter.notifyDataSetChanged();
			}
			
				
		}

		@Override
		public void afterTextChanged(Editable s) {

		}  
	}
