/*
 * Shows a pull-to-refresh news list. onResume resets to refresh mode and sends the first request.
 * Pulling calls onRefresh or onLoadMore, which set mType and mTime before startQueryInfo.
 * HttpService replies through the Handler with the success or failure code. showNewsList merges
 * each result into two cached lists that the adapter shares, building the adapter on the first
 * success and notifying it afterwards. Tapping a row opens a detail screen from the cached item,
 * and the loading dialog opened in onCreateView is cancelled by the result messages.
 */
package com.gc.jzgpgswl.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.NewsAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.ui.news.NewsInforActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.AllInfo;
import com.gc.jzgpgswl.vo.Information;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BBSFragment
 * @Description 论坛界面
 */
public class BBSFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener,
		BaseActivity.RequestExceptionListener {

	// 请求的数据类型：1刷新，2加载更多
	private String mType = "0";
	// 加载更多时传给服务器的最后一条新闻创建时间
	private String mTime = "";
	// 缓存从网络上得到的新闻数据
	private List<Information> mCacheInfoList = new ArrayList<Information>();
	// 缓存从网上得到的置顶新闻数据
	private List<Information> mTopInfoList = new ArrayList<Information>();
	// 进度对话框
	protected Dialog mDialog;
	// XListView控件
	private XListView xListView;
	// 自定义新闻适配器
	private NewsAdapter mAdapter;
	// 是否是第一次进入frangment
	private boolean isFirst = true;
	// 自定义对话框控制器
	protected DialogManager mDialogManager;
	// 自定义AppContext，代表全局infor
	private AppContext mAppContext;
	// 定义自己的Handler
	private Handler mHandler;

	// 保存新闻标题的key
	public static final String NEWS_TITLE = "newsTitle";
	// 保存新闻内容的key
	public static final String NEWS_CONTENT = "newsContent";
	// 保存新闻ID的key
	public static final String NEWS_ID = "newsInfoId";
	// 保存新闻评论数的key
	public static final String COMMENTS_NUM = "commentsNumber";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application object to be an AppContext; it is used later for
		// toasts and string lookups.
		mAppContext = (AppContext) getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_information, null);
		// init has to run first because it creates mDialogManager, which is used on the next line.
		init(view);
		// A recreated view starts with isFirst true again, so onResume requests data and the next
		// success builds a new adapter for the new list view.
		isFirst = true;
		mDialog = mDialogManager.show(getActivity(), getActivity(),
				R.drawable.bg_loading);
		// The Handler must exist before onResume calls startQueryInfo, which passes it to
		// HttpService.
		mHandler = getHandler();
		mDialog.show();
		return view;
	}

	/**
	 * @Title: getHandler
	 * @Description: 创建新闻Fragment的Handler
	 * @return Handler
	 */
	private Handler getHandler() {
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// msg.what carries resource IDs; the success and failure IDs are the ones
				// startQueryInfo hands to HttpService.
				switch (msg.what) {
				case R.id.net_error_back:
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.cancel();
					}
					onLoad();
					break;
				case R.id.close_dialog:
					if (mAppContext != null) {
						Toast.makeText(
								mAppContext,
								mAppContext.getResources().getString(
										R.string.common_no_network_msg),
								Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.getAllInfoSuc:
					showNewsList(msg);
					break;
				case R.id.getAllInfoFail:
					mDialog.cancel();
					Toast.makeText(mAppContext, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
					onLoad();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	// 绑定数据
	private void showNewsList(Message msg) {
		AllInfo mInfo = (AllInfo) msg.obj;
		mDialog.cancel();
		// This runs before the merge below, so it tests the cached size before this result is
		// added.
		hideFooterView();
		if (getActivity() != null) {
			// 如果是刷新操作，需要清空缓存数据
			if ("1".equals(mType)) {
				mCacheInfoList.clear();
				mTopInfoList.clear();
			}
			if (mInfo.getInfoList().size() > 0) {
				mCacheInfoList.addAll(mInfo.getInfoList());
			}
			if (mInfo.getInfoTop().size() > 0) {
				mTopInfoList.addAll(mInfo.getInfoTop());
			}
			// 只有第一次进来需要新闻适配器
			if (isFirst) {
				isFirst = false;
				mAdapter = new NewsAdapter(getActivity(), mCacheInfoList,
						mTopInfoList);
				xListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetInvalidated();
			} else {
				xListView.requestLayout();
				mAdapter.setInfoList(mCacheInfoList);
				mAdapter.setTopInfoList(mTopInfoList);
				mAdapter.notifyDataSetChanged();
				// The first success comes from the request sent in onResume, so only later results
				// stop a pull state here.
				onLoad();
			}
			// 加载更多数据时，如果更新数据小于5条，需要隐藏加载更多菜单
			if ("2".equals(mType) && mInfo.getInfoList().size() < 5) {
				if (xListView != null) {
					xListView.getmFooterView().hide();
				}
			}
		}
	}

	// 初始化各控件
	private void init(View view) {
		mDialogManager = new DialogManager();
		xListView = (XListView) view.findViewById(R.id.info_xListView);
		// 加载更多方式
		xListView.setPullLoadEnable(true);
		// 刷新方式
		xListView.setPullRefreshEnable(true);
		// 加载监听事件
		xListView.setXListViewListener(this);
		// 绑定点击事件
		xListView.setOnItemClickListener(this);
		// The footer stays hidden until hideFooterView sees at least 5 cached items.
		xListView.getmFooterView().hide();
	}

	/**
	 * @Title: startQueryInfo
	 * @Description: 发送请求获取信息
	 * @return void
	 */
	private void startQueryInfo() {
		// mType and mTime must already be set; the two IDs come back as msg.what in the Handler.
		HttpService.getInformationList(mHandler, mType, mTime,
				R.id.getAllInfoSuc, R.id.getAllInfoFail);
	}

	// 点击新闻条目
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent in = new Intent(getActivity(), NewsInforActivity.class);
		// The list holds two rows before the first cached item, so row 2 maps to mCacheInfoList
		// index 0.
		in.putExtra(NEWS_TITLE, mCacheInfoList.get(position - 2).getTitle());
		in.putExtra(NEWS_CONTENT, mCacheInfoList.get(position - 2)
				.getShortContent());
		in.putExtra(NEWS_ID, mCacheInfoList.get(position - 2).getId());
		in.putExtra(COMMENTS_NUM, mCacheInfoList.get(position - 2)
				.getCommentCount());
		startActivity(in);
	}

	// 获取最新信息
	@Override
	public void onRefresh() {
		mType = "1";
		// With type "1", an empty time asks for the newest items.
		mTime = "";
		startQueryInfo();
	}

	// 加载更多信息
	@Override
	public void onLoadMore() {
		mType = "2";
		// The server pages by the creation time of the last cached item. An empty cache keeps the
		// current mTime.
		if (mCacheInfoList.size() > 0) {
			mTime = mCacheInfoList.get(mCacheInfoList.size() - 1)
					.getCreateTimeString();
		}
		startQueryInfo();
	}

	/**
	 * @Title: hideFooterView
	 * @Description: 如果mCacheInfoList数据小于5条，隐藏FooterView
	 * @return void
	 */
	private void hideFooterView() {
		// For example, 4 cached items hide the footer, while 5 or more re-enable pull loading.
		if (mCacheInfoList.size() < 5) {
			xListView.getmFooterView().hide();
		} else {
			xListView.setPullLoadEnable(true);
		}
	}

	/**
	 * @Title: onLoad
	 * @Description: 停止XListView的刷新和加载状态
	 * @return void
	 */
	private void onLoad() {
		// Both states are stopped because the Handler does not know which gesture started the
		// request.
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	// 实现RequestExceptionListener接口中的方法
	@Override
	public void showMessageDialog(String message) {
		((HomeActivity) getActivity()).showExceptionDialog(getActivity(),
				mDialog, message);
	}

	@Override
	public void onResume() {
		// 重置为刷新状态
		mType = "1";
		// Every resume resets to refresh mode, but only the first visit after view creation sends
		// a request.
		mTime = "";
		xListView.getmFooterView().hide();
		if (isFirst) {
			// 发送请求获取信息数据
			startQueryInfo();
		}
		// pointList is a static list on NewsAdapter; this resets its indicators so the first one
		// shows as focused.
		if (mAdapter != null && NewsAdapter.pointList.size() > 0) {
			for (int i = 0; i < NewsAdapter.pointList.size(); i++) {
				if (i == 0) {
					NewsAdapter.pointList.get(i).setBackgroundResource(
							R.drawable.indicator_focused);
				} else {
					NewsAdapter.pointList.get(i).setBackgroundResource(
							R.drawable.indicator);
				}
			}
		}
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the page's session is opened and closed.
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
