package com.gc.jzgpgswl.uitls;

import android.app.Activity;
import android.content.Intent;

import com.gc.MainActivity;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.ui.MyFriendActivity;

/**
 * 分享给好友: 打开分享模式的好友页面, 点一个好友就在聊天里把分享的内容发给他 (聊天页面用 ShowMessageDialog 告诉结果).
 * 未登录时打开登录页面.
 */
public class ShareMsgUtilTool {

	/** 与 MyHomePageActivity.SHARE_HOMEPAGE, NewsInforActivity.SHARE_NEWS, ToolsQueryByPfbzActivity.SHARE_PFBZ 相同 */
	private static final String SHARE_HOMEPAGE = "share_friend_homepage";
	private static final String SHARE_NEWS = "share_guyeNews";
	private static final String SHARE_PFBZ = "share_mytools_pfbz";

	private final Activity mActivity;

	private ShareMsgUtilTool(Activity activity) {
		mActivity = activity;
	}

	/** 绑定到当前页面的分享工具 */
	public static ShareMsgUtilTool getInstance(Activity activity) {
		return new ShareMsgUtilTool(activity);
	}

	/** 分享个人主页 */
	public void toShareHomePage(String url, String title, String content) {
		toShare(SHARE_HOMEPAGE, title + "的主页: " + content + " " + url);
	}

	/** 分享资讯 */
	public void toShareNews(String url, String title, String content) {
		toShare(SHARE_NEWS, "资讯: " + title + " " + url);
	}

	/** 分享转入地排放标准查询 */
	public void toShareToolsMoved(String url) {
		toShare(SHARE_PFBZ, "转入地排放标准查询: " + url);
	}

	private void toShare(String key, String text) {
		if (((AppContext) mActivity.getApplication()).getmLoginResultModels() == null) {
			mActivity.startActivity(new Intent(mActivity, MainActivity.class));
			return;
		}
		Intent intent = new Intent(mActivity, MyFriendActivity.class);
		intent.putExtra(key, text);
		mActivity.startActivity(intent);
	}
}
