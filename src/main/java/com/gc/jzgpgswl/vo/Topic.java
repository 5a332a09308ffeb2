/*
 * Describes one forum post: content, pictures in two lists, reply count, title, ids, type codes
 * and several publish time strings. It extends TopicContent, so each Topic also carries every
 * reply field of that class, and TopicContentList keeps Topic objects in its list. All members are
 * plain getters and setters plus toString, and no method derives one field from another.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class Topic extends TopicContent implements Serializable {

	/**
	 * Two int values kept per post and set from outside. Nothing in this class reads them.
	 */
	private int replyContentColor;
	private int reply2ContentColor;
	private String Contents;// 内容
	/**
	 * Left out of the toString below.
	 */
	private String userName;
	/**
	 * Pics and PicsBig are separate lists with no enforced link between their sizes or order. Code
	 * that pairs item i of one with item i of the other must check both lengths. The getters
	 * return the stored lists, not copies.
	 */
	private List<String> Pics;
	private List<String> PicsBig;
	/**
	 * PublishTime, PublishTimeString and PublishTimeFormat are filled independently, so changing
	 * one does not update the others.
	 */
	private String PublishTime;// 创建时间
	private String PublishTimeString;
	private int ReplyCount;// 帖子回复总数
	private String Topic;// 帖子标题
	private int TopicsIssueId;// 帖子主题标识
	private int TopicsType;
	private int TopicWType;
	private String ReplyTimefff;
	private String PublishTimeFormat;
	private int CollectionId;// 搜藏标识
	public int getReplyContentColor() {
		return replyContentColor;
	}
	public void setReplyContentColor(int replyContentColor) {
		this.replyContentColor = replyContentColor;
	}
	public int getReply2ContentColor() {
		return reply2ContentColor;
	}
	public void setReply2ContentColor(int reply2ContentColor) {
		this.reply2ContentColor = reply2ContentColor;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	
	public String getPublishTime() {
		return PublishTime;
	}
	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}
	public String getPublishTimeString() {
		return PublishTimeString;
	}
	public void setPublishTimeString(String publishTimeString) {
		PublishTimeString = publishTimeString;
	}
	public int getReplyCount() {
		return ReplyCount;
	}
	
	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}
	public String getTopic() {
		return Topic;
	}
	public void setTopic(String topic) {
		Topic = topic;
	}
	
	
	public int getTopicsIssueId() {
		return TopicsIssueId;
	}
	public void setTopicsIssueId(int topicsIssueId) {
		TopicsIssueId = topicsIssueId;
	}
	public int getTopicWType() {
		return TopicWType;
	}
	public void setTopicWType(int topicWType) {
		TopicWType = topicWType;
	}
	public List<String> getPics() {
		return Pics;
	}
	public void setPics(List<String> pics) {
		Pics = pics;
	}
	public List<String> getPicsBig() {
		return PicsBig;
	}
	public void setPicsBig(List<String> picsBig) {
		PicsBig = picsBig;
	}
	public String getReplyTimefff() {
		return ReplyTimefff;
	}
	public void setReplyTimefff(String replyTimefff) {
		ReplyTimefff = replyTimefff;
	}
	public String getPublishTimeFormat() {
		return PublishTimeFormat;
	}
	public void setPublishTimeFormat(String publishTimeFormat) {
		PublishTimeFormat = publishTimeFormat;
	}
	public int getCollectionId() {
		return CollectionId;
	}
	public void setCollectionId(int collectionId) {
		CollectionId = collectionId;
	}
	public int getTopicsType() {
		return TopicsType;
	}
	public void setTopicsType(int topicsType) {
		TopicsType = topicsType;
	}
	@Override
	public String toString() {
		// Lists only the fields declared in Topic and skips userName. The inherited TopicContent
		// fields are also absent, because super.toString is not called.
		return "Topic [replyContentColor=" + replyContentColor
				+ ", reply2ContentColor=" + reply2ContentColor + ", Contents="
				+ Contents + ", Pics=" + Pics + ", PicsBig=" + PicsBig
				+ ", PublishTime=" + PublishTime + ", PublishTimeString="
				+ PublishTimeString + ", ReplyCount=" + ReplyCount + ", Topic="
				+ Topic + ", TopicsIssueId=" + TopicsIssueId + ", TopicsType="
				+ TopicsType + ", TopicWType=" + TopicWType
				+ ", ReplyTimefff=" + ReplyTimefff + ", PublishTimeFormat="
				+ PublishTimeFormat + ", CollectionId=" + CollectionId + "]";
	}
	
}
