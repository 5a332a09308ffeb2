/*
 * Post being created: a title and body text carried in the common BaseObject envelope.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 发帖
 */
public class NewTopic extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Body text of the post; title is kept separately.
	 */
	private String content;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
