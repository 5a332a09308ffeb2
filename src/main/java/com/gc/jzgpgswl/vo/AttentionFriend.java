/*
 * Holds three lists of FriendType entries under BaseObject, AttentionPerson, BeAttentionPerson and
 * Friend, each paired with its own int count. A count is a separate value: setting or changing a
 * list does not update the matching count, so callers that need them to agree must set both. The
 * full constructor takes its arguments as list and count pairs in that same order.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

public class AttentionFriend extends BaseObject implements Serializable{
	/**
	 * A fixed version id keeps serialized instances readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = 1L;
	private List<FriendType> AttentionPerson;
	private int AttentionPersonCount;
	private List<FriendType> BeAttentionPerson;
	private int BeAttentionPersonCount;
	private List<FriendType> Friend;
	private int FriendCount;
	public AttentionFriend() {
		super();
	}
	/**
	 * Each list is stored by reference, and each count is stored as given without comparing it to
	 * the list's size.
	 */
	public AttentionFriend(List<FriendType> attentionPerson,
			int attentionPersonCount, List<FriendType> beAttentionPerson,
			int beAttentionPersonCount, List<FriendType> friend, int friendCount) {
		super();
		AttentionPerson = attentionPerson;
		AttentionPersonCount = attentionPersonCount;
		BeAttentionPerson = beAttentionPerson;
		BeAttentionPersonCount = beAttentionPersonCount;
		Friend = friend;
		FriendCount = friendCount;
	}
	public List<FriendType> getAttentionPerson() {
		return AttentionPerson;
	}
	public void setAttentionPerson(List<FriendType> attentionPerson) {
		AttentionPerson = attentionPerson;
	}
	public int getAttentionPersonCount() {
		return AttentionPersonCount;
	}
	public void setAttentionPersonCount(int attentionPersonCount) {
		AttentionPersonCount = attentionPersonCount;
	}
	public List<FriendType> getBeAttentionPerson() {
		return BeAttentionPerson;
	}
	public void setBeAttentionPerson(List<FriendType> beAttentionPerson) {
		BeAttentionPerson = beAttentionPerson;
	}
	public int getBeAttentionPersonCount() {
		return BeAttentionPersonCount;
	}
	public void setBeAttentionPersonCount(int beAttentionPersonCount) {
		BeAttentionPersonCount = beAttentionPersonCount;
	}
	public List<FriendType> getFriend() {
		return Friend;
	}
	public void setFriend(List<FriendType> friend) {
		Friend = friend;
	}
	public int getFriendCount() {
		return FriendCount;
	}
	public void setFriendCount(int friendCount) {
		FriendCount = friendCount;
	}
	/**
	 * Prints the three lists through their own toString, each followed by its count.
	 */
	@Override
	public String toString() {
		return "AttentionFriend [AttentionPerson=" + AttentionPerson
				+ ", AttentionPersonCount=" + AttentionPersonCount
				+ ", BeAttentionPerson=" + BeAttentionPerson
				+ ", BeAttentionPersonCount=" + BeAttentionPersonCount
				+ ", Friend=" + Friend + ", FriendCount=" + FriendCount + "]";
	}
	

}
