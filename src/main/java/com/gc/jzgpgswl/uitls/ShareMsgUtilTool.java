/*
 * Turns each kind of share into an Intent extra and opens MyFriendActivity with it, or opens
 * MainActivity when no login result is held. Text shares put a composed sentence under a fixed
 * key, while car-source and buy shares put the objects themselves. Each instance is bound to the
 * activity that starts the next screen.
 */
package com.gc.jzgpgswl.uitls;

import android.app.Activity;
import android.content.Intent;

import com.gc.MainActivity;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.ui.MyFriendActivity;
import com.gc.jzgpgswl.vo.BuyDetails;
import com.gc.jzgpgswl.vo.CarSourceDetail;

/**
 * 分享给好友: 打开分享模式的好友页面, 点一个好友就在聊天里把分享的内容发给他 (聊天页面用 ShowMessageDialog 告诉结果).
 * 未登录时打开登录页面.
 */
public class ShareMsgUtilTool {

	/** 与 MyHomePageActivity.SHARE_HOMEPAGE, NewsInforActivity.SHARE_NEWS, ToolsQueryByPfbzActivity.SHARE_PFBZ 相同 */
	private static final String SHARE_HOMEPAGE = "share_friend_homepage";
	private static final String SHARE_NEWS = "share_guyeNews";
	private static final String SHARE_PFBZ = "share_mytools_pfbz";
	/** MyFriendActivity 读的车源, 求购和求购链接 */
	private static final String SHARE_CAR = "carSourceDetail";
	private static final String SHARE_BUY = "buyDetail";
	private static final String SHARE_BUY_URL = "shareBuyDetailUrl";

	private final Activity mActivity;

	private ShareMsgUtilTool(Activity activity) {
		mActivity = activity;
	}

	/** 绑定到当前页面的分享工具 */
	public static ShareMsgUtilTool getInstance(Activity activity) {
		// Every call makes a fresh instance; nothing is cached.
		return new ShareMsgUtilTool(activity);
	}

	/** 分享一位车商的主页; title 是分享人 (当前用户) 的昵称 */
	public void toShareHomePage(String url, String title, String content) {
		// The text is the sharer's nickname, a fixed phrase, the content and the url, in that
		// order.
		toShare(SHARE_HOMEPAGE, title + "分享了一位车商的主页: " + content + " " + url);
	}

	/** 分享资讯 */
	public void toShareNews(String url, String title, String content) {
		toShare(SHARE_NEWS, "资讯: " + title + " " + url);
	}

	/** 分享转入地排放标准查询 */
	public void toShareToolsMoved(String url) {
		toShare(SHARE_PFBZ, "转入地排放标准查询: " + url);
	}

	/** 分享车源 */
	public void toShareCarSource(CarSourceDetail detail) {
		toShare(new Intent().putExtra(SHARE_CAR, detail));
	}

	/** 分享求购, url 是它的分享链接 */
	public void toShareBuyDetail(BuyDetails details, String url) {
		toShare(new Intent().putExtra(SHARE_BUY, details).putExtra(SHARE_BUY_URL, url));
	}

	private void toShare(String key, String text) {
		toShare(new Intent().putExtra(key, text));
	}

	/** extras 是分享的内容 */
	private void toShare(Intent extras) {
		// A null login result means nobody is logged in, so MainActivity is opened and the share
		// is dropped.
		if (((AppContext) mActivity.getApplication()).getmLoginResultModels() == null) {
			mActivity.startActivity(new Intent(mActivity, MainActivity.class));
			return;
		}
		// setClass turns the extras-only Intent into an explicit one for MyFriendActivity and
		// keeps the extras.
		mActivity.startActivity(extras.setClass(mActivity, MyFriendActivity.class));
	}
}
