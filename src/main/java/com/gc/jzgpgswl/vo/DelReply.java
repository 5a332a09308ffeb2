package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 
 * <p>Title: 删除评论</p>
 * @Class DelReply
 */
public class DelReply extends BaseObject implements Serializable {

	/**
     * @return the topicsIssueId
     */
    public int getTopicsIssueId() {
        return topicsIssueId;
    }
    /**
     * @param topicsIssueId the topicsIssueId to set
     */
    public void setTopicsIssueId(int topicsIssueId) {
        this.topicsIssueId = topicsIssueId;
    }

	/**
	 * An int, so when it is never set it stays 0 rather than null.
	 */
	private int topicsIssueId;

}
