/*
 * Searches the friends passed in through the "AttentionPerson" extra by matching the typed text
 * against each alias. onCreate reads the extra and fills allFriendList once: every friend from the
 * attention groups, plus only those be-attention friends whose relation parses to BEATTENTION.
 * Each search rebuilds resultList and sets a fresh adapter. A tap looks up the friend at that
 * position in resultList and opens either a chat or the friend's home page.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.FriendSearchAdapter;
import com.gc.jzgpgswl.huanxin.chat.activity.ChatActivity;
import com.gc.jzgpgswl.vo.AttentionFriend;
import com.gc.jzgpgswl.vo.Friend;
import com.gc.jzgpgswl.vo.FriendType;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The relation value, parsed as an integer, that lets a be-attention friend into the
	 * searchable list.
	 */
	private static final int BEATTENTION = 1;

	private EditText mSearchEdit; // 搜索框
	private TextView mSearchBtn; // 搜索按钮
	private Button mReturnBtn;
	private ListView mListView;
	private FriendSearchAdapter mAdapter;
	/**
	 * Filled once per onCreate by getAllFriend and only read afterwards by getSearchResult.
	 */
	private List<Friend> allFriendList = new ArrayList<Friend>();
	/**
	 * The list the current adapter shows, so onItemClick can index it by list position.
	 */
	private List<Friend> resultList = new ArrayList<Friend>();
	private AttentionFriend mAttFriend;
	private boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carsource_search);
		init();

		mAttFriend = (AttentionFriend) getIntent().getSerializableExtra(
				"AttentionPerson");// 所有可搜索的好友
		// Set true and tested at once, so getAllFriend always runs exactly once per onCreate.
		flag = true;
		if (flag) {
			getAllFriend();
			flag = false;
		}
	}

	/**
	 * 组建初始化
	 */
	public void init() {
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);
		mSearchBtn = (TextView) findViewById(R.id.search_Text);
		mSearchBtn.setOnClickListener(this);
		mSearchEdit = (EditText) findViewById(R.id.searchEditText);
		mListView = (ListView) findViewById(R.id.search_ResultList);
		mListView.setVisibility(View.VISIBLE);// 设置listview可见
		mListView.setOnItemClickListener(this);
		super.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:// 返回
			finish();
			break;
		case R.id.search_Text:// 搜索按钮
			// Trimming means a keyword of only spaces is rejected as empty.
			String keyWord = mSearchEdit.getText().toString().trim();// 关键字
			if (TextUtils.isEmpty(keyWord)) {
				Toast.makeText(appContext, "搜索内容不能为空", 2000).show();
			} else {
				if (resultList != null && resultList.size() > 0) {
					// The same list object is cleared and refilled, so the old results never mix
					// with the new ones.
					resultList.clear();
				}
				resultList.addAll(getSearchResult(keyWord));
				mAdapter = new FriendSearchAdapter(appContext, resultList);
				mListView.setAdapter(mAdapter);
				// An empty result still installs the adapter, clearing the list on screen before
				// the Toast.
				if (resultList.size() <= 0) {
					Toast.makeText(appContext, "没有搜索到该好友！", 2000).show();
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		flag = true;
		if (resultList != null)
			resultList.clear();
		super.onDestroy();
	}

	/**
	 * 得到搜索关键字的结果
	 * 
	 * @param keyWord
	 * @return
	 */
	private List<Friend> getSearchResult(String keyWord) {
		List<Friend> result = new ArrayList<Friend>();
		for (int i = 0; i < allFriendList.size(); i++) {
			// String.contains matches any substring and is case-sensitive, so "Li" matches "Li
			// Wei" but not "li wei".
			if (allFriendList.get(i).getAlias().contains(keyWord)) {
				result.add(allFriendList.get(i));
			}
		}
		return result;
	}

	/**
	 * 获得所有好友
	 */
	private void getAllFriend() {
		// Every friend in every attention group is added regardless of relation.
		for (int i = 0; i < mAttFriend.getAttentionPerson().size(); i++) {
			FriendType type = mAttFriend.getAttentionPerson().get(i);
			allFriendList.addAll(type.getContentModel()); // 添加所有的关注
		}
		for (int i = 0; i < mAttFriend.getBeAttentionPerson().size(); i++) {
			FriendType type = mAttFriend.getBeAttentionPerson().get(i);
			for (int j = 0; j < type.getContentModel().size(); j++) {
				Friend friend = type.getContentModel().get(j);
				// A relation of "1" is added and any other number is skipped, so only be-attention
				// friends with that relation become searchable.
				if (Integer.valueOf(friend.getRelation()) == BEATTENTION)
					allFriendList.add(friend);// 再添加相互的关注
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Friend friend = resultList.get(position);
		Intent it = new Intent();
		// A friend whose phone number is this fixed value opens a chat, and the second check keeps
		// a user with that same name from chatting with themselves.
		if ("10328".equals(friend
				.getTelephoneNo())) { // 选择的是公众账号
			if ("10328".equals(appContext.getUserName())) {// 自己
				Toast.makeText(appContext, "不能和自己聊天", 2000).show();
			} else {
				it.setClass(this, ChatActivity.class);
				it.putExtra("userId", "10328");
				it.putExtra("sendId", appContext.getUserName());
				it.putExtra("alias", friend.getAlias());
				startActivity(it);
			}
		} else {
			// All other friends open their home page with the Friend object passed along.
			it.setClass(this, MyHomePageActivity.class);
			it.putExtra("Friend", friend);
			startActivity(it);
		}
	}

}
