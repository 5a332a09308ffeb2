package com.gc.jzgpgswl.vo;

import java.util.List;

/**
 * 
 * <p>
 * Title:评论
 * </p>
 * 
 * @Class InfoCommentList
 */
public class InfoCommentList extends BaseObject {

    private static final long serialVersionUID = 1L;

    /**
     * 回复列表
     */
    private List<InfoComment> ReplyList;

    /**
     * @return the replyList
     */
    public List<InfoComment> getReplyList() {
        return ReplyList;
    }

    /**
     * @param replyList the replyList to set
     */
    public void setReplyList(List<InfoComment> replyList) {
        ReplyList = replyList;
    }

    /**
     * 标题
     */
    private String Title;
    /**
     * A second title with no comment of its own; it is set alongside Title.
     */
    private String Title2;

    /**
     * @return the title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        Title = title;
    }
    public String getTitle2() {
        return Title2;
    }

    public void setTitle2(String title2) {
        Title2 = title2;
    }

    /**
     * 评论数量
     */
    private String CommentCount;

    /**
     * @return the commentCount
     */
    public String getCommentCount() {
        return CommentCount;
    }

    /**
     * @param commentCount the commentCount to set
     */
    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public InfoCommentList() {
        super();
    }

    /**
     * Stores the reply list itself, so later changes made by the caller show up here.
     */
    public InfoCommentList(List<InfoComment> replyList, String commentCount, String title, String title2) {
        super();
        ReplyList = replyList;
        CommentCount = commentCount;
        Title = title;
        Title2 = title2;
    }


    @Override
    public String toString() {
        // The reply list is printed through each InfoComment's own toString, so the output can be
        // long.
        return "InfoCommentList [ReplyList=" + ReplyList + ", CommentCount=" + CommentCount
               + ", Title=" + Title + ", Title2=" + Title2 + "]";
    }

}
