/*
 * Switches one container between a fixed list of support fragments so that only one shows at a
 * time. It remembers the index of the fragment on show, hides that one in the same transaction
 * that shows the next, and adds a fragment to the container the first time it is chosen. Later
 * switches only toggle visibility, so the fragments keep their state.
 */
package com.gc.jzgpgswl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 在一个容器中切换显示多个Fragment, 每次只显示一个
 */
public class FragmentTabAdapter {

	private List<Fragment> fragments;

	private FragmentActivity fragmentActivity;

	/**
	 * The index of the fragment on show. At construction it must be a valid index into fragments,
	 * because the first switch hides the fragment at that index.
	 */
	private int currentTab;

	public FragmentTabAdapter(List<Fragment> fragments, FragmentActivity fragmentActivity,
			int currentTab) {
		this.fragments = fragments;
		this.fragmentActivity = fragmentActivity;
		this.currentTab = currentTab;
	}

	/**
	 * 隐藏当前的Fragment, 显示第index个, 第一次显示时先加入容器
	 */
	public void settingFragment(int index, int containerViewId) {
		// Choosing the tab already on show does nothing, so it never hides and re-shows the same
		// fragment.
		if (index == currentTab) {
			return;
		}
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		ft.hide(fragments.get(currentTab));
		// A fragment added before is only shown again. Adding it a second time would make the
		// fragment manager throw.
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(containerViewId, fragment);
		}
		ft.commit();
		// Updated right after commit. The commit itself runs later on the main thread, but the
		// next call already sees the new index.
		currentTab = index;
	}
}
