/*
 * Describes one reply in a thread: ids, the author's head and alias, reply times, its own floor
 * and the floor it answers, reply texts, button flags, a count and a list position. Topic extends
 * it, so these fields also appear on every post object. Every method is a plain accessor except
 * toString.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class TopicContent extends BaseObject implements Serializable {
	private int ReplyId;
	private String Head;
	private String ReplyTime;
	private String ReplyTimeString;
	/**
	 * Floor and FloorName are set separately, so nothing keeps the number and its name in step.
	 * The same holds for ReplyFloor and ReplyFloorName.
	 */
	private int Floor;// 楼层编号
	private String FloorName;// 描述　如一楼
	private int ReplyFloor;// 回复楼层的编号
	private String ReplyFloorName;// 描述　如二楼

	private String Reply2Content;// 所回复二级回复的内容
	private String ReplyContent;// 回复内容
	/**
	 * Both button flags are ints that default to 0 when unset, which is the value the field
	 * comments give for showing the button.
	 */
	private int IsShowDelBtn;// 是否显示删除按钮 0显示 1 不显示
	private int IsShowReplyBtn;// 是否显示回复按钮 0 显示 1 不显示
	private String Alias;
	private int Composition;// 帖子回复总数

	/**
	 * Set from outside, and nothing here bounds it against any list size.
	 */
	private int position;
	
	public int getReplyId() {
		return ReplyId;
	}

	public void setReplyId(int replyId) {
		ReplyId = replyId;
	}

	public String getHead() {
		return Head;
	}

	public void setHead(String head) {
		Head = head;
	}

	public String getReplyTime() {
		return ReplyTime;
	}

	public void setReplyTime(String replyTime) {
		ReplyTime = replyTime;
	}

	public String getReplyTimeString() {
		return ReplyTimeString;
	}

	public void setReplyTimeString(String replyTimeString) {
		ReplyTimeString = replyTimeString;
	}

	
	public int getFloor() {
		return Floor;
	}

	public void setFloor(int floor) {
		Floor = floor;
	}
	
	public String getFloorName() {
		return FloorName;
	}

	public void setFloorName(String floorName) {
		FloorName = floorName;
	}

	public int getReplyFloor() {
		return ReplyFloor;
	}

	public void setReplyFloor(int replyFloor) {
		ReplyFloor = replyFloor;
	}

	public String getReplyFloorName() {
		return ReplyFloorName;
	}

	public void setReplyFloorName(String replyFloorName) {
		ReplyFloorName = replyFloorName;
	}

	public String getReply2Content() {
		return Reply2Content;
	}

	public void setReply2Content(String reply2Content) {
		Reply2Content = reply2Content;
	}

	public String getReplyContent() {
		return ReplyContent;
	}

	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}

	public int getIsShowDelBtn() {
		return IsShowDelBtn;
	}

	public void setIsShowDelBtn(int isShowDelBtn) {
		IsShowDelBtn = isShowDelBtn;
	}

	public int getIsShowReplyBtn() {
		return IsShowReplyBtn;
	}

	public void setIsShowReplyBtn(int isShowReplyBtn) {
		IsShowReplyBtn = isShowReplyBtn;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	

	public int getComposition() {
		return Composition;
	}

	public void setComposition(int composition) {
		Composition = composition;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public String toString() {
		// Prints every field declared in this class. Topic overrides it with its own field list.
		return "TopicContent [ReplyId=" + ReplyId + ", Head=" + Head
				+ ", ReplyTime=" + ReplyTime + ", ReplyTimeString="
				+ ReplyTimeString + ", Floor=" + Floor + ", FloorName="
				+ FloorName + ", ReplyFloor=" + ReplyFloor
				+ ", ReplyFloorName=" + ReplyFloorName + ", Reply2Content="
				+ Reply2Content + ", ReplyContent=" + ReplyContent
				+ ", IsShowDelBtn=" + IsShowDelBtn + ", IsShowReplyBtn="
				+ IsShowReplyBtn + ", Alias=" + Alias + ", Composition="
				+ Composition + ", position=" + position + "]";
	}

	
}
