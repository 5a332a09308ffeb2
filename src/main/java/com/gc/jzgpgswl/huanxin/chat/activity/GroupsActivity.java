/*
 * Lists the chat groups the SDK knows as "name (N人)" rows and opens a group chat for the tapped
 * row. The list is rebuilt on every onResume, so groups that changed while away show up on return.
 */
package com.gc.jzgpgswl.huanxin.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群: 点一个群进入群聊
 */
public class GroupsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private List<EMGroup> mGroups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groups_layout);
		init();
	}

	@Override
	public void init() {
		findViewById(R.id.return_btn).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.groups_list);
		mListView.setOnItemClickListener(this);
		super.init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mGroups and the row texts are built in the same order, so a row position indexes
		// straight into mGroups in onItemClick.
		mGroups = EMGroupManager.getInstance().getAllGroups();
		List<String> names = new ArrayList<String>();
		for (EMGroup group : mGroups) {
			names.add(group.getGroupName() + " (" + group.getMembers().size() + "人)");
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		findViewById(R.id.groups_empty).setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ChatActivity.class);
		// ChatActivity treats chatType 2 as a group chat and reads the group id from groupId, so
		// no userId is needed.
		intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
		intent.putExtra("groupId", mGroups.get(position).getGroupId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.return_btn) {
			finish();
		}
	}
}
