/*
 * Shows a paged list of the topics the server returns for one user name. onCreateView shows a
 * loading dialog, resets the paging state and asks HttpService for the first page. The reply comes
 * back through the Handler, either as a topic list or as a network error. showPostsList appends
 * each page to mCacheTopics, builds the adapter on the first reply and refreshes it on later ones.
 * Pulling up at the bottom requests the page after the last cached topic's publish time, and
 * tapping a row opens that topic's content screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.TopicListAdpter;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.TopicContentListActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.BBS;
import com.gc.jzgpgswl.vo.Topic;

import java.util.ArrayList;
import java.util.List;

public class MyPostsFragment extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private String userName;
	private XListView xListView;
	private TopicListAdpter mAdapter;
	private Handler mHandler;

	private TextView mTitle;
	private BBS mBbs;
	private List<Topic> mTopics;
	/**
	 * Request type sent with mTime: "0" for the first load, "1" from onRefresh and "2" from
	 * onLoadMore.
	 */
	private String mType = "0";
	protected DialogManager mDialogManager;
	protected Dialog mDialog;
	private AppContext mAppContext;
	private TextView mNoListHint;
	private List<Topic> mCacheTopics = new ArrayList<Topic>();
	/**
	 * Publish-time string of the first or last cached topic; it is empty on the first load.
	 */
	private String mTime = "";
	/**
	 * True until the first reply has created and attached the adapter.
	 */
	private boolean flag;

	public MyPostsFragment() {
	}

	/**
	 * The name is also put in the arguments bundle, so onCreate can read it back when the empty
	 * constructor is used.
	 */
	public MyPostsFragment(String userName) {
		this.userName = userName;
		Bundle args = new Bundle();
		args.putString("userName", userName);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment restored by the system is built with the empty constructor; its arguments
		// still name the user.
		if (getArguments() != null) {
			userName = getArguments().getString("userName");
		}
		mAppContext = (AppContext) getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.xlistview, null);
		init(view);
		mDialog = mDialogManager.show(getActivity(), getActivity(),
				R.drawable.bg_loading);
		// Reset on every view creation, so a recreated view loads the first page again into an
		// empty cache and gets a fresh adapter on its first reply.
		flag = true;
		mCacheTopics.clear();
		mType = "0";
		mTime = "";
		mHandler = getHandler();
		// 启动线程
		startQueryPostsThread();
		return view;
	}

	private Handler getHandler() {
		// Created in onCreateView, so replies are handled on the UI thread and can touch the views
		// directly.
		return new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case R.id.net_error: {
					// A failed load closes the dialog and stops any refresh or load-more spinner
					// that is still running.
					mDialog.dismiss();
					onLoad();
					Toast.makeText(
							getActivity(),
							mAppContext.getResources().getString(
									R.string.net_error), Toast.LENGTH_SHORT)
							.show();
				}
					break;
				case R.id.myPostsListByUserSuc: {
					showPostsList(msg);
				}
					break;
				case R.id.close_dialog: {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					if (mAppContext != null) {
						Toast.makeText(
								mAppContext,
								mAppContext
										.getResources()
										.getString(R.string.common_no_network_msg),
								Toast.LENGTH_SHORT).show();
					}
				}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			};
		};
	}

	private void init(View root) {
		mDialogManager = new DialogManager();
		xListView = (XListView) root.findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(true);
		xListView.setOnItemClickListener(this);
		xListView.setXListViewListener(this);
		mNoListHint = (TextView) root.findViewById(R.id.noListHint);
	}

	private void startQueryPostsThread() {
		// The reply is posted to mHandler as myPostsListByUserSuc with the topic list, or as
		// net_error.
		HttpService.GetTopicsIssue(mHandler, userName, mType, mTime,
				R.id.myPostsListByUserSuc, R.id.net_error);
	}

	@SuppressWarnings("unchecked")
	private void showPostsList(Message msg) {
		List<Topic> topics = (List<Topic>) msg.obj;
		mDialog.dismiss();
		if (getActivity() != null) {
			// Pages are appended, so the cache holds every topic loaded since the view was
			// created.
			mCacheTopics.addAll(topics);
			hideFooterView();
			if (mCacheTopics.size() > 0) {
				mNoListHint.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
				if (flag) {
					flag = false;
					mAdapter = new TopicListAdpter(getActivity(), mCacheTopics);
					xListView.setAdapter(mAdapter);
				} else {
					// Later pages reuse the existing adapter and hand it the grown cache, then
					// stop the load-more spinner.
					xListView.requestLayout();
					mAdapter.setData(mCacheTopics);
					mAdapter.notifyDataSetChanged();
					onLoad();
				}
			} else {
				// Shows the hint only when no topic has been loaded at all, not when a later page
				// comes back empty.
				mNoListHint.setVisibility(View.VISIBLE);
				xListView.setVisibility(View.GONE);
				mNoListHint.setText("您暂时还没有发布帖子！");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of cache indexes because the list counts a header row at
		// position 0, so position 1 is cache index 0.
		Topic topic = mCacheTopics.get(position - 1);
		ActivityHelp.startActivity(getActivity().getApplicationContext(),
				TopicContentListActivity.class, "topic", topic,
				Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	public void onRefresh() {
		mType = "1";
		// Pull-to-refresh is disabled in init, so this path runs only if it is enabled elsewhere.
		mTime = mCacheTopics.get(0).getPublishTimeString();
		startQueryPostsThread();
	}

	@Override
	public void onLoadMore() {
		mType = "2";
		mTime = mCacheTopics.get(mCacheTopics.size() - 1)
				.getPublishTimeString();
		startQueryPostsThread();
	}

	private void hideFooterView() {
		// With fewer than 5 cached topics (for example 3), the footer is hidden; from 5 topics on,
		// load-more stays enabled.
		if (mCacheTopics.size() < 5) {
			xListView.getmFooterView().hide();
		} else {
			xListView.setPullLoadEnable(true);
		}
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}
}
