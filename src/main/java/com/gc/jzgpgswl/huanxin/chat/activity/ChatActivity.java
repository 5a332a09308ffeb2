/*
 * Shows one single or group conversation held by the chat SDK and sends text messages into it.
 * onCreate takes the peer or group from the intent and asks the server for head pictures, plus
 * nicknames for groups. It then logs the chat account in and, on first creation only, sends any
 * shared car, demand or text. Each successful send and each onResume reload the whole conversation
 * into mMessages, which the inner adapter renders. The handler fills the head and nickname maps
 * later; they only change how rows look, so rows drawn before they arrive show the default head.
 */
package com.gc.jzgpgswl.huanxin.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.MyCarSourceActivity;
import com.gc.jzgpgswl.view.dialog.ShowMessageDialog;
import com.gc.jzgpgswl.vo.BuyDetails;
import com.gc.jzgpgswl.vo.CarSourceDetail;
import com.gc.jzgpgswl.vo.QueryCar;
import com.gc.jzgpgswl.vo.UserHeadPic;
import com.gc.jzgpgswl.vo.UserHeadPicList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天页面: 单聊 (userId, sendId, alias) 或群聊 (chatType 2, groupId).
 * 带着分享的车源 (carSourceDetail), 求购 (buyDetail, shareBuyDetailUrl) 或文字 (share_guyeNews) 打开时, 先把它作为一条消息发出.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	/**
	 * Both head requests use these codes. The handler tells single and group replies apart by the
	 * type of msg.obj, not by the code.
	 */
	private static final int HEADS_SUC = 0x1001;
	private static final int HEADS_FAIL = 0x1002;
	private static final int REQUEST_CAR = 1;

	private TextView mTitle;
	private ListView mListView;
	private EditText mInput;
	private MessageAdapter mAdapter;
	private Handler mHandler;

	private int chatType;
	// 对方的聊天账号 (用户编号) 或群 id
	private String toChatUsername;
	// 我的聊天账号
	private String mSendId;
	private List<EMMessage> mMessages = new ArrayList<EMMessage>();
	// 聊天账号 -> 头像, 群聊时也有昵称
	private Map<String, String> mHeads = new HashMap<String, String>();
	/**
	 * Only group member lists fill this map. In a single chat it stays empty, so no sender name is
	 * ever shown there.
	 */
	private Map<String, String> mAliases = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_layout);
		init();
		mHandler = getHandler();
		final Intent in = getIntent();
		chatType = in.getIntExtra("chatType", CHATTYPE_SINGLE);
		mSendId = in.getStringExtra("sendId");
		// This id also decides which rows the adapter treats as mine.
		if (TextUtils.isEmpty(mSendId)) {
			// 聊天账号没有单独登录时, 用登录用户的编号
			mSendId = appContext.getmLoginResultModels().getUId();
		}
		if (chatType == CHATTYPE_GROUP) {
			toChatUsername = in.getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			mTitle.setText(group.getGroupName());
			// All member ids go out in one comma-joined request: members a, b and c become
			// "a,b,c". The handler reads the reply as a UserHeadPicList.
			HttpService.getUserHeadPicList(mHandler, TextUtils.join(",", group.getMembers()),
					HEADS_SUC, HEADS_FAIL);
		} else {
			toChatUsername = in.getStringExtra("userId");
			// 个人主页传来的 alias 是 CharSequence, 这里可能为 null, 昵称等头像信息回来后再补上
			mTitle.setText(in.getStringExtra("alias"));
			// A single chat asks for just the two heads, mine and the peer's. The peer's nickname
			// is used as the title when no alias was passed.
			HttpService.getUserHeadPics(mHandler, mSendId, toChatUsername, HEADS_SUC, HEADS_FAIL);
		}
		mAdapter = new MessageAdapter();
		mListView.setAdapter(mAdapter);
		// 分享的内容在聊天账号登录之后发出
		final boolean share = savedInstanceState == null;
		EMChatManager.getInstance().login(mSendId, appContext.getPasswordByHX(), new EMCallBack() {
			@Override
			public void onSuccess() {
				sendSharedOnUi();
			}

			@Override
			public void onError(int code, String message) {
				// 登录失败时照常发送, 由发送结果弹出失败提示
				sendSharedOnUi();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			private void sendSharedOnUi() {
				// share is true only when savedInstanceState was null. A recreated activity
				// therefore does not send the shared item again.
				if (!share) {
					return;
				}
				// The callback is not assumed to run on the main thread, so the send and any
				// dialog it opens are posted to the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						sendShared(in);
					}
				});
			}
		});
	}

	@Override
	public void init() {
		findViewById(R.id.return_btn).setOnClickListener(this);
		findViewById(R.id.chat_send).setOnClickListener(this);
		findViewById(R.id.chat_car).setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.chat_title);
		mListView = (ListView) findViewById(R.id.chat_list);
		mInput = (EditText) findViewById(R.id.chat_input);
		super.init();
	}

	private Handler getHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HEADS_SUC:
					if (msg.obj instanceof UserHeadPics) {
						UserHeadPics heads = (UserHeadPics) msg.obj;
						// Keys are chat account ids, matching message.getFrom() in the adapter.
						// The returned nickname becomes the title only if the title is still
						// empty.
						mHeads.put(mSendId, heads.getSendHead());
						mHeads.put(toChatUsername, heads.getReceiveHead());
						if (TextUtils.isEmpty(mTitle.getText())) {
							mTitle.setText(heads.getReceiveAlias());
						}
					} else {
						for (UserHeadPic pic : ((UserHeadPicList) msg.obj).getHeadPics()) {
							// Numeric ids become strings so they match message senders.
							mHeads.put(String.valueOf(pic.getUId()), pic.getHead());
							mAliases.put(String.valueOf(pic.getUId()), pic.getAlias());
						}
					}
					mAdapter.notifyDataSetChanged();
					break;
				case HEADS_FAIL:
				// On failure the maps stay empty and rows keep the default head.
				case R.id.close_dialog:
					// 没有头像时显示默认头像
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到页面时读出对方新发的消息
		refreshMessages();
	}

	private void refreshMessages() {
		// The list is rebuilt from the whole conversation instead of appended to, so it always
		// mirrors what the SDK holds for this chat.
		mMessages.clear();
		mMessages.addAll(EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages());
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mMessages.size() - 1);
	}

	/** 把带来的车源, 求购或分享的文字作为一条消息发出 */
	private void sendShared(Intent in) {
		CarSourceDetail car = (CarSourceDetail) in.getSerializableExtra("carSourceDetail");
		BuyDetails buy = (BuyDetails) in.getSerializableExtra("buyDetail");
		String text = in.getStringExtra("share_guyeNews");
		// Only one item is sent, chosen in the order car, then demand, then text. An intent with
		// both a car and a demand sends only the car.
		if (car != null) {
			sendText("车源: " + car.getFullName() + " " + car.getSalePrice() + "万", true);
		} else if (buy != null) {
			sendText("求购: " + buy.getTitle() + " " + in.getStringExtra("shareBuyDetailUrl"), true);
		} else if (!TextUtils.isEmpty(text)) {
			sendText(text, true);
		}
	}

	private void sendText(String text, final boolean isShare) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// This marks a group send, so toChatUsername, here a group id, is used as a group receipt.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						// Only a successful send refreshes the list. A share also gets a success
						// dialog; typed messages get no extra notice.
						refreshMessages();
						if (isShare) {
							new ShowMessageDialog(ChatActivity.this, R.style.dialog, true).show();
						}
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						// A failed share is reported in a dialog. Typed and picked-car messages
						// show the SDK's error text as a toast.
						if (isShare) {
							new ShowMessageDialog(ChatActivity.this, R.style.dialog, false).show();
						} else {
							Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.chat_send:
			// Whitespace-only input is ignored. The box is cleared as soon as the send starts,
			// before its result is known.
			String text = mInput.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				sendText(text, false);
				mInput.setText("");
			}
			break;
		case R.id.chat_car:
			// 从我的车源里选一辆发出
			startActivityForResult(new Intent(this, MyCarSourceActivity.class), REQUEST_CAR);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CAR && resultCode == RESULT_OK) {
			QueryCar car = (QueryCar) data.getSerializableExtra("car_info");
			// A picked car goes out as an ordinary message priced by market price, not sale price,
			// and it opens no share dialog.
			sendText("车源: " + car.getFullName() + " " + car.getMarketPrice() + "万", false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 消息列表: 我发的靠右, 对方的靠左 */
	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMessages.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_row, null);
			}
			EMMessage message = mMessages.get(position);
			boolean mine = mSendId.equals(message.getFrom());
			ImageView left = (ImageView) convertView.findViewById(R.id.chat_row_head_left);
			ImageView right = (ImageView) convertView.findViewById(R.id.chat_row_head_right);
			TextView name = (TextView) convertView.findViewById(R.id.chat_row_name);
			TextView text = (TextView) convertView.findViewById(R.id.chat_row_text);
			((LinearLayout) text.getParent()).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			left.setVisibility(mine ? View.GONE : View.VISIBLE);
			right.setVisibility(mine ? View.VISIBLE : View.GONE);
			ImageView head = mine ? right : left;
			// Rows are recycled, so the default head is set first. Otherwise an old row's picture
			// would stay when no URL is known.
			head.setImageResource(R.drawable.touxiang);
			String url = mHeads.get(message.getFrom());
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, head);
			}
			// 群聊时显示发送人的昵称
			String alias = mAliases.get(message.getFrom());
			// Names appear only on other people's messages in a group chat, and only when an alias
			// is known.
			name.setVisibility(chatType == CHATTYPE_GROUP && !mine && alias != null ? View.VISIBLE : View.GONE);
			name.setText(alias);
			text.setText(message.getBody().getMessage());
			return convertView;
		}
	}
}
