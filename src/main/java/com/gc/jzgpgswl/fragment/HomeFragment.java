/*
 * Inflates one of four fixed layouts, chosen by the ID given to newInstance, and returns no view
 * for any other ID. The ID is read back from the arguments in onCreateView and falls back to the
 * field.
 */
package com.gc.jzgpgswl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gc.jzgpgswl.R;

/**
 * 
 * @ClassName: HomeFragment
 * @Description: 根据传入的布局ID填充对应页面
 * 
 */
public class HomeFragment extends Fragment {

	private int mLayoutId;

	private ViewPager mPager;

	/**
	 * The layout ID is also stored in arguments so it survives recreation; the pager is stored
	 * in a field only.
	 */
	public static Fragment newInstance(int layoutId, ViewPager pager) {
		// Layout ID and pager are also written to fields, but only the arguments survive when the
		// system recreates the fragment.
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle();
		args.putInt("layoutId", layoutId);
		fragment.setArguments(args);
		fragment.mLayoutId = layoutId;
		fragment.mPager = pager;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			// If the arguments lack the key, the field value set in newInstance is kept.
			mLayoutId = args.getInt("layoutId", mLayoutId);
		}
		View view = null;
		switch (mLayoutId) {
		case R.layout.car_source_layout:
			view=inflater.inflate(R.layout.car_source_layout, null);
			break;
		case R.layout.me_layout:
			view=inflater.inflate(R.layout.me_layout, null);
			break;
			
		case R.layout.appraise_layout:
			view=inflater.inflate(R.layout.appraise_layout, null);
			break;
		case R.layout.me_post_center:
			view=inflater.inflate(R.layout.me_post_center, null);
			break;
		// Any other ID leaves view null, so the fragment shows no UI.
		default:
			break;
		}
		return view;
	}
}
