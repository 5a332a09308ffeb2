/*
 * Searches for users to add as friends by real name or mobile number and lists the results with
 * paging. A search click resets the list and paging state, shows a loading dialog and calls
 * HttpService.getAllSearchFriend, which reports back through mHandler using one of three message
 * ids. Each successful page is appended to mFriendList; the first page builds the adapter and
 * later pages refresh it. Pulling up requests the next page keyed on the last item's publish time,
 * and tapping a row opens that user's home page.
 */
package com.gc.jzgpgswl.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.AddFriendAdapter;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.NewFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加朋友搜索
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    // 返回控件
    private Button mReturnBtn;
    private TextView mSearchBtn;
    private XListView xListView;
    private AddFriendAdapter mAdapter;

    /**
     * Accumulates every loaded page; it is cleared only when a new search starts, and the adapter
     * is handed this same list.
     */
    private List<NewFriend> mFriendList = new ArrayList<NewFriend>();
    private String keyWord = "";

    /**
     * While true, the next successful result builds a new adapter instead of refreshing the
     * existing one; each search sets it back to true.
     */
    private boolean flag; // 是否第一次加载

    // 控制数据加载的参数
    private String mOperation = "0"; // 0：首次加载 2：分页加载
    private String mTime = ""; // 作为分页加载的参数。

    private EditText mSearchEdit;

    protected Dialog mDialog;

    protected DialogManager mDialogManager;

    /**
     * Assigned after init in onCreate and passed to HttpService, so replies arrive on the main
     * thread through this handler.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carsource_search);

        init();

        flag = true;
        mHandler = getHandler();
    }

    /**
     * Network errors and failures dismiss the loading dialog, stop both list spinners and show a
     * toast; close_dialog only dismisses the dialog and shows the no-network message, leaving the
     * spinners running.
     */
    private Handler getHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case R.id.net_error:
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        onLoad();
                        Toast.makeText(appContext, appContext.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.getAllFriendSuc: // 获取所有朋友列表成功
                        showFriendList(msg);
                        break;

                    case R.id.getAllFriendFail: // 获取所有朋友列表失败
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        onLoad();
                        Toast.makeText(appContext, "获取用户列表失败！", Toast.LENGTH_SHORT).show();
                        break;

                    case R.id.close_dialog:
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }

                        showMsgToast(getStringById(R.string.common_no_network_msg));
                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    private void showFriendList(Message msg) {
        // The success message is expected to carry the page as an ArrayList of NewFriend.
        ArrayList<NewFriend> obj = (ArrayList<NewFriend>) msg.obj;
        mDialog.dismiss();
        // Runs before the new page is appended, so the size check sees the list as it was before
        // this batch; on a first search the list is empty and the footer stays hidden.
        hideFooterView();

        if (appContext != null) {
            mFriendList.addAll(obj);
            // After appending, the list is empty only when nothing has been found since the search
            // began, which is the only case that shows the not-found toast.
            if (mFriendList.size() > 0) {
                xListView.setVisibility(View.VISIBLE);
                // Only the later-page branch calls onLoad, since the load-more spinner is only
                // running for those requests.
                if (flag) {
                    flag = false;
                    mAdapter = new AddFriendAdapter(appContext, mFriendList);
                    xListView.setAdapter(mAdapter);
                } else {
                    xListView.requestLayout();
                    mAdapter.setList(mFriendList);
                    mAdapter.notifyDataSetChanged(); // 刷新指定的数据。
                    onLoad();
                }
            } else {
                Toast.makeText(appContext, "没有搜索到该用户！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getAllFriendThread() {
        // The three ids passed here are the cases mHandler switches on for success, failure and
        // network error.
        HttpService.getAllSearchFriend(mHandler, keyWord, mOperation, mTime, R.id.getAllFriendSuc,
                R.id.getAllFriendFail, R.id.net_error);
    }

    @Override
    public void init() {
        mDialogManager = new DialogManager();
        mReturnBtn = (Button) findViewById(R.id.return_btn);
        mReturnBtn.setOnClickListener(this);
        mSearchBtn = (TextView) findViewById(R.id.search_Text);
        mSearchBtn.setOnClickListener(this);

        mSearchEdit = (EditText) findViewById(R.id.searchEditText);
        mSearchEdit.setHint("真实名称或手机号");

        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setVisibility(View.VISIBLE);
        xListView.setPullLoadEnable(true); // 上拉
        xListView.setPullRefreshEnable(false); // 关闭下拉
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // The footer stays hidden until results arrive; hideFooterView then re-enables pull
        // loading once five or more items are listed.
        xListView.getmFooterView().hide();
        super.init();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.return_btn: // 返回按钮
                finish();
                break;
            case R.id.search_Text: // 搜索
                // The keyword is trimmed, so input made only of spaces counts as empty and blocks
                // the search.
                keyWord = mSearchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    Toast.makeText(appContext, "搜索内容不能为空", 2000).show();
                } else {
                    mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
                    // Clearing the list, the cursor and the operation and resetting flag makes the
                    // next reply start a fresh first page with a new adapter.
                    mFriendList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mTime = "";
                    mOperation = "0";
                    flag = true;
                    getAllFriendThread();
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position从1开始。
        NewFriend friend = mFriendList.get(position-1);
        Intent it = new Intent();
        it.setClass(this, MyHomePageActivity.class);
        it.putExtra("userName",mFriendList.get(position -1).getMobile());
        startActivity(it);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // With an empty list there is no cursor to page from, so the spinner is simply stopped.
        if (mFriendList.isEmpty()) {
            onLoad();
            return;
        }
        mOperation = "2";
        // The last loaded item's publish time is sent as mTime with operation 2 to request the
        // page that follows it.
        mTime = mFriendList.get(mFriendList.size() - 1).getPublishTime(); // 分钟分页
        getAllFriendThread();
    }

    /**
     * Stops both refresh and load-more spinners so the list stops showing its loading state.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * @Method: hideFooterView
     * @Description: 小于5的情况，去掉加载更多 。
     */
    private void hideFooterView() {
        // For example, with three items the footer is hidden; with five or more pull loading is
        // switched back on.
        if (mFriendList.size() < 5) {
            xListView.getmFooterView().hide();
        } else {
            xListView.setPullLoadEnable(true);
        }
    }

}
