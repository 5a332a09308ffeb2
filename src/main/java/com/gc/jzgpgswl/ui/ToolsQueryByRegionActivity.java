/*
 * Lets the user pick a city in RegionActivity, then asks the server for that city's transfer
 * emission standard and shows the answer. Tapping the region text starts RegionActivity for a
 * result; onActivityResult stores the city id and label and hides any earlier result. The query
 * button sends the request only once both are set: startQuery shows a loading dialog and passes
 * mHandler, which dismisses the dialog and fills the result views.
 */
package com.gc.jzgpgswl.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.vo.ToolsQueryMoved;

/**
 * 我的工具 区域查询转入地排放标准 Activity
 *
 */
public class ToolsQueryByRegionActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code used to recognise the RegionActivity result in onActivityResult.
	 */
	private static final int REGION_RESULT = 3;
	private TextView mRegionBtn;
	private Button mQueryBtn;
	
	private Button mReturnBtn;
	private Button mShareBtn;
	private TextView mResultText;
	private TextView mQueryResultText;
	private ImageView mHintLine;
	private String mCity = "";
	/**
	 * Empty until a region comes back; the query button refuses to query while it is empty.
	 */
	private String mCityId = "";	
	/**
	 * Assigned in startQuery before each request; the handler dismisses it without a null check,
	 * so replies are expected only after startQuery.
	 */
	protected Dialog mDialog;
	protected DialogManager mDialogManager;
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools_querymoved_region);
		mHandler = getHandler();
		init();
	}
	private Handler getHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Dismissing first means both the success and the error branch leave no loading
				// dialog.
				mDialog.dismiss();
				switch (msg.what) {
				case R.id.toolsQueryMovedSuc:
					ToolsQueryMoved result = (ToolsQueryMoved) msg.obj;
					// hasStandard "1" shows a heading plus "限迁标准:" and the standard text; any
					// other value shows only the returned text in mResultText.
					if (Integer.valueOf(result.getHasStandard()) == 1){ //是否有限行标准 “1”是；0否
						mShareBtn.setVisibility(View.GONE);
						mHintLine.setVisibility(View.GONE);
						mResultText.setVisibility(View.VISIBLE);
						mQueryResultText.setVisibility(View.VISIBLE);
						mResultText.setText(getResources().getString(R.string.tools_query_result));
						mQueryResultText.setText("限迁标准:" + result.getCityStandar());
					} else {
						mResultText.setVisibility(View.VISIBLE);
						mResultText.setText(result.getCityStandar());
					}
					break;
				case R.id.net_error:
					Toast.makeText(appContext, (String) msg.obj, 2000).show();
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	/*
	 * (non-Javadoc)
	 * @see com.gc.jzgpgswl.ui.BaseActivity#init()
	 */
	@Override
	public void init() {
		mDialogManager = new DialogManager();
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);
		mShareBtn = (Button) findViewById(R.id.tools_region_share);
		
		mRegionBtn = (TextView) findViewById(R.id.tools_query_region_text);
		mRegionBtn.setOnClickListener(this);
		mQueryBtn = (Button) findViewById(R.id.tools_query_Btn);
		mQueryBtn.setOnClickListener(this);
		
		mHintLine = (ImageView) findViewById(R.id.tools_result_line);
		mResultText = (TextView) findViewById(R.id.tools_result_text);
		mQueryResultText = (TextView) findViewById(R.id.tools_query_result);
		super.init();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.tools_query_region_text:
			Intent in = new Intent(ToolsQueryByRegionActivity.this, RegionActivity.class);
			in.putExtra("hideAllRegion", "istrue");
			in.putExtra("isFromTools", true);
			this.startActivityForResult(in, REGION_RESULT);
			break;
		case R.id.tools_query_Btn:
			/*查询转入地排放标准，*/
			if (!TextUtils.isEmpty(mCityId) && !TextUtils.isEmpty(mRegionBtn.getText().toString().trim())) {
				startQuery();
			} else {
				Toast.makeText(appContext, "请选择查询地区", 2000).show();
			}
			break;
		}
	}
	
	private void startQuery() {
		mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
		// The reply arrives in mHandler as toolsQueryMovedSuc or net_error.
		HttpService.toolsQueryMoved(mHandler, mCityId, R.id.toolsQueryMovedSuc, R.id.net_error);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			case REGION_RESULT:
				// A new region hides the previous result views so an answer for the old city is
				// not left on screen.
				mShareBtn.setVisibility(View.GONE);
				mHintLine.setVisibility(View.GONE);
				mResultText.setVisibility(View.GONE);
				mQueryResultText.setVisibility(View.GONE);
				// The id is kept as a string; a missing extra gives "0", which passes the
				// emptiness check in onClick.
				mCityId = String.valueOf(data.getIntExtra("mCityId", 0));
				mCity = data.getStringExtra("city");
				String sq = data.getStringExtra("province");
				// Equal province and city names show one name; otherwise both are joined with two
				// spaces, e.g. "A  B".
				if (sq.equals(data.getStringExtra("city"))) {
					sq = data.getStringExtra("province");
					mRegionBtn.setText(sq);
				} else {
					sq = data.getStringExtra("province") + "  " + data.getStringExtra("city");
					mRegionBtn.setText(sq);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
