/*
 * Supplies the pages of a ViewPager: one HomeFragment per layout resource in LAYOUT_ID, each given
 * the pager, so the page count equals the array length.
 */
package com.gc.jzgpgswl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.fragment.HomeFragment;

public class HomeFragmentAdapter extends FragmentPagerAdapter {

	private ViewPager mPager;
	/**
	 * Array order is page order: position n builds its page from element n.
	 */
	protected static final int[] LAYOUT_ID = { R.layout.bbs_layout_list,
			R.layout.car_source_layout, R.layout.appraise_layout,
			R.layout.me_layout };

	public HomeFragmentAdapter(FragmentManager fm, ViewPager pager) {
		super(fm);
		mPager = pager;
	}

	@Override
	public Fragment getItem(int position) {
		return HomeFragment.newInstance(LAYOUT_ID[position], mPager);
	}

	@Override
	public int getCount() {
		return LAYOUT_ID.length;
	}
}
