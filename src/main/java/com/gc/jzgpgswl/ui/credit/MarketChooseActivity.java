/*
 * Market picker. It reads provinceId and cityId from the starting Intent, fetches the markets
 * through HttpService each time the screen resumes, and lists their names. Replies arrive on
 * mHandler, which either fills MyAdapter or shows the empty view. Tapping a row returns that
 * Market as the "market" extra with result code 100 and closes the screen.
 */
package com.gc.jzgpgswl.ui.credit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.vo.Market;

import java.util.ArrayList;
import java.util.List;

public class MarketChooseActivity extends CreditActivity {
	private ListView mListMarket;
	private final MyAdapter mMyAdapter = new MyAdapter();
	private TextView mTvEmpty;
	private String mProvinceId;
	private String mCityId;

	@Override
	public int getContentView() {
		return R.layout.act_market_list_show_layout;
	}

	@Override
	public void initView() {
		// Passing null shows an empty text label in the right slot and hides the image button.
		initRightStyle(null, null);
		mListMarket = (ListView) findViewById(R.id.list_market_list_choose);
		mTvEmpty = (TextView) findViewById(R.id.tv_market_list_empty);

		mProvinceId = getIntent().getStringExtra("provinceId");
		mCityId = getIntent().getStringExtra("cityId");
		
	}

	@Override
	public void initListener() {
		mListMarket.setAdapter(mMyAdapter);
		

		// Hidden at start. Only missing ids and the failure paths reveal it, and nothing here
		// hides it again, so an empty market list shows no rows and leaves the empty view as it
		// was.
		mTvEmpty.setVisibility(View.GONE);
		mListMarket.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Market market = (Market) parent.getItemAtPosition(position);
				// The Market instance is taken straight from the adapter through
				// parent.getItemAtPosition.
				intent.putExtra("market", market);
				setResult(100, intent);

				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen repeats the request and shows the
		// loading dialog again.
		if (!TextUtils.isEmpty(mProvinceId) && !TextUtils.isEmpty(mCityId)) {
			toRequestCommpy(mProvinceId, mCityId);
		} else {
			mTvEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getTitleString() {

		return "市场选择";
	}

	@Override
	public boolean leftCallback() {

		return true;
	}

	private void toRequestCommpy(final String provinceId, final String cityId) {
		toShowLoadingDialog();
		SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
		// The user name comes from the "user_info" preferences and is an empty string when none is
		// stored.
		String userName = sp.getString("name", "");
		// Results come back to mHandler as messages whose what is R.id.getMarketListSuc or
		// R.id.net_error.
		HttpService.getMarketList(mHandler, userName, cityId, R.id.getMarketListSuc, R.id.net_error);
		
	}

	/**
	 * Created along with the activity, so it handles replies on the thread that built the activity
	 * and can update views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Every reply, including unknown codes, dismisses the loading dialog first.
			dismissLoadingDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case R.id.net_error:
				mTvEmpty.setVisibility(View.VISIBLE);
				MarketChooseActivity.this.dismissLoadingDialog();
				break;
			case R.id.getMarketListSuc:
				if (msg.obj == null) {
					Toast.makeText(MarketChooseActivity.this, "暂无市场!", Toast.LENGTH_SHORT).show();
					mTvEmpty.setVisibility(View.VISIBLE);
				} else {
					// Any obj other than a List is treated like no data. The cast to List<Market>
					// is unchecked, so element types are not verified here.
					if (msg.obj instanceof List<?>) {
						List<Market> markets = (List<Market>) msg.obj;
						mMyAdapter.setDataShow(markets);
					} else {
						mTvEmpty.setVisibility(View.VISIBLE);
						Toast.makeText(MarketChooseActivity.this, "暂无市场!", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}

		}
	};

	private class MyAdapter extends BaseAdapter {
		private final List<Market> list = new ArrayList<Market>();

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		public void setDataShow(List<Market> markets) {
			// Replaces the whole list rather than appending, so repeated requests on resume do not
			// duplicate rows.
			list.clear();
			list.addAll(markets);
			notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {

			return super.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {

			return super.getItemViewType(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = new TextView(MarketChooseActivity.this);
			}
			TextView textView = (TextView) convertView;
			// Padding is in pixels and the text size in scaled pixels. The style is applied on
			// every call, since convertView may be a recycled row.
			textView.setPadding(30, 30, 30, 30);
			Market market = (Market) getItem(position);
			textView.setText(market.getMarketName());
			textView.setTextColor(getResources().getColor(R.color.grey3));;
			textView.setTextSize(16);
			return convertView;
		}
	}

}
