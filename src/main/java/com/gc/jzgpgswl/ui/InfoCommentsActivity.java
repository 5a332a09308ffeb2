/*
 * Shows the comments for one news item, taken from the "newsInfoId" extra, loads older pages when
 * the list is pulled up, and lets the user post a new comment. Every fetch goes through
 * startQueryCommentList, using mType and mTime as the page cursor. Replies arrive on mHandler,
 * which closes the loading dialog and passes each successful page to showNewsList, where it is
 * appended to mCacheCommentsList. onResume and a successful post both reset the cursor, the cache
 * and isFirst, so the list is rebuilt from the first page. Posting goes through the edit dialog's
 * callback, which uploads through HttpService and reports back to the same handler.
 */
package com.gc.jzgpgswl.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.InfoCommentAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.news.NewsInforActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.dialog.EditPopupDialog;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.InfoComment;
import com.gc.jzgpgswl.vo.InfoCommentList;

import java.util.ArrayList;
import java.util.List;

public class InfoCommentsActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, BaseActivity.RequestExceptionListener {

    private TextView mNewsTitle;
    private TextView mNewsTime;
    private TextView mCommentBtn;
    private TextView mNoInfoComment;
    private Button mNewsInfoDetail;
    private XListView xListView;
    private Button mReturnBtn;
    private String mInfoId;
    private Handler mHandler;
    private InfoCommentList mInfoList;
    /**
     * Holds every comment loaded since the last reset, in arrival order; the last entry's create
     * time becomes the cursor for the next page.
     */
    private List<InfoComment> mCacheCommentsList = new ArrayList<InfoComment>();
    /**
     * "0" asks for the first page; onLoadMore switches it to "2" for the following pages.
     */
    private String mType = "0";
    // 加载更多时的最后一条时间
    private String mTime = "";
    /**
     * While true, the next non-empty page builds a new adapter; after that, pages only refresh the
     * existing one.
     */
    private boolean isFirst = true;
    private InfoCommentAdapter mAdapter;
    protected Dialog mDialog;
    protected DialogManager mDialogManager;
    private EditPopupDialog mDialogEditMsg;
    private String mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_comment);
        init();
        isFirst = true;
        Intent in = getIntent();
        mHandler = getHandler();
        mInfoId = in.getStringExtra("newsInfoId");
        // mDialogManager is created in init(), so init() must run before this line; the dialog
        // stays up until the handler's first message cancels it.
        mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
        // Sent with every list request and upload; it is an empty string when no user name is
        // saved.
        mUserName = appContext.getSharedPreferences("user_info", MODE_PRIVATE)
                .getString("name", "");
    }

    @Override
    protected void onResume() {
        // Reset before querying so that coming back to this screen reloads from the first page
        // instead of appending pages that are already held.
        mTime = "";
        mType = "0";
        isFirst = true;
        mCacheCommentsList.clear();
        startQueryCommentList();
        super.onResume();
    }

    private Handler getHandler() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message, failures included, closes the loading dialog first.
                mDialog.cancel();
                switch (msg.what) {
                    /** 加载信息评论列表成功 **/
                    case R.id.getInfoCommentSuc:
                        showNewsList(msg);
                        break;
                    /** 加载信息评论列表失败 **/
                    case R.id.getInfoCommentFail:
                        Toast.makeText(InfoCommentsActivity.this, (String) msg.obj,
                                Toast.LENGTH_SHORT).show();
                        break;
                    /** 发表对信息的评论成功 **/
                    case R.id.upLoadPicSuc:
                        Toast.makeText(InfoCommentsActivity.this,
                                getResources().getString(R.string.comment_Suc), Toast.LENGTH_SHORT)
                                .show();
                        // Same reset as in onResume, so the fresh first page includes the comment
                        // that was just posted.
                        mTime = "";
                        mType = "0";
                        isFirst = true;
                        mCacheCommentsList.clear();
                        startQueryCommentList();
                        break;
                    /** 发表对信息的评论失败 **/
                    case R.id.upLoadPicFail:
                        Toast.makeText(InfoCommentsActivity.this,
                                getResources().getString(R.string.comment_Fail), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case R.id.close_dialog:
                        if (appContext != null) {
                            Toast.makeText(appContext,
                                    appContext.getResources().getString(
                                            R.string.common_no_network_msg), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                    case R.id.net_error:
                        Toast.makeText(appContext, "网络连接错误！", Toast.LENGTH_SHORT).show();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        return handler;
    }

    private void showNewsList(Message msg) {
        mInfoList = (InfoCommentList) msg.obj;
        // The header title and time are set from every reply, even when it carries no comments.
        mNewsTitle.setText(mInfoList.getTitle());
        mNewsTime.setText(mInfoList.getTitle2());
        if (appContext != null) {
            // An empty page adds nothing; if the cache is still empty after it, the list is hidden
            // and the no-comments text is shown.
            if (mInfoList.getReplyList().size() > 0) {
                mCacheCommentsList.addAll(mInfoList.getReplyList());
            }
            // Runs after the new page is appended, so the footer check counts it too.
            hideFooterView();
            if (mCacheCommentsList.size() > 0) {
                xListView.setVisibility(View.VISIBLE);
                mNoInfoComment.setVisibility(View.GONE);
                // The first non-empty page wraps the cache list itself in a new adapter; later
                // pages pass the same list again and notify the adapter. Only the later pages call
                // onLoad to stop the load-more indicator.
                if (isFirst) {
                    isFirst = false;
                    mAdapter = new InfoCommentAdapter(this,
                            mCacheCommentsList);
                    xListView.setAdapter(mAdapter);
                } else {
                    xListView.requestLayout();
                    mAdapter.setmList(mCacheCommentsList);
                    mAdapter.notifyDataSetChanged();
                    onLoad();
                }
            } else {
                xListView.setVisibility(View.GONE);
                mNoInfoComment.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void init() {
        mDialogManager = new DialogManager();
        mNewsTitle = (TextView) findViewById(R.id.info_title);
        mNewsTime = (TextView) findViewById(R.id.info_date_number);
        mCommentBtn = (TextView) findViewById(R.id.info_comment_text);
        mCommentBtn.setOnClickListener(this);
        mNewsInfoDetail = (Button) findViewById(R.id.commentBtn);
        mNewsInfoDetail.setOnClickListener(this);
        mReturnBtn = (Button) findViewById(R.id.return_btn);
        mReturnBtn.setOnClickListener(this);
        mNoInfoComment = (TextView) findViewById(R.id.info_noInfoComment);
        xListView = (XListView) findViewById(R.id.info_xListView);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        // The edit dialog is created and its callback wired before super.init() runs.
        mDialogEditMsg = new EditPopupDialog(this, R.style.ActionSheet);
        initDialogListener();
        super.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                // The back button and commentBtn both finish with result code 0 and a
                // "commentsNumber" extra. The extra is missing if no page has arrived yet.
                Intent intent = new Intent(this, NewsInforActivity.class);
                if (mInfoList != null) {
                    intent.putExtra("commentsNumber",
                            mInfoList.getCommentCount());
                }
                setResult(0, intent);
                finish();
                break;
            case R.id.commentBtn:
                Intent in = new Intent(this, NewsInforActivity.class);
                Bundle bun = new Bundle();
                if (mInfoList != null) {
                    bun.putString("commentsNumber", mInfoList.getCommentCount());
                }
                in.putExtras(bun);
                setResult(0, in);
                finish();
                break;
            case R.id.info_comment_text:
                mDialogEditMsg.show();
                break;
            default:
                break;
        }
    }

    private void startQueryCommentList() {
        HttpService.getInfoCommentList(mHandler, AppContext.getRequestQueue(), this, mUserName,
                mInfoId, mType, mTime, R.id.getInfoCommentSuc, R.id.getInfoCommentFail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        mType = "2";
        // Needs at least one cached comment, because the create time of the last one becomes the
        // cursor for the next, older page.
        mTime = mCacheCommentsList.get(mCacheCommentsList.size() - 1).getCreateTimeString();
        startQueryCommentList();
    }

    private void hideFooterView() {
        // Fewer than 5 cached comments hides the footer. For example, 3 comments on the first page
        // means no load-more footer. With 5 or more, pull-to-load is switched back on.
        if (mCacheCommentsList.size() < 5) {
            xListView.getmFooterView().hide();
        } else {
            xListView.setPullLoadEnable(true);
        }
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void showMessageDialog(String message) {
        showExceptionDialog(this, mDialog, message);
    }

    private void initDialogListener() {
        mDialogEditMsg.setToShareCallback(new EditPopupDialog.ToShareCallback() {

            @Override
            public void toShare(String filePath, String contentText) {
                // The edit dialog is closed before the loading dialog shows. The upload result
                // comes back on mHandler as upLoadPicSuc or upLoadPicFail.
                if (mDialogEditMsg != null && mDialogEditMsg.isShowing()) {
                    mDialogEditMsg.cancel();
                }
                mDialog.show();
                HttpService.upLoadPicForReportComment(mHandler, filePath, mInfoId, "0",
                        contentText, mUserName);
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the request code and data to the dialog's photo tool, so a picture picked for the
        // comment reaches the dialog; resultCode is not passed on.
        if (mDialogEditMsg.getTakePicPhoneTool() != null) {
            mDialogEditMsg.getTakePicPhoneTool().setResult(requestCode, data);
        }
    }

}
