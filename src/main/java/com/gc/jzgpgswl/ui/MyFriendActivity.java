/*
 * Runs the friends home screen, which can also act as a share target. onCreate reads optional
 * share extras, binds the views, builds the Handler and requests the attention list from
 * HttpService. On success, showFriendList() fills the grouped ExpandableListView and the attention
 * and fan counts. It then reads the Easemob groups on a background executor and posts
 * REFRESH_GROUP_COUNT back to the Handler. When a share extra is present, tapping a friend first
 * fetches that friend's details; the getUserInfoSuc reply then calls chat() to open ChatActivity
 * with the shared content. The click handlers depend on mAttFriend and friendList, which only
 * exist after a successful list reply.
 */
package com.gc.jzgpgswl.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.FriendExpandableAdapter;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.huanxin.chat.activity.ChatActivity;
import com.gc.jzgpgswl.huanxin.chat.activity.GroupsActivity;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.vo.AttentionFriend;
import com.gc.jzgpgswl.vo.BuyDetails;
import com.gc.jzgpgswl.vo.CarSourceDetail;
import com.gc.jzgpgswl.vo.Friend;
import com.gc.jzgpgswl.vo.FriendType;
import com.gc.jzgpgswl.vo.UserInfos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类说明：好友主页面
 */
public class MyFriendActivity extends BaseActivity implements View.OnClickListener {
	private Button mReturnBtn;
	private Button mAddFriend;
	private RelativeLayout mMyAttention;
	private TextView mAttentionCount;
	private TextView mFansCount;
	/**
	 * 我的群
	 */
	private RelativeLayout mGroupsLayout;
	private TextView mTvGroupCount;
	private RelativeLayout mMyFans;
	private RelativeLayout mSearch;
	private ExpandableListView exListView;
	// 好友类型
	private List<String> typeList;
	// 好友列表
	private List<List<Friend>> friendList;

	private FriendExpandableAdapter mAdapter;
	private LoginResultModels mUser;
	private Handler mHandler;
	private AttentionFriend mAttFriend;
	private Friend gyAdmin;
	/**
	 * Compared with a friend's telephone number and with the current user name; such a friend
	 * opens a chat directly instead of a home page.
	 */
	public static final String GGJ_UID = "10328";
	/**
	 * Message code posted from the executor thread once mGrouplist has been filled.
	 */
	private final int REFRESH_GROUP_COUNT = 1001;
	private CarSourceDetail mCarSourceDetail = null;
	/**
	 * These three hold shared text from the intent. getStringExtra leaves them null when an extra
	 * is absent, and TextUtils.isEmpty treats null as empty.
	 */
	private String mNewsContent = "";
	private String mHomePageContent = "";
	private String mToolsPfbz = "";

	private List<EMGroup> mGrouplist;
	/**
	 * Static and single-threaded, so group reads from every instance run one after another, off
	 * the main thread.
	 */
	private static final ExecutorService mThreadService = Executors.newSingleThreadExecutor();
	// 买卖信息对象
	private BuyDetails buyDetails = null;
	private List<EMGroup> groups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_friend);
		getIntentData();
		init();
		// mUser and mHandler must both be set before getAttentionListThread(), which uses
		// mUser.getMobile() and passes mHandler.
		mUser = appContext.getmLoginResultModels();
		mHandler = getHandler();
		getAttentionListThread();
	}

	/**
	 * 获取intent传递过来的数据
	 */
	private void getIntentData() {
		Intent in = getIntent();
		// Absent extras give null. The null and empty checks on these fields later decide whether
		// a friend tap shares content or opens a profile.
		buyDetails = (BuyDetails) in.getSerializableExtra("buyDetail");
		mCarSourceDetail = (CarSourceDetail) in.getSerializableExtra("carSourceDetail");
		mNewsContent = in.getStringExtra("share_guyeNews");
		mHomePageContent = in.getStringExtra("share_friend_homepage");
		mToolsPfbz = in.getStringExtra("share_mytools_pfbz");
	}

	/**
	 * 方法介绍：异步消息处理
	 */
	private Handler getHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case REFRESH_GROUP_COUNT:
						// mGrouplist is written on the executor thread before this message is
						// sent, so it is set by the time this case runs.
						setGroupCounts(mGrouplist.size());
						break;
					// 网络连接错误
					case R.id.net_error:
						// These entries stay disabled after a network error, because their click
						// handlers read mAttFriend.
						mMyAttention.setClickable(false);
						mMyFans.setClickable(false);
						mSearch.setClickable(false);
						Toast.makeText(appContext, appContext.getResources().getString(R.string.net_error), 2000).show();
						break;
					// 获取好友详情成功
					case R.id.getUserInfoSuc:
						UserInfos info = (UserInfos) msg.obj;
						String username = info.getName();
						String alias = info.getAlias();
						String uid = info.getUId();
						// Only one piece of content is sent, chosen in this order: news, home
						// page, tools text, buy details, then car source full name. If none is
						// present, nothing happens.
						if (!TextUtils.isEmpty(mNewsContent)) {
							chat(username, alias, uid, mNewsContent);
						} else if (!TextUtils.isEmpty(mHomePageContent)) {
							chat(username, alias, uid, mHomePageContent);
						} else if (!TextUtils.isEmpty(mToolsPfbz)) {
							chat(username, alias, uid, mToolsPfbz);
						} else if (buyDetails != null) {
							chat(username, alias, uid, buyDetails.getTitle());
						} else if (mCarSourceDetail != null) {
							chat(username, alias, uid, mCarSourceDetail.getFullName());
						}
						break;
					// 获取好友详情失败
					case R.id.getUserInfoFail:
						Toast.makeText(MyFriendActivity.this, "服务器连接错误！", Toast.LENGTH_SHORT).show();
						break;
					// 获取好友列表成功
					case R.id.getAttentionListSuc:
						//获取好友数据成功后才能点击
						mMyAttention.setClickable(true);
						mMyFans.setClickable(true);
						mSearch.setClickable(true);
						// showFriendList() sets mAttFriend, which the re-enabled click handlers
						// rely on.
						showFriendList(msg);
						break;
					// 获取好友列表失败
					case R.id.getAttentionListFail:
						Toast.makeText(appContext, msg.obj.toString(), 2000).show();
						mMyAttention.setClickable(false);
						mMyFans.setClickable(false);
						mSearch.setClickable(false);
						break;
					case R.id.close_dialog:
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						showMsgToast(getStringById(R.string.common_no_network_msg));
						break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 方法介绍：展示好友列表
	 */
	private void showFriendList(Message msg) {
		mAttFriend = (AttentionFriend) msg.obj;
		// Counts get the suffix "位", e.g. 3 becomes "3位".
		mAttentionCount.setText(mAttFriend.getAttentionPersonCount() + "位");
		mFansCount.setText(mAttFriend.getBeAttentionPersonCount() + "位");
		/*
		 * 如果好友总数不为0
		 */
		if (!(mAttFriend.getFriendCount() == 0)) {
			// Each FriendType becomes one group: its type is the header and its content model is
			// the children. The two lists share indexes, so a child click's groupPosition maps
			// straight into friendList.
			List<FriendType> friendTypeList = mAttFriend.getFriend();
			typeList = new ArrayList<String>();
			friendList = new ArrayList<List<Friend>>();
			for (int i = 0; i < friendTypeList.size(); i++) {
				typeList.add(friendTypeList.get(i).getType());
				friendList.add(friendTypeList.get(i).getContentModel());
			}
			mAdapter = new FriendExpandableAdapter(appContext, false, typeList, friendList);
			exListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			// 设置好友列表默认展开
			for (int i = 0; i < typeList.size(); i++) {
				exListView.expandGroup(i);
			}
		} else {
			// With zero friends the adapter and lists are not rebuilt, so any list set by an
			// earlier reply stays on screen.
			Toast.makeText(appContext, "您暂无好友", 2000).show();
		}
		// Runs even when there are no friends; the result is handed back to the main thread
		// through mHandler.
		mThreadService.execute(new Runnable() {
			public void run() {
				mGrouplist = EMGroupManager.getInstance().getAllGroups();
				mHandler.sendEmptyMessage(REFRESH_GROUP_COUNT);
			}
		});
	}

	/**
	 * 方法介绍：设置我的群个数
	 */
	private void setGroupCounts(int num) {
		if (mTvGroupCount != null) {
			// E.g. 4 groups show as "4个".
			mTvGroupCount.setText(Integer.toString(num) + "个");
		}
	}

	/**
	 * 方法介绍：获取关注列表
	 */
	private void getAttentionListThread() {
		HttpService.getAttentionList(mHandler, mUser.getMobile(), R.id.getAttentionListSuc, R.id.getAttentionListFail, R.id.net_error);
	}

	@Override
	protected void onResume() {
		// onResume also follows onCreate, so the list is requested again on first display and on
		// every return to this screen.
		getAttentionListThread();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public void init() {
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);
		mAddFriend = (Button) findViewById(R.id.addFriend_btn);
		mAddFriend.setOnClickListener(this);
		mMyAttention = (RelativeLayout) findViewById(R.id.my_concernsLayout);
		mMyAttention.setOnClickListener(this);
		mAttentionCount = (TextView) findViewById(R.id.concerns_text);
		mMyFans = (RelativeLayout) findViewById(R.id.my_fansLayout);
		mMyFans.setOnClickListener(this);
		mFansCount = (TextView) findViewById(R.id.fans_text);
		mTvGroupCount = (TextView) findViewById(R.id.groups_text);
		mSearch = (RelativeLayout) findViewById(R.id.search_Edit);
		mSearch.setOnClickListener(this);
		// Disabled until getAttentionListSuc enables them, because their handlers need mAttFriend.
		mMyAttention.setClickable(false);
		mMyFans.setClickable(false);
		mSearch.setClickable(false);
		mGroupsLayout = (RelativeLayout) findViewById(R.id.my_groupsLayout);
		mGroupsLayout.setOnClickListener(this);

		exListView = (ExpandableListView) findViewById(R.id.concernEachOtherList);
		// 隐藏分组指示图标
		exListView.setGroupIndicator(null);
		exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// 设置分组列表不可收起
				return true;
			}
		});
		// 设置单个分组的监听事件
		exListView.setOnChildClickListener(childClickListener);
		super.init();
	}

	/**
	 * 监听事件
	 */
	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Indexes into friendList as built by showFriendList().
			Friend friend = friendList.get(groupPosition).get(childPosition);
			Intent it = new Intent();
			// In share mode every branch requests the friend's details. The chat opens only when
			// the getUserInfoSuc reply reaches chat().
			if (mCarSourceDetail != null) {
				getUserInfo(friend.getTelephoneNo());
			} else if (buyDetails != null) {
				getUserInfo(friend.getTelephoneNo());
			} else if (!TextUtils.isEmpty(mNewsContent)) {
				HttpService.getUserInfo(mHandler, friend.getTelephoneNo(), mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail,
						R.id.net_error);
			} else if (!TextUtils.isEmpty(mHomePageContent)) {
				HttpService.getUserInfo(mHandler, friend.getTelephoneNo(), mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail,
						R.id.net_error);
			} else if (!TextUtils.isEmpty(mToolsPfbz)) {
				HttpService.getUserInfo(mHandler, friend.getTelephoneNo(), mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail,
						R.id.net_error);
			} else if(GGJ_UID.equals(friend.getTelephoneNo())){
				if(!GGJ_UID.equals(appContext.getUserName())){
					it.setClass(MyFriendActivity.this,ChatActivity.class);
					it.putExtra("userId",GGJ_UID);
					it.putExtra("sendId",appContext.getUserName());
					it.putExtra("alias", friend.getAlias());
					startActivity(it);
				}else{
					Toast.makeText(appContext, "不能和自己聊天", 2000).show();
				}
			} else {
				// Otherwise the tapped Friend is passed whole to its home page.
				it.setClass(MyFriendActivity.this, MyHomePageActivity.class);
				it.putExtra("Friend", friend);
				startActivity(it);
			}

			return false;
		}
	};

	/**
	 * 方法介绍：获取好友详情
	 */
	private void getUserInfo(String userName) {
		HttpService.getUserInfo(mHandler, userName, mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail, R.id.net_error);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_btn:
				finish();
				break;
			case R.id.search_Edit:
				// Search opens if any of the three counts is positive, e.g. 0 + 0 + 1 gives 1.
				if (mAttFriend.getAttentionPersonCount() + mAttFriend.getBeAttentionPersonCount() + mAttFriend.getFriendCount() > 0) {
					Intent intent = new Intent(this, FriendSearchActivity.class);
					intent.putExtra("AttentionPerson", mAttFriend);
					startActivity(intent);
				} else {
					Toast.makeText(appContext, "您暂无好友！", 2000).show();
				}
				break;
			case R.id.addFriend_btn:
				Intent in = new Intent(MyFriendActivity.this, AddFriendActivity.class);
				startActivity(in);
				break;
			case R.id.my_concernsLayout:
				if (mAttFriend.getAttentionPersonCount() == 0) {
					Toast.makeText(appContext, "您暂无关注好友", 2000).show();
				} else {
					// The share extras are passed on unchanged, and "Attention" tells the list
					// screen which list to show: "isAttention" here, "isFans" below.
					Intent in1 = new Intent(MyFriendActivity.this, AttentionListActivity.class);
					in1.putExtra("share_guyeNews", mNewsContent);
					in1.putExtra("carSourceDetail", mCarSourceDetail);
					in1.putExtra("buyDetail", buyDetails);
					in1.putExtra("shareBuyDetailUrl", getIntent().getStringExtra("shareBuyDetailUrl"));
					in1.putExtra("share_friend_homepage", mHomePageContent);
					in1.putExtra("share_mytools_pfbz", mToolsPfbz);
					in1.putExtra("Attention", "isAttention");
					startActivity(in1);
				}
				break;
			case R.id.my_fansLayout:
				if (mAttFriend.getBeAttentionPersonCount() == 0) {
					Toast.makeText(appContext, "您暂无好友关注", 2000).show();
				} else {
					Intent intent = new Intent(this, AttentionListActivity.class);
					intent.putExtra("share_guyeNews", mNewsContent);
					intent.putExtra("share_friend_homepage", mHomePageContent);
					intent.putExtra("carSourceDetail", mCarSourceDetail);
					intent.putExtra("buyDetail", buyDetails);
					intent.putExtra("shareBuyDetailUrl", getIntent().getStringExtra("shareBuyDetailUrl"));
					intent.putExtra("share_mytools_pfbz", mToolsPfbz);
					intent.putExtra("Attention", "isFans");
					startActivity(intent);
				}

				break;
			case R.id.my_groupsLayout:
				startActivity(new Intent(this, GroupsActivity.class));
				break;

			default:
				break;
		}
	}

	/**
	 * 方法介绍：跳转聊天界面
	 * 参数：username 用户名 alias 昵称 uid 用户id
	 * textContent 分享的消息内容
	 */
	private void chat(String username, String alias, String uid, String textContent) {
		// The stored "name" is the own-account check; if it is empty, no chat opens and no message
		// is shown.
		SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String name = sp.getString("name", "");
		if (!TextUtils.isEmpty(name)) {
			// 判断是不是和自己聊天
			if (!username.equals(name)) {
				Intent intent = new Intent(this, ChatActivity.class);
				EMContact emContact = null;

				// Looks for a group whose id equals username; a match switches the chat to group
				// mode.
				groups = EMGroupManager.getInstance().getAllGroups();
				for (EMGroup group : groups) {
					if (group.getGroupId().equals(username)) {
						emContact = group;
						break;
					}
				}

				// 根据分享内容设置传递的数据
				if (buyDetails != null) {
					String url = getIntent().getStringExtra("shareBuyDetailUrl");
					intent.putExtra("buyDetail", buyDetails);
					intent.putExtra("shareBuyDetailUrl", url);
				} else {
					intent.putExtra("carSourceDetail", mCarSourceDetail);
					intent.putExtra("share_guyeNews", textContent);
				}
				// Group chat sends chatType 2 with the group id. Otherwise a single chat is opened
				// with the friend's uid, the current user as sender, and the alias.
				if (emContact != null && emContact instanceof EMGroup) {//跳转到群聊窗口
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", ((EMGroup) emContact).getGroupId());
				} else {//跳转到单聊窗口
					intent.putExtra("userId", uid);
					intent.putExtra("sendId", appContext.getUserName());
					intent.putExtra("alias", alias);
				}
				startActivity(intent);
			} else {
				Toast.makeText(this, appContext.getResources().getString(R.string.chatHint), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
