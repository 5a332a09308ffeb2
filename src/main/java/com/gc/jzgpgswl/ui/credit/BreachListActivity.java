package com.gc.jzgpgswl.ui.credit;

import com.gc.jzgpgswl.R;

/**
 * 违约列表: 只有标题栏
 */
public class BreachListActivity extends CreditActivity {

	@Override
	public int getContentView() {
		return R.layout.act_breach_list_layout;
	}

	@Override
	public void initView() {
		initRightStyle(null, null);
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
}
