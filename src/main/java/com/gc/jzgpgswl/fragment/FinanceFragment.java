/*
 * Shows a finance item list with pulling turned off. While the cached list is empty, onResume
 * opens the loading dialog and requests the list. The Handler dismisses the dialog on any reply.
 * On status 100 it appends the items to mFinanceList and sets a new FinanceAdapter; otherwise it
 * shows a toast. If the view is recreated, onCreateView rebinds the cached list without a new
 * request. Tapping a row or the contact text starts another activity.
 */
package com.gc.jzgpgswl.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.FinanceContactUsActivity;
import com.gc.jzgpgswl.ui.FinanceDetailActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.FinanceItemModel;
import com.gc.jzgpgswl.vo.FinanceListResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinanceFragment extends Fragment {
	private TextView mContactUs;
	
	private XListView xListView;
	
	protected Dialog mDialog; 
	
	private List<FinanceItemModel> mFinanceList = new ArrayList<FinanceItemModel>();
	
	/**
	 * Created when the fragment is constructed, so it runs on the looper of the constructing
	 * thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Dismissing first means every reply, whether success or failure, closes the loading
			// dialog.
			dismissLoadDialog();
			switch (msg.what) {
			case R.id.getPostCollectSuc:
				FinanceListResult result=(FinanceListResult) msg.obj;
				// Only status 100 counts as success; any other status shows the failure toast.
				if(result.getStatus()==100){
					// Items are appended; requests are only sent while the list is empty.
					mFinanceList.addAll(result.getBankingList());
					xListView.setAdapter(new FinanceAdapter());
				}else {
					// The reply can arrive after the activity is gone, so the toast is skipped
					// then.
					if(getActivity() != null && !getActivity().isFinishing()){
						Toast.makeText(getActivity(), "数据获取失败！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			
			case R.id.getPostCollectFail:
				if(getActivity() != null && !getActivity().isFinishing()){
					Toast.makeText(getActivity(), "服务器请求失败！", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
				
			}
		}
	};
			
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_finance, null);
		init(view);
		// mFinanceList lives on the fragment, so a rebuilt view gets the cached items without
		// another request.
		if(mFinanceList.size() > 0){
			xListView.setAdapter(new FinanceAdapter());
		}
		return view;
	}

	@Override
	public void onResume() {
		// A failed request leaves the list empty, so the next resume tries again.
		if(mFinanceList != null && mFinanceList.size() == 0){
			toRequestFinanceList();
		}
		super.onResume();
	}


	/**
	 * @Title: toRequestFinanceList
	 * @Description: 请求金融数据
	 * @return void
	 */
	private void toRequestFinanceList() {
		showLoadDialog();
		HttpService.getFinanaceList(mHandler, R.id.getPostCollectSuc, R.id.getPostCollectFail);
	}


	private void init(View view) {
		mContactUs=(TextView) view.findViewById(R.id.finance_contact_us);
		mContactUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(), FinanceContactUsActivity.class);
				startActivity(in);
			}
		});
		
		xListView=(XListView) view.findViewById(R.id.finance_xListView);
		// Both pull actions are off because the whole list comes from one request.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in=new Intent(getActivity(),FinanceDetailActivity.class);
				// One row sits before the first item, so row 1 maps to index 0; the cast needs the
				// model to be Serializable at runtime.
				in.putExtra("FinanceItemModel", (Serializable) mFinanceList.get(position-1));
				startActivity(in);
			}
		});
	}
	
	/**
	 * @Title: showLoadDialog 
	 * @Description:  显示loading Dialog
	 * @return void 
	 */
	private void showLoadDialog(){
		// A new dialog is made only when none is showing, so repeated calls do not stack dialogs.
		if(mDialog == null || !mDialog.isShowing()){
			DialogManager mDialogManager = new DialogManager();
			mDialog = mDialogManager.show(getActivity(), getActivity(), R.drawable.bg_loading);
		}	
	}
	
	/**
	 * @Title: dismissLoadDialog 
	 * @Description:  销毁loading dialog
	 * @return void 
	 */
	private void dismissLoadDialog(){
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
	
	class FinanceAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mFinanceList.size();
		}

		@Override
		public Object getItem(int position) {
			return mFinanceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and their child views looked up once; recycled rows reuse the
			// holder stored in the tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_finance, null);
				holder.icon =(ImageView) convertView.findViewById(R.id.item_finance_icon);
				holder.name =(TextView) convertView.findViewById(R.id.item_finance_name);
				holder.content =(TextView) convertView.findViewById(R.id.item_finance_content);
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			FinanceItemModel model = mFinanceList.get(position);
			// The image loads asynchronously into the reused ImageView.
			ImageLoader.getInstance().displayImage(model.getIcoPath(), holder.icon);
			holder.name.setText(model.getTitle());
			holder.content.setText(model.getTitle2());
			return convertView;
		}
		
		class ViewHolder{
			ImageView icon;
			TextView name;
			TextView content;
		}
		
	}
}
