/*
 * Shows the logged-in user's saved car-source customisations as a list and lets them add new ones
 * or open one. onCreate binds the views, builds request parameters from the user's mobile number
 * and two message ids, and sends the request. The handler built in getHandler then either refills
 * the shared mList and refreshes CustomAdapter, or shows a toast. Adding goes through
 * AddCustomActivity for a result, and only a RESULT_OK reply triggers a fresh request. Tapping a
 * row passes that entry to HomeActivity.
 */
package com.gc.jzgpgswl.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.vo.custom.CarSourceCustomDetail;
import com.gc.jzgpgswl.vo.custom.CarSourceCustomResult;
import com.gc.jzgpgswl.vo.custom.GetMyCustomParams;

import java.util.ArrayList;
import java.util.List;

public class MyCustomActivity extends BaseActivity implements View.OnClickListener{
	/**跳转到添加定制页*/
	private static final int TO_ADD_CUSTOM = 1000;
	
	/**
	 * Extra key under which the tapped CarSourceCustomDetail is handed to HomeActivity.
	 */
	public static final String TO_CARSOURCE_FRAGMENT = "to_carsource_fragment";
	
	private Button mReturnBtn;
	private TextView mAddCustom;
	private TextView mNoData;
	private ListView mCustomList;
	
	private GetMyCustomParams mGetCustomParams;
	private Handler mHandler;
	private CustomAdapter mAdapter;
	
	/**
	 * The one backing list read by the handler, the adapter and the item listener; it is cleared
	 * and refilled in place, never replaced, so the adapter always sees the current data.
	 */
	private List<CarSourceCustomDetail> mList = new ArrayList<CarSourceCustomDetail>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_carsource);
		init();
		// The handler and the parameters must both exist before getMyCustom runs, because the
		// request carries both.
		mHandler = getHandler();
		initGetCustomParams();
		getMyCustom();
	}
	
	/**
	 * The loading dialog opened here is closed by the handler on whichever reply id arrives.
	 */
	private void getMyCustom(){
		HttpService.getMyCostomRequest(mHandler, mGetCustomParams);
		toShowLoadingDialog();
	}
	
	/**获取定制配置*/
	private void initGetCustomParams(){
		mGetCustomParams = new GetMyCustomParams();
		mGetCustomParams.setUserName(appContext.getmLoginResultModels().getMobile());
		mGetCustomParams.setSuccessId(R.id.getMyCustomSuc);
		mGetCustomParams.setFailId(R.id.getMyCustomFail);
	}
	
	/**
	 * Switches on the ids set in initGetCustomParams; on the success id, msg.obj must be a
	 * CarSourceCustomResult.
	 */
	private Handler getHandler(){
		return new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dismissLoadingDialog();
				switch (msg.what) {
				case R.id.getMyCustomSuc:
					CarSourceCustomResult result = (CarSourceCustomResult) msg.obj;
					// Clearing first means a refetch after an add replaces the entries instead of
					// appending duplicates.
					if(mList.size() > 0)
						mList.clear();
					
					mList.addAll(result.getSelectList());
					// An empty result shows the no-data text in place of the list.
					if(mList.size() == 0){
						mNoData.setVisibility(View.VISIBLE);
						mCustomList.setVisibility(View.GONE);
					}else{
						mNoData.setVisibility(View.GONE);
						mCustomList.setVisibility(View.VISIBLE);
						// The adapter is created on the first non-empty result; later results only
						// notify it, since it reads mList directly.
						if(mAdapter == null){
							mAdapter = new CustomAdapter();
							mCustomList.setAdapter(mAdapter);
						}else{
							mAdapter.notifyDataSetChanged();
						}
					}
					
					break;

				case R.id.getMyCustomFail:
					Toast.makeText(appContext, "定制信息获取失败！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
	}
	
	@Override
	public void init() {
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);
		mAddCustom = (TextView) findViewById(R.id.addCarsource_custom);
		mAddCustom.setOnClickListener(this);
		mNoData = (TextView) findViewById(R.id.custom_NoData);
		mCustomList = (ListView) findViewById(R.id.carSource_custom_ListView);
		mCustomList.setOnItemClickListener(itemCLickListener);
		super.init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled add leaves the current list as it is, with no new request.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case TO_ADD_CUSTOM:
				getMyCustom();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_btn:
				this.finish();
				break;
			case R.id.addCarsource_custom:
				Intent in = new Intent(this,AddCustomActivity.class);
				startActivityForResult(in, TO_ADD_CUSTOM);
				break;
		}
	}
	
	private AdapterView.OnItemClickListener itemCLickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent in = new Intent(MyCustomActivity.this,HomeActivity.class);
			// The position indexes straight into mList.
			CarSourceCustomDetail detail = mList.get(position);
			in.putExtra(TO_CARSOURCE_FRAGMENT, detail);
			startActivity(in);
		}
	};
	
	class CustomAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(appContext).inflate(R.layout.item_custom_list, null);
				holder.vTitle = (TextView) convertView.findViewById(R.id.item_custom_title);
				holder.vNumber = (TextView) convertView.findViewById(R.id.item_custom_number);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			CarSourceCustomDetail detail = mList.get(position);
			holder.vTitle.setText(detail.getFullName());
			// The count is parsed as a decimal number, so it must hold digits. Values above 99
			// collapse to an ellipsis to fit the badge: "150" shows "…" while "42" shows "42".
			if(Integer.valueOf(detail.getItemCount()) > 99){
				holder.vNumber.setText("…");
			}else{
				holder.vNumber.setText(detail.getItemCount());
			}
			
			return convertView;
		}
		
		class ViewHolder{
			TextView vTitle;
			TextView vNumber;
		}
	}
}
