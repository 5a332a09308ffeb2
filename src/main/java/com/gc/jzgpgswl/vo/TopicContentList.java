/*
 * Holds a list of Topic posts plus one TopicWType value for the whole list.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帖子集合
 */
public class TopicContentList extends BaseObject implements Serializable {
	/**
	 * Starts empty, so getTopicContents is non-null until it is set to null.
	 */
	private ArrayList<Topic> topicContents = new ArrayList<Topic>();
	/**
	 * Kept apart from each Topic's own TopicWType, and nothing here copies it into the elements.
	 */
	private int TopicWType;

	public ArrayList<Topic> getTopicContents() {
		return topicContents;
	}

	public void setTopicContents(ArrayList<Topic> topicContents) {
		this.topicContents = topicContents;
	}

	public int getTopicWType() {
		return TopicWType;
	}

	public void setTopicWType(int topicWType) {
		TopicWType = topicWType;
	}

}
