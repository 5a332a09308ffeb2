/*
 * Shows either the people the logged-in user follows or the user's fans as an expandable list
 * grouped by type. A tap on a person opens a chat carrying shared content or that person's home
 * page. Each onResume clears the two parallel group lists and asks HttpService for the list; the
 * reply reaches the Handler, and showAttentionList renders it. When the launching intent brought a
 * car source, a purchase or text, a tap first requests the friend's user info, and the Handler's
 * success case passes it to chat, which picks a group or single chat.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.FriendExpandableAdapter;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.huanxin.chat.activity.ChatActivity;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.vo.AttentionFriend;
import com.gc.jzgpgswl.vo.BuyDetails;
import com.gc.jzgpgswl.vo.CarSourceDetail;
import com.gc.jzgpgswl.vo.Friend;
import com.gc.jzgpgswl.vo.FriendType;
import com.gc.jzgpgswl.vo.UserInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示我的关注 + 粉丝列表
 */
public class AttentionListActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTitle;
    private ExpandableListView exListView;
    private Button mReturnBtn;
    private FriendExpandableAdapter mAdapter;
    private LoginResultModels mUser;
    private AttentionFriend mAttFriend;
    /**
     * Read from the intent extra "Attention"; equal to ATTENTION it selects the followed list, and
     * any other value, including the FANS text, selects the fans list.
     */
    private String flag;

    private static final String ATTENTION = "isAttention";
    private static final String FANS = "isFans";

    /**
     * typeList.get(i) is group i's heading and friendList.get(i) its children; showAttentionList
     * appends to both in step, and the child click listener indexes friendList by the same group
     * position.
     */
    private List<String> typeList;
    private List<List<Friend>> friendList;
    /**
     * Created in onCreate after init and before onResume, whose list request needs it to deliver
     * the reply.
     */
    private Handler mHandler;

    // 传递过来的车源详情
    private CarSourceDetail mCarSourceDetail = null;
    // 传递过来的求购
    private BuyDetails buyDetails = null;

    // 资讯传递过来的信息
    private String mNewsContent = "";
    // 好友首页传递过来的信息
    private String mHomePageContent = "";
    // 工具传递过来的信息
    private String mToolsPfbz = "";

    /**
     * Filled in chat from the chat SDK's group manager and used only there to find a group whose
     * id matches the user name.
     */
    private List<EMGroup> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_attention);
        init();
        mUser = appContext.getmLoginResultModels();
        getIntentData();
        mHandler = getHandler();
    }

    /**
     * Missing extras leave these fields null; the text fields are only tested with
     * TextUtils.isEmpty, which treats null as empty.
     */
    private void getIntentData(){
        Intent in = getIntent();
        flag = in.getStringExtra("Attention");

        mCarSourceDetail = (CarSourceDetail) in.getSerializableExtra("carSourceDetail");
        buyDetails = (BuyDetails) in.getSerializableExtra("buyDetail");

        mNewsContent  = in.getStringExtra("share_guyeNews");

        mHomePageContent  = in.getStringExtra("share_friend_homepage");

        mToolsPfbz = in.getStringExtra("share_mytools_pfbz");
    }

    private Handler getHandler(){
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case R.id.net_error :
                        Toast.makeText(appContext,appContext.getResources().getString(R.string.net_error), 2000).show();
                        break;
                    case R.id.getUserInfoSuc :
                        // Sent here by the getUserInfo request that a child tap makes when shared
                        // content is present.
                        UserInfos info = (UserInfos) msg.obj;
                        String username = info.getName();
                        String alias = info.getAlias();
                        String uid = info.getUId();
                        // The priority is news, then home page, then tools, then a purchase or a
                        // car source. If none is set, the fetched user info is dropped and no chat
                        // opens.
                        if(!TextUtils.isEmpty(mNewsContent)){
                            chat(username, alias, uid,mNewsContent);
                        }else if(!TextUtils.isEmpty(mHomePageContent)){
                            chat(username, alias, uid,mHomePageContent);
                        }else if(!TextUtils.isEmpty(mToolsPfbz)){
                            chat(username, alias, uid,mToolsPfbz);
                        }else if(buyDetails != null || mCarSourceDetail != null){
                            chat(username, alias, uid,mNewsContent);
                        }
                        break;
                    case R.id.getUserInfoFail :
                        Toast.makeText(AttentionListActivity.this, "服务器连接错误！", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.getAttentionListSuc :
                        // Keeps the whole reply; which half is shown depends on flag.
                        mAttFriend = (AttentionFriend) msg.obj;
                        showAttentionList();
                        break;
                    case R.id.getAttentionListFail :
                        Toast.makeText(appContext, msg.obj.toString(), 2000).show();
                        break;
                    case R.id.close_dialog :
                        // Dismisses the progress dialog inherited from BaseActivity if it is
                        // showing, then reports that there is no network.
                        if(mDialog!=null && mDialog.isShowing()){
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
     * 显示我的关注列表
     *
     */
    private void showAttentionList(){
        List<FriendType> friendTypeList ;

        // Title and source list follow flag together, so the heading always matches the rows
        // shown.
        if(flag.equals(ATTENTION)) {
            mTitle.setText(appContext.getResources().getString(R.string.myConcerns));
            friendTypeList = mAttFriend.getAttentionPerson();
        }else {
            mTitle.setText(appContext.getResources().getString(R.string.myFans));
            friendTypeList= mAttFriend.getBeAttentionPerson();
        }

        // Appends rather than replaces; onResume clears both lists before each request so a repeat
        // visit does not duplicate groups.
        for (int i = 0; i < friendTypeList.size(); i++) {
            typeList.add(friendTypeList.get(i).getType());
            friendList.add(friendTypeList.get(i).getContentModel());
        }
        // A new adapter per reply; expanding every group afterwards shows all children at once.
        mAdapter = new FriendExpandableAdapter(appContext, true,typeList, friendList);
        exListView.setAdapter(mAdapter);
        for (int i = 0; i < typeList.size(); i++) {
            exListView.expandGroup(i);
        }
    }

    /**
     * 获取关注与粉丝的线程
     *
     */
    private void getAttentionListThread(){
        HttpService.getAttentionList(mHandler, mUser.getMobile(),R.id.getAttentionListSuc, R.id.getAttentionListFail, R.id.net_error);
    }


    @Override
    public void init() {
        typeList = new ArrayList<String>();
        friendList = new ArrayList<List<Friend>>();
        mReturnBtn = (Button) findViewById(R.id.return_btn);
        mReturnBtn.setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.tilteText) ;
        exListView = (ExpandableListView) findViewById(R.id.friend_AttentionList);
        exListView.setGroupIndicator(null);
        // Returning true consumes group clicks, so the list's default collapse never runs and the
        // groups stay expanded.
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                return true;
            }
        });
        
   
        exListView.setOnChildClickListener(childClickListener);
        super.init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.return_btn :
                finish();
                break;
            default :
                break;
        }
    }

    /**
     * 查看好友的回调监听器
     *
     */
    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Branch order matters. Shared content (a car source, a purchase or text) first
            // fetches the tapped friend's user info, and the chat with that friend opens in the
            // getUserInfoSuc handler. Only with none does a tap navigate.
            Friend friend = friendList.get(groupPosition).get(childPosition);
            Intent it = new Intent();
            
            if(mCarSourceDetail != null || buyDetails != null){// 带有车源或求购时与点的好友聊天
                HttpService.getUserInfo(mHandler, friend.getTelephoneNo(), mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail, R.id.net_error);
            }else if(!TextUtils.isEmpty(mNewsContent)){
                HttpService.getUserInfo(mHandler, friend.getTelephoneNo(), mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail, R.id.net_error);
            }else if(!TextUtils.isEmpty(mHomePageContent)){
                HttpService.getUserInfo(mHandler, friend.getTelephoneNo(), mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail, R.id.net_error);
            }else if(!TextUtils.isEmpty(mToolsPfbz)){
                HttpService.getUserInfo(mHandler, friend.getTelephoneNo(), mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail, R.id.net_error);
            }else if("10328".equals(friend.getTelephoneNo())){ // 10328直接进入聊天，不跳转到他的主页
                if(!"10328".equals(appContext.getUserName())){
                    it.setClass(AttentionListActivity.this, ChatActivity.class);
                    it.putExtra("userId", "10328");//被聊的好友id
                    it.putExtra("sendId",appContext.getUserName());//发送者id
                    it.putExtra("alias",friend.getAlias());//好友昵称
                    startActivity(it);
                }else{
                    Toast.makeText(appContext, "不能和自己聊天", 2000).show();
                }
            }else {
                // With no shared content and any other number, the whole Friend object goes to the
                // home page screen.
                it.setClass(AttentionListActivity.this, MyHomePageActivity.class);
                it.putExtra("Friend", friend);
                startActivity(it);
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        // Clearing before the fetch and notifying the adapter empties the visible list until the
        // new reply arrives; e.g. returning from a home page refetches rather than showing two
        // copies of each group.
        if(typeList != null){
            typeList.clear();
        }
        if(friendList != null){
            friendList.clear();
        }
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        getAttentionListThread();
        super.onResume();
    }

    /**
     * 先读取个人信息，然后进入聊天界面
     *
     */
    private void chat(String username,String alias,String uid,String textContent){
        // With no name stored in the user_info preferences nothing happens and no message is
        // shown; a target whose name equals it gets the chatHint toast instead.
        String name = getSharedPreferences("user_info", MODE_PRIVATE).getString("name", "");
        if (!TextUtils.isEmpty(name)) {
            if (!username.equals(name)) {
                // 进入聊天页面
                Intent intent = new Intent(AttentionListActivity.this, ChatActivity.class);
                EMContact emContact = null;
                groups = EMGroupManager.getInstance().getAllGroups();
                // The first group whose id equals the user name makes this a group chat; with none
                // found it is a single chat with the uid.
                for(EMGroup group : groups){
                    if(group.getGroupId().equals(username)){
                        emContact = group;
                        break;
                    }
                }
                // Both objects are passed even when null, with the share URL from this screen's
                // own intent.
                intent.putExtra("carSourceDetail", mCarSourceDetail);
                intent.putExtra("buyDetail", buyDetails);
                intent.putExtra("shareBuyDetailUrl", getIntent().getStringExtra("shareBuyDetailUrl"));
                // Whichever source the text came from, it travels under the share_guyeNews key.
                intent.putExtra("share_guyeNews",textContent);
                //判断是单聊还是群聊
                if(emContact != null && emContact instanceof EMGroup){
                    // Chat type 2 with groupId marks a group chat; the single-chat branch instead
                    // sends userId, the sender's user name and the alias.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", ((EMGroup)emContact).getGroupId());
                }else{
                    intent.putExtra("userId", uid);
                    intent.putExtra("sendId",appContext.getUserName());
                    intent.putExtra("alias", alias);
                }
                startActivity(intent);
            } else {
                Toast.makeText(AttentionListActivity.this, appContext.getResources().getString(R.string.chatHint), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
}
