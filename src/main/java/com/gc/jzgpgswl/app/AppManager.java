/*
 * Keeps a static stack of live activities so that one or all of them can be finished from
 * anywhere. Activities register themselves with addActivity and leave with removeActivity.
 * finishActivity removes and finishes a single one, and AppExit pops and finishes all of them. The
 * stack is static, so every AppManager instance sees the same activities.
 */
package com.gc.jzgpgswl.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类: 用于Activity管理和应用程序退出
 */
public class AppManager {

	/**
	 * Newest activity on top; it holds strong references until an activity is removed.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();

	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * Created on first call without any locking.
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		// A null activity is ignored. Otherwise the activity leaves the stack before finish, so a
		// later removeActivity call for it finds nothing to remove.
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Iterates over a copy, because finishActivity removes from the stack and would otherwise
		// break the loop with ConcurrentModificationException. Every activity of that exact class
		// is finished, not only the first.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 退出应用程序
	 */
	public void AppExit(Context context) {
		// Pops newest first, so activities finish from the top of the stack down and the stack
		// ends empty.
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
