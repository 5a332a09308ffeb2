/*
 * Hosts the main tabs. Each tab view is paired with a fragment by position in two parallel lists,
 * and a click finds the tab's index and asks FragmentTabAdapter to show that fragment in
 * home_container. On creation, any leftover fragments in the container are removed before the
 * first tab's fragment is added and marked selected. MeFragment, the last tab, shows the logged-in
 * user and opens personal screens. It opens the login screen instead when an entry needs login and
 * no user is set.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gc.MainActivity;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.FragmentTabAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.fragment.BBSFragment;
import com.gc.jzgpgswl.fragment.CarSourceFragment;
import com.gc.jzgpgswl.fragment.FinanceFragment;
import com.gc.jzgpgswl.fragment.QueryCarFragment;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.ui.credit.MyCreditLevelActivity;
import com.gc.jzgpgswl.ui.custom.MyCustomActivity;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.vo.custom.CarSourceCustomDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 底部标签切换车源, 资讯, 估价, 求购, 金融和"我"
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Kept in the same order as mTabs: index i of one belongs to index i of the other. addTab
	 * appends to both lists together to keep this pairing.
	 */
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
		CarSourceFragment carSource = new CarSourceFragment();
		// 从"我的订阅"打开时, 车源列表只显示这条订阅的车源
		carSource.setIsFromCustomActivity((CarSourceCustomDetail) getIntent()
				.getSerializableExtra(MyCustomActivity.TO_CARSOURCE_FRAGMENT));
		addTab(R.id.tab_carsource, carSource);
		addTab(R.id.tab_news, new BBSFragment());
		addTab(R.id.tab_valuation, new QueryCarFragment());
		addTab(R.id.tab_buy, new AskToBuyFragment());
		addTab(R.id.tab_finance, new FinanceFragment());
		addTab(R.id.tab_me, new MeFragment());
		// The adapter gets the fragment list and index 0, which is the same fragment added to the
		// container below.
		mTabAdapter = new FragmentTabAdapter(mFragments, this, 0);
		// 重建时先移走系统恢复的旧标签页
		FragmentManager manager = getSupportFragmentManager();
		// Loops until the container is empty. executePendingTransactions makes each removal take
		// effect, so the next lookup finds the following fragment, if any.
		for (Fragment old = manager.findFragmentById(R.id.home_container); old != null;
				old = manager.findFragmentById(R.id.home_container)) {
			manager.beginTransaction().remove(old).commit();
			manager.executePendingTransactions();
		}
		manager.beginTransaction().add(R.id.home_container, mFragments.get(0)).commit();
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
		// Only views registered through addTab have this listener, so index is always found.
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
				if (user() == null) {
					startActivity(new Intent(getActivity(), MainActivity.class));
				}
			});
			// 我的主页以自己的手机号打开; 发布车源同车源页的发布按钮
			root.findViewById(R.id.me_item_homepage).setOnClickListener(v -> open(
					new Intent(getActivity(), MyHomePageActivity.class).putExtra("userName",
							user() == null ? null : user().getMobile()), true));
			root.findViewById(R.id.me_item_release).setOnClickListener(v -> open(
					new Intent(getActivity(), CarReleaseActivity.class).putExtra(
							CarReleaseActivity.FROM_WHERE, CarSourceFragment.I_AM_CAR_SOURCE), true));
			root.findViewById(R.id.me_item_friend).setOnClickListener(
					v -> open(MyFriendActivity.class, true));
			root.findViewById(R.id.me_item_posts).setOnClickListener(
					v -> open(MyPostActivity.class, true));
			root.findViewById(R.id.me_item_person).setOnClickListener(
					v -> open(PersonSetActivty.class, true));
			root.findViewById(R.id.me_item_password).setOnClickListener(
					v -> open(MyChangePasswordActivity.class, true));
			root.findViewById(R.id.me_item_credit).setOnClickListener(
					v -> open(MyCreditLevelActivity.class, true));
			root.findViewById(R.id.me_item_auction).setOnClickListener(
					v -> open(MyAuctionActivity.class, true));
			root.findViewById(R.id.me_item_collection).setOnClickListener(
					v -> open(MyCollectionActivity.class, true));
			root.findViewById(R.id.me_item_custom).setOnClickListener(
					v -> open(MyCustomActivity.class, true));
			// 设置和工具不需要登录
			root.findViewById(R.id.me_item_settings).setOnClickListener(
					v -> open(MySettingItemActivity.class, false));
			root.findViewById(R.id.me_item_tools_region).setOnClickListener(
					v -> open(ToolsQueryByRegionActivity.class, false));
			root.findViewById(R.id.me_item_tools_pfbz).setOnClickListener(
					v -> open(ToolsQueryByPfbzActivity.class, false));
			return root;
		}

		@Override
		public void onResume() {
			// The name is refreshed on every resume and whenever the fragment is shown again after
			// being hidden, so a login made elsewhere appears here.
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

		/**
		 * Read fresh from the application object on every call, so a login or logout is seen at
		 * the next tap.
		 */
		private LoginResultModels user() {
			return ((AppContext) getActivity().getApplication()).getmLoginResultModels();
		}

		/** 打开一个入口; 需要登录而未登录时打开登录页 */
		private void open(Intent intent, boolean needLogin) {
			// With needLogin false the screen opens even when no user is set.
			startActivity(needLogin && user() == null
					? new Intent(getActivity(), MainActivity.class) : intent);
		}

		private void open(Class<?> screen, boolean needLogin) {
			open(new Intent(getActivity(), screen), needLogin);
		}

		private void showUser() {
			LoginResultModels user = user();
			// For example, a user named A with mobile 1 shows "A  1", and with no user the text
			// shows 未登录.
			mName.setText(user == null ? "未登录" : user.getName() + "  " + user.getMobile());
		}
	}
}
