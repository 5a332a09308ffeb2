/*
 * Hosts two collection lists, saved car sources and saved buy posts, as fragments stacked in one
 * container and switched by two tabs. Both fragments are added once in init, and the tabs only
 * show one and hide the other, so each keeps its state while hidden. Tab backgrounds and text
 * colours are swapped together to mark the active tab. Activity results are passed on to the posts
 * fragment.
 */
package com.gc.jzgpgswl.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.fragment.MyCarSourceCollection;
import com.gc.jzgpgswl.fragment.buy.MyStoreBuyCarFragment;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;

/**
 * 我的-收藏界面
 */
public class MyCollectionActivity extends BaseActivity implements
		View.OnClickListener {

	private Button mReturnBtn;
	private RelativeLayout mCarSourceBtn;
	private RelativeLayout mPostBtn;
	private TextView mCarSourceText;
	private TextView mPostsText;
	private FragmentManager fManager;

	/**
	 * Both fragments are created once and live for the whole activity; tab clicks only toggle
	 * their visibility.
	 */
	private Fragment myCarSourceCollect;
	private Fragment myPostsCollect;
	private LoginResultModels mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect);
		mUser = ((AppContext) getApplicationContext())
				.getmLoginResultModels();
		init();
	}

	@SuppressLint("NewApi")
	@Override
	public void init() {
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);

		mCarSourceBtn = (RelativeLayout) findViewById(R.id.myCarSourceBtn);
		mCarSourceBtn.setOnClickListener(this);
		mPostBtn = (RelativeLayout) findViewById(R.id.myPostsBtn);
		mPostBtn.setOnClickListener(this);

		mCarSourceText = (TextView) findViewById(R.id.myCarSourceText);
		mPostsText = (TextView) findViewById(R.id.myPostsText);

		myCarSourceCollect = new MyCarSourceCollection();
		myPostsCollect = new MyStoreBuyCarFragment();
		fManager = getSupportFragmentManager();
		// Adds both fragments to the same container in one transaction and hides the posts list,
		// so the car-source tab is active on open.
		fManager.beginTransaction()
				.add(R.id.my_caontainer, myCarSourceCollect)
				.addToBackStack(null)
				.add(R.id.my_caontainer, myPostsCollect)
				.addToBackStack(null).show(myCarSourceCollect)
				.hide(myPostsCollect).commit();

		// 默认显示
		mCarSourceBtn
				.setBackground(getResources().getDrawable(R.drawable.type_tab_light));
		mCarSourceText.setTextColor(appContext.getResources().getColor(
				R.color.orange));
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
			
		case R.id.myCarSourceBtn:
			// Shows the car-source list and hides the posts list, lights this tab and greys the
			// other.
			fManager.beginTransaction().show(myCarSourceCollect)
					.hide(myPostsCollect).commit();
			mCarSourceBtn.setBackground(getResources().getDrawable(R.drawable.type_tab_light));
			mPostBtn.setBackground(getResources().getDrawable(R.drawable.type_tab_def));
			mCarSourceText.setTextColor(appContext.getResources().getColor(
					R.color.orange));
			mPostsText.setTextColor(appContext.getResources().getColor(
					R.color.grey3));
			break;
		case R.id.myPostsBtn:
			// Mirrors the car-source tab: shows the posts list, hides the other and swaps the
			// highlight.
			fManager.beginTransaction().show(myPostsCollect)
					.hide(myCarSourceCollect).commit();
			mPostBtn.setBackground(getResources().getDrawable(R.drawable.type_tab_light));
			mCarSourceBtn.setBackground(getResources().getDrawable(R.drawable.type_tab_def));
			mPostsText.setTextColor(appContext.getResources().getColor(
					R.color.orange));
			mCarSourceText.setTextColor(appContext.getResources().getColor(
					R.color.grey3));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the posts fragment receives forwarded results; the car-source fragment gets none
		// from here.
		if (myPostsCollect != null) {
			myPostsCollect.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Finishing first closes the whole screen on back instead of popping the fragment
		// transaction added in init.
		finish();
		super.onBackPressed();
	}

}
