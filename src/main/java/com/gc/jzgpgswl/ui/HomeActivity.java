package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.FragmentTabAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.fragment.BBSFragment;
import com.gc.jzgpgswl.fragment.QueryCarFragment;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 底部标签切换车源, 资讯, 估价, 求购, 金融和"我"
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private List<Fragment> mFragments = new ArrayList<Fragment>();

	private List<View> mTabs = new ArrayList<View>();

	private FragmentTabAdapter mTabAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		init();
	}

	@Override
	public void init() {
		super.init();
		com.gc.jzgpgswl.fragment.CarSourceFragment carSource =
				new com.gc.jzgpgswl.fragment.CarSourceFragment();
		// 从"我的订阅"打开时, 车源列表只显示这条订阅的车源
		carSource.setIsFromCustomActivity((com.gc.jzgpgswl.vo.custom.CarSourceCustomDetail)
				getIntent().getSerializableExtra(
						com.gc.jzgpgswl.ui.custom.MyCustomActivity.TO_CARSOURCE_FRAGMENT));
		addTab(R.id.tab_carsource, carSource);
		addTab(R.id.tab_news, new BBSFragment());
		addTab(R.id.tab_valuation, new QueryCarFragment());
		addTab(R.id.tab_buy, new AskToBuyFragment());
		addTab(R.id.tab_finance, new com.gc.jzgpgswl.fragment.FinanceFragment());
		addTab(R.id.tab_me, new MeFragment());
		mTabAdapter = new FragmentTabAdapter(mFragments, this, 0);
		getSupportFragmentManager().beginTransaction().add(R.id.home_container, mFragments.get(0))
				.commit();
		mTabs.get(0).setSelected(true);
	}

	private void addTab(int tabId, Fragment fragment) {
		View tab = findViewById(tabId);
		tab.setVisibility(View.VISIBLE);
		tab.setOnClickListener(this);
		mTabs.add(tab);
		mFragments.add(fragment);
	}

	@Override
	public void onClick(View v) {
		int index = mTabs.indexOf(v);
		for (View tab : mTabs) {
			tab.setSelected(tab == v);
		}
		mTabAdapter.settingFragment(index, R.id.home_container);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * "我"的页面: 登录状态和个人入口
	 */
	public static class MeFragment extends Fragment {

		private TextView mName;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View root = inflater.inflate(R.layout.me_layout, container, false);
			mName = (TextView) root.findViewById(R.id.me_name);
			// 未登录时点名字打开登录页
			mName.setOnClickListener(v -> {
				if (((AppContext) getActivity().getApplication()).getmLoginResultModels() == null) {
					startActivity(new Intent(getActivity(), com.gc.MainActivity.class));
				}
			});
			// 我的主页 (以自己的手机号打开), 我的好友; 都需要登录
			root.findViewById(R.id.me_item_homepage).setOnClickListener(v -> {
				LoginResultModels user = ((AppContext) getActivity().getApplication())
						.getmLoginResultModels();
				if (user == null) {
					open(MyHomePageActivity.class, true);
				} else {
					startActivity(new Intent(getActivity(), MyHomePageActivity.class)
							.putExtra("userName", user.getMobile()));
				}
			});
			root.findViewById(R.id.me_item_friend).setOnClickListener(
					v -> open(MyFriendActivity.class, true));
			// 发布车源 (新发布, 同车源页的发布按钮) 需要登录
			root.findViewById(R.id.me_item_release).setOnClickListener(v -> {
				if (((AppContext) getActivity().getApplication()).getmLoginResultModels() == null) {
					open(CarReleaseActivity.class, true);
				} else {
					startActivity(new Intent(getActivity(), CarReleaseActivity.class)
							.putExtra(CarReleaseActivity.FROM_WHERE, 4097));
				}
			});
			// 我的帖子需要登录
			root.findViewById(R.id.me_item_posts).setOnClickListener(
					v -> open(MyPostActivity.class, true));
			// 个人资料, 修改密码需要登录; 设置不需要
			root.findViewById(R.id.me_item_person).setOnClickListener(
					v -> open(PersonSetActivty.class, true));
			root.findViewById(R.id.me_item_password).setOnClickListener(
					v -> open(MyChangePasswordActivity.class, true));
			root.findViewById(R.id.me_item_settings).setOnClickListener(
					v -> open(MySettingItemActivity.class, false));
			root.findViewById(R.id.me_item_credit).setOnClickListener(
					v -> open(com.gc.jzgpgswl.ui.credit.MyCreditLevelActivity.class, true));
			// 我的竞拍, 我的收藏; 都需要登录
			root.findViewById(R.id.me_item_auction).setOnClickListener(
					v -> open(MyAuctionActivity.class, true));
			root.findViewById(R.id.me_item_collection).setOnClickListener(
					v -> open(MyCollectionActivity.class, true));
			// 我的订阅 (车源定制) 需要登录
			root.findViewById(R.id.me_item_custom).setOnClickListener(
					v -> open(com.gc.jzgpgswl.ui.custom.MyCustomActivity.class, true));
			// 工具: 迁入地排放标准查询, 排放标准; 不需要登录
			root.findViewById(R.id.me_item_tools_region).setOnClickListener(
					v -> open(ToolsQueryByRegionActivity.class, false));
			root.findViewById(R.id.me_item_tools_pfbz).setOnClickListener(
					v -> open(ToolsQueryByPfbzActivity.class, false));
			return root;
		}

		@Override
		public void onResume() {
			super.onResume();
			showUser();
		}

		@Override
		public void onHiddenChanged(boolean hidden) {
			super.onHiddenChanged(hidden);
			if (!hidden) {
				showUser();
			}
		}

		/** 打开一个入口; 需要登录而未登录时打开登录页 */
		private void open(Class<?> screen, boolean needLogin) {
			boolean guest = ((AppContext) getActivity().getApplication())
					.getmLoginResultModels() == null;
			startActivity(new Intent(getActivity(),
					needLogin && guest ? com.gc.MainActivity.class : screen));
		}

		private void showUser() {
			LoginResultModels user = ((AppContext) getActivity().getApplication())
					.getmLoginResultModels();
			mName.setText(user == null ? "未登录" : user.getName() + "  " + user.getMobile());
		}
	}
}
