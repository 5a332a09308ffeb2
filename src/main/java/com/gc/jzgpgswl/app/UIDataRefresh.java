/*
 * Parses a JSON response string with JsonObjectImpl and posts the parsed object to a Handler
 * through MessageUtils, with the message id chosen from the parsed status. Status 100 selects the
 * success id and any other status selects the error id; the object is sent either way, so the
 * receiver can read its contents. Some methods take the ids from the caller, while others use
 * fixed R.id values.
 */
package com.gc.jzgpgswl.app;

import android.os.Handler;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.json.JsonObjectImpl;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.vo.BBSList;
import com.gc.jzgpgswl.vo.QueryCarList;
import com.gc.jzgpgswl.vo.Reply;
import com.gc.jzgpgswl.vo.TopicContentList;
import com.gc.jzgpgswl.vo.TopicList;

public class UIDataRefresh {

	/**
	 * A private constructor leaves only the static methods for use.
	 */
	private UIDataRefresh(){}
	
	/**
	 * 解析最新资讯和专业报告
	 */
	public static void bbsListRefresh(Handler mHandler,String result){
		JsonObjectImpl jsonObjectImpl = new JsonObjectImpl();
		BBSList bbsList = jsonObjectImpl.parserBBSList(result);
		// For example, status 100 posts to R.id.bbs_list and status 200 posts to R.id.net_error.
		if(bbsList.getStatus() == 100)
			MessageUtils.sendMessage(mHandler, R.id.bbs_list, bbsList);
		else
			MessageUtils.sendMessage(mHandler, R.id.net_error, bbsList);
	}
	
	
	/**
	 * 解析发布卖车信刷新界面
	 */
	public static void queryCarListRefresh(Handler mHandler,String result,int errorId,int succeId,String tag){
		// Unlike the other methods, this one posts to succeId without checking the status, so the
		// receiver must check the object itself.
		JsonObjectImpl jsonObjectImpl = new JsonObjectImpl();
		QueryCarList mQueryCarList = jsonObjectImpl.parserCarSourceList(result);
		mQueryCarList.getCars();
		MessageUtils.sendMessage(mHandler, succeId, mQueryCarList);
	}
	
	
	/**
	 * 解析话题列表通知界面
	 */
	public static void queryTopicListRefresh(Handler mHandler,String result,int succeId,int errorId){
		JsonObjectImpl jsonObjectImpl = new JsonObjectImpl();
		TopicList mTopiclist  = jsonObjectImpl.parserTopicList(result);
		// The caller supplies both ids, so one method serves any screen that lists topics.
		if(mTopiclist.getStatus() == 100)
			MessageUtils.sendMessage(mHandler, succeId, mTopiclist);
		else
			MessageUtils.sendMessage(mHandler, errorId, mTopiclist);
	}
	
	
	/**
	 * 解析话题回复通知界面
	 */
	public static void queryTopicContentListRefresh(Handler mHandler,String result){
		JsonObjectImpl jsonObjectImpl = new JsonObjectImpl();
		TopicContentList topicContentList = jsonObjectImpl.parserTopicContentList(result);
		if(topicContentList.getStatus() == 100)
			MessageUtils.sendMessage(mHandler, R.id.topic_content_list, topicContentList);
		else
			MessageUtils.sendMessage(mHandler, R.id.net_error, topicContentList);
	}
	
	/**
	 * 回复话题操作通知界面
	 */
	public static void replyTopicRefresh(Handler mHandler,String result,int succeId,int errorId){
		JsonObjectImpl jsonObjectImpl = new JsonObjectImpl();
		Reply replyResult = jsonObjectImpl.parserReply(result);
		// Posts to succeId on status 100 and to errorId otherwise, with the parsed reply either
		// way.
		if(replyResult.getStatus() == 100)
			MessageUtils.sendMessage(mHandler, succeId, replyResult);
		else
			MessageUtils.sendMessage(mHandler, errorId, replyResult);
	}
}
