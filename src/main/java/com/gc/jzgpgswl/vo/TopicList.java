/*
 * Post list in the BaseObject envelope, plus an int position kept with the list.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帖子列表
 */
public class TopicList extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Zero until set; nothing here checks it against the list size.
	 */
	private int topPosition;
	/**
	 * Null until setTopics is called.
	 */
	private ArrayList<Topic> topics;

	public int getTopPosition() {
		return topPosition;
	}

	public void setTopPosition(int topPosition) {
		this.topPosition = topPosition;
	}

	public ArrayList<Topic> getTopics() {
		return topics;
	}

	public void setTopics(ArrayList<Topic> topics) {
		this.topics = topics;
	}

}
