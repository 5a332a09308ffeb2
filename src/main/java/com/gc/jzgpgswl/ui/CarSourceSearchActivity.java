/*
 * Lets the user pick a car-source keyword. An empty box lists saved history, typing requests
 * suggestions, and pressing search or tapping a row returns that keyword with RESULT_OK and closes
 * the screen. History is stored in the carsource_search preferences as one newline-joined string.
 * It is loaded into mHistory in init and rewritten on each non-empty search. One adapter shows
 * both lists, and setSearchType switches its data and mode.
 */
package com.gc.jzgpgswl.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.SearchCarSourceAdapter;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.vo.AutoSearchValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车源关键字搜索: 输入框为空时显示搜索历史, 有字时显示联想词; 搜索或点一行时把关键字
 * (mKeyWord) 交回车源页
 */
@SuppressLint("HandlerLeak")
public class CarSourceSearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final int AUTO_SEARCH_SUC = 0x1001;
	private static final int AUTO_SEARCH_ERR = 0x1002;

	/** 历史最多保存的条数 */
	private static final int MAX_HISTORY = 10;

	private EditText mSearchEdit;
	private SearchCarSourceAdapter mAdapter;
	/**
	 * Kept newest first, without duplicates, and at most MAX_HISTORY entries long. The adapter is
	 * given this same list object for history mode.
	 */
	private List<String> mHistory = new ArrayList<String>();
	private SharedPreferences mPrefs;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == AUTO_SEARCH_SUC) {
				AutoSearchValue value = (AutoSearchValue) msg.obj;
				// 回复到达前输入框已清空时仍显示历史
				if (value.getKeyWordList() != null && mSearchEdit.length() > 0) {
					mAdapter.setSearchType(value.getKeyWordList(), false);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carsource_search);
		init();
	}

	@Override
	public void init() {
		super.init();
		mPrefs = getSharedPreferences("carsource_search", Context.MODE_PRIVATE);
		String saved = mPrefs.getString("history", "");
		if (saved.length() > 0) {
			// Splitting on newline restores the list written by returnKeyWord. The length check
			// stops an absent entry from becoming one blank row.
			mHistory.addAll(Arrays.asList(saved.split("\n")));
		}
		findViewById(R.id.return_btn).setOnClickListener(this);
		findViewById(R.id.search_Text).setOnClickListener(this);
		mSearchEdit = (EditText) findViewById(R.id.searchEditText);
		ListView listView = (ListView) findViewById(R.id.search_ResultList);
		listView.setVisibility(View.VISIBLE);
		// Starts in history mode because the box is empty when the screen opens.
		mAdapter = new SearchCarSourceAdapter(this, mHistory, true);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String keyWord = s.toString().trim();
				if (TextUtils.isEmpty(keyWord)) {
					mAdapter.setSearchType(mHistory, true);
					mAdapter.notifyDataSetChanged();
				} else {
					// Sends a request on every edit that leaves text. AUTO_SEARCH_ERR has no
					// branch in mHandler, so a failed request leaves the list as it was.
					HttpService.getAutoTextSearch(mHandler, keyWord, AUTO_SEARCH_SUC,
							AUTO_SEARCH_ERR);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.search_Text:
			returnKeyWord(mSearchEdit.getText().toString().trim());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		returnKeyWord((String) parent.getItemAtPosition(position));
	}

	/** 记入历史 (最新的在前), 把关键字交回; 空关键字即不按关键字搜索 */
	private void returnKeyWord(String keyWord) {
		if (keyWord.length() > 0) {
			// Removing the keyword first and then inserting it at 0 moves a repeat to the front.
			// For example, [a, b, c] searched with b gives [b, a, c]. The loop then drops the
			// oldest entries beyond ten.
			mHistory.remove(keyWord);
			mHistory.add(0, keyWord);
			while (mHistory.size() > MAX_HISTORY) {
				mHistory.remove(mHistory.size() - 1);
			}
			// commit writes the preferences synchronously, before finish runs.
			mPrefs.edit().putString("history", TextUtils.join("\n", mHistory)).commit();
		}
		setResult(RESULT_OK, new Intent().putExtra("mKeyWord", keyWord));
		finish();
	}
}
