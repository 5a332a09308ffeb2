/*
 * Shows the signed-in user's own posts in a swipe list and deletes a post when its swipe button is
 * tapped. Each network call runs on a plain background thread and reports back through
 * MessageUtils to one of two main-thread Handlers, using resource ids as message codes. The load
 * path binds the returned topics to a new adapter. The delete path uses clickPostion, saved at tap
 * time, to remove that row locally once the server replies with status 100. Returning from the
 * new-post screen with result code 1 reloads the list.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.MyTopicListAdapter;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenu;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuCreator;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuItem;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuListView;
import com.gc.jzgpgswl.vo.Topic;
import com.gc.jzgpgswl.vo.TopicList;

import java.util.List;

/**
 * @Description:我的发帖
 */
public class MyPostActivity extends BaseActivity implements
        View.OnClickListener,SwipeMenuListView.OnMenuItemClickListener {
    private Button return_btn;//返回
    private SwipeMenuListView my_topic_list;//帖子列表
    private MyTopicListAdapter myTopicListAdapter;
    private List<Topic> topics;
    /**
     * Receives load results; it is created in onCreate before any worker thread starts, so the
     * worker never finds it null.
     */
    private Handler handler;
    /**
     * Receives delete results and removes the row stored in clickPostion.
     */
    private Handler delHandler;
    /**
     * Row index of the last swipe-delete tap, written on the main thread in onMenuItemClick and
     * read by delHandler when the reply arrives.
     */
    private int clickPostion;
    /**
     * Index of the delete button among the swipe menu items; the creator in init adds just that
     * one item, so it sits at 0.
     */
    private static final int DEL = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bbs_list);
        // Both handlers are built here on the main thread, so their handleMessage runs on the UI
        // thread and may touch views.
        handler = getHandler();
        delHandler = getDelHandler();
        init();
        // The loading dialog stays up until the handler's message, or the exception path in
        // startMyTopicThread, dismisses it.
        mDialog = mDialogManager.show(this,this,R.drawable.bg_loading);
        startMyTopicThread();
    }

    /**
     * 获得删除帖子的handler
     *
     * @return
     */
    private Handler getDelHandler(){
        return new Handler(){
            public void handleMessage(android.os.Message msg) {
                mDialog.dismiss();
                // Both codes carry a Topic; the error branch shows the server's message taken from
                // it.
                Topic topic = (Topic)msg.obj;
                switch (msg.what) {
                    case R.id.net_error:
                        showError(topic.getMsg());
                        break;
                    case R.id.del_topic:
                        // Removes the row from the same list the adapter was built on, so
                        // notifyDataSetChanged redraws without a new adapter.
                        topics.remove(clickPostion);
                        myTopicListAdapter.notifyDataSetChanged();
                        showInfo(getResources().getString(R.string.
                                del_topic_suc));
                        break;
                }
            };
        };
    }
    /**
     * 启动删除帖子的线程
     *
     * @param topic
     */
    private void startDelTopicThread(final Topic topic){
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The user is identified by the mobile number of the stored login model.
                    String username = appContext.getmLoginResultModels().getMobile();
                    Topic delResultTopic = HttpService.delTopic(topic,username);
                    // Only status 100 counts as success; any other status goes to the error code
                    // with the server reply attached. Exceptions are only printed, so delHandler
                    // gets nothing in that case.
                    if (delResultTopic.getStatus() == 100) {//成功
                        MessageUtils.sendMessage(delHandler,
                                R.id.del_topic, delResultTopic);
                    } else {//失败
                        MessageUtils.sendMessage(delHandler,
                                R.id.net_error, delResultTopic);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 启动我的帖子线程
     */
    private void startMyTopicThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String username = appContext.getmLoginResultModels().getMobile();
                // Every load passes these same fixed values to queryMyTopic.
                String publishTime = "";
                int operation = 0;
                try {
                    TopicList topicList = HttpService.queryMyTopic(username,
                            publishTime, operation);
                    // Status 100 maps to the success code; the topic_commit_btn id is used here
                    // only as a message code, which getHandler routes to completeMyTopic.
                    if (topicList.getStatus() == 100) {//成功
                        MessageUtils.sendMessage(handler,
                                R.id.topic_commit_btn, topicList);
                    } else {//失败
                        MessageUtils.sendMessage(handler,
                                R.id.net_error, topicList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // No message is sent on an exception, so the dialog is dismissed here instead;
                    // post runs the dismissal on the main thread where the dialog was created.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 获得处理handler
     * @return
     */
    private Handler getHandler(){
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                mDialog.dismiss();
                // Both codes carry a TopicList; the error case shows its message text.
                TopicList topicList = (TopicList)msg.obj;
                switch (msg.what) {
                    case R.id.net_error:
                        showError(topicList.getMsg());
                        break;
                    case R.id.topic_commit_btn:
                        completeMyTopic(topicList);
                        break;
                }
            }
        };
    }
    /**
     * 完成我的帖子
     * @param topicList
     */
    private void completeMyTopic(TopicList topicList){
        // Replaces both the list and the adapter on each load, so a reload after posting drops the
        // old rows and later deletes index the fresh list.
        topics = topicList.getTopics();
        myTopicListAdapter = new MyTopicListAdapter(topics, getApplicationContext());
        my_topic_list.setAdapter(myTopicListAdapter);
    }
    /**
     * 初始化UI
     */
    @Override
    public void init() {
        super.init();
        return_btn = (Button) findViewById(R.id.return_btn);
        return_btn.setOnClickListener(this);
        findViewById(R.id.new_topic_btn).setOnClickListener(this);
        my_topic_list = (SwipeMenuListView) findViewById(R.id.my_topic_list);

        my_topic_list.setOnMenuItemClickListener(this);
// 创建删除菜单项
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // 90 dp converted to pixels for the button width, e.g. 180 px on a screen of
                // density 2.0.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle(getResources().getString(R.string.del_text));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }

        };
// set creator
        my_topic_list.setMenuCreator(creator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                finish();//销毁activity
                break;
            case R.id.new_topic_btn:// 发帖, 发布后 (结果 1) 重新取我的帖子
                startActivityForResult(new Intent(this, NewTopicActivity.class), 1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning result code 1 triggers a reload, whatever its request code.
        if (resultCode == 1) {
            startMyTopicThread();
        }
    }

    /**
     * 删除条目
     * @param position
     * @param menu
     * @param index
     */
    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case DEL:
                // Stored before the thread starts, so delHandler can remove this row once the
                // server confirms.
                clickPostion = position;
                // topics is set by completeMyTopic, the same list the bound adapter shows, so the
                // tapped position indexes it directly.
                Topic topic = topics.get(position);
                startDelTopicThread(topic);
                break;
        }
        return;
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(int dp) {
        // applyDimension multiplies dp by the display density and the cast truncates: 90 dp at
        // density 1.5 gives 135 px, and at 1.33 gives 119.7, truncated to 119.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

}
