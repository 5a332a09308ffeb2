/*
 * Shows a topic followed by its replies in a list that loads more items from the bottom. Element 0
 * of mCacheTopicContents is always the topic itself, and each page from the server is appended
 * after it by completeTopicContentList. The first load and the reload after a delete send type "0"
 * with an empty cursor; onLoadMore sends type "2" with the reply time of the last cached item. The
 * appContext first-content flag decides whether a reply creates the adapter or refreshes it, so
 * onCreate sets it before the first request. The adapter gets mHandler, so reply, collect and
 * delete actions report back here.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.TopicListContentAdpter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.Topic;
import com.gc.jzgpgswl.vo.TopicContentList;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 话题讨论详情界面
 * 
 */
public class TopicContentListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView mTopicContentListView;
	private TopicListContentAdpter mTopicContentListAdpter;
	private Button mReturnBtn;
	private TextView mTitle;
	private Topic mTopic;
	private Handler mHandler;
	/**
	 * Request type: "0" asks for the latest page, "2" is set by onLoadMore for the page after
	 * mPublishTime.
	 */
	private String mType = "0"; // 0表示取最新
	/**
	 * Paging cursor sent with each request; null on the first request and reset to "" after a
	 * delete.
	 */
	private String mPublishTime;
	/**
	 * Index 0 holds the topic itself; replies follow in the order their pages arrive.
	 */
	private List<Topic> mCacheTopicContents = new ArrayList<Topic>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_content_layout);
		init();
		// init has already set mTopic, and mHandler must exist before the first request because
		// the reply is posted to it.
		mHandler = getHandler();
		// Set so that the first reply builds a new adapter instead of updating one.
		appContext.setFirstTopicContent(true);
		startTopicContentListThread();
	}

	private Handler getHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case R.id.topic_content_list:
					completeTopicContentList(msg);
					break;
				case R.id.topic_content_reply:
					Toast.makeText(appContext,
							getResources().getString(R.string.reply_suc), 2000)
							.show();
					break;
				case R.id.collect:
					Toast.makeText(appContext,
							getResources().getString(R.string.collect_suc),
							2000).show();
					break;
				case R.id.delReply:
					Toast.makeText(appContext,
							getResources().getString(R.string.del_suc), 2000)
							.show();
					// 重新获取话题内容列表
					mPublishTime = "";
					mType = "0";
					mCacheTopicContents.clear();
					mCacheTopicContents.add(mTopic);
					startTopicContentListThread();
					break;
				case R.id.close_dialog:
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					showMsgToast(getStringById(R.string.common_no_network_msg));
					break;
				case R.id.net_error:
					Toast.makeText(appContext, (String) msg.obj, 2000).show();
					break;
				}
			}

		};
	}

	protected void completeTopicContentList(Message msg) {
		hideFooterView();
		TopicContentList topicContentList = (TopicContentList) msg.obj;
		ArrayList<Topic> mTopicContents = topicContentList.getTopicContents();
		// The page's composition type is stored on the topic at index 0, which the adapter draws
		// first.
		mCacheTopicContents.get(0).setComposition(
				topicContentList.getTopicWType());
		mCacheTopicContents.addAll(mTopicContents);
		// The first reply creates and attaches the adapter; later replies pass the same cache list
		// and redraw.
		if (appContext.isFirstTopicContent()) {
			appContext.setFirstTopicContent(false);
			mTopicContentListAdpter = new TopicListContentAdpter(this,
					mCacheTopicContents, mHandler);
			mTopicContentListView.setAdapter(mTopicContentListAdpter);
		} else {
			mTopicContentListAdpter.setData(mCacheTopicContents);
			mTopicContentListAdpter.notifyDataSetChanged();
		}
		onLoad();
	}

	private void hideFooterView() {
		// Both branches hide the footer; with five or more cached items pull-loading is also
		// turned on again, e.g. the topic plus three replies is four items, so the footer is only
		// hidden.
		if (mCacheTopicContents.size() < 5) {
			mTopicContentListView.getmFooterView().hide();
		} else {
			mTopicContentListView.setPullLoadEnable(true);
			mTopicContentListView.getmFooterView().hide();
		}
	}

	private void onLoad() {
		mTopicContentListView.stopRefresh();
		mTopicContentListView.stopLoadMore();
	}

	private void startTopicContentListThread() {
		String userName = getSharedPreferences("user_info", MODE_PRIVATE).getString("name", "");
		// Sends the topic id, type, cursor and saved user name; the list reply comes back to
		// mHandler as topic_content_list.
		HttpService.queryTopicContentList(mHandler, AppContext.getRequestQueue(),
				mTopic.getTopicsIssueId(), mType, mPublishTime, userName);
	}

	@Override
	public void init() {
		super.init();
		mTopic = (Topic) getIntent().getSerializableExtra("topic");
		mCacheTopicContents.add(mTopic);
		mTopicContentListView = (XListView) findViewById(R.id.topic_content_list);
		mTopicContentListView.setOnItemClickListener(this);
		mTopicContentListView.setPullLoadEnable(true);
		// Only loading from the bottom is used; onRefresh does nothing.
		mTopicContentListView.setPullRefreshEnable(false);
		mTopicContentListView.setXListViewListener(this);

		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(returnListener);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(mTopic.getTopic());
	}

	View.OnClickListener returnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		mTopicContentListView.getmFooterView().show();
		mType = "2";
		// The cursor is the reply time of the last cached item; with only the topic cached it is
		// the topic's own reply time, and null or empty is sent as "".
		mPublishTime = mCacheTopicContents
				.get(mCacheTopicContents.size() - 1).getReplyTimeString();
		if (TextUtils.isEmpty(mPublishTime)) {
			mPublishTime = "";
		}
		startTopicContentListThread();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
