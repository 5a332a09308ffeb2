/*
 * Loads the logged-in user's breach list once, when initView runs, through MyCreditService, and
 * renders each entry as one text row. The reply comes back to onRequestSuccess with what set to
 * the request code. A status of 100 replaces the list adapter, and the empty hint shows only when
 * no rows were built.
 */
package com.gc.jzgpgswl.ui.credit;

import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.ui.service.business.credit.GetBreachListParamsModels;
import com.gc.jzgpgswl.ui.service.business.credit.GetBreachListResultModels;
import com.gc.jzgpgswl.ui.service.business.credit.MyCreditService;

import java.util.ArrayList;
import java.util.List;

/**
 * 违约列表: 登录用户的每条违约的时间和内容
 */
public class BreachListActivity extends CreditActivity {
	/* 请求码：违约列表 */
	private final int REQUEST_BREACH_LIST = 4096;
	/**
	 * Filled with a fresh ArrayAdapter each time a successful reply arrives.
	 */
	private ListView mListBreach;
	/* 没有违约时的提示 */
	private TextView mTvEmpty;

	@Override
	public int getContentView() {
		return R.layout.act_breach_list_layout;
	}

	@Override
	public void initView() {
		initRightStyle(null, null);
		mListBreach = (ListView) findViewById(R.id.list_breach_list);
		mTvEmpty = (TextView) findViewById(R.id.tv_breach_list_empty);

		GetBreachListParamsModels params = new GetBreachListParamsModels();
		toShowLoadingDialog();
		// Needs a login result in AppContext; the user id comes from its getUId.
		params.setUserId(((AppContext) getApplicationContext()).getmLoginResultModels().getUId());
		new MyCreditService(this, this).toRequestNet(params, GetBreachListResultModels.class,
				REQUEST_BREACH_LIST);
	}

	@Override
	public void initListener() {
	}

	@Override
	public String getTitleString() {
		return "违约列表";
	}

	@Override
	public boolean leftCallback() {
		return true;
	}

	@Override
	public void onRequestSuccess(Message msg) {
		super.onRequestSuccess(msg);
		GetBreachListResultModels result = (GetBreachListResultModels) msg.obj;
		// Any other status leaves the list as it was and shows no message.
		if (msg.what == REQUEST_BREACH_LIST && result.getStatus() == 100) {
			List<String> rows = new ArrayList<String>();
			// A null breachList is treated as empty, which makes mTvEmpty visible.
			if (result.getBreachList() != null) {
				for (GetBreachListResultModels.ItemBean item : result.getBreachList()) {
					// Each row is the time, two spaces, then the content.
					rows.add(item.getTime() + "  " + item.getContent());
				}
			}
			mListBreach.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, rows));
			mTvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
