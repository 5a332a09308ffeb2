package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 
 * <p>
 * Title: 资讯实体类
 * </p>
 * 
 * @Class Information
 */
public class Information implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private int Id;
    
    /**
     * IsTop and Status are plain ints and are 0 until set; their meanings are not encoded here.
     */
    private int IsTop;
    
    private int Status;

    /**
     * @return the id
     */
    public int getId() {
        return Id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        Id = id;
    }

    /**
     * @return the isTop
     */
    public int getIsTop() {
        return IsTop;
    }

    /**
     * @param isTop the isTop to set
     */
    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return Status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        Status = status;
    }

    /**
     * @return the adminName
     */
    public String getAdminName() {
        return AdminName;
    }

    /**
     * @param adminName the adminName to set
     */
    public void setAdminName(String adminName) {
        AdminName = adminName;
    }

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

    /* 管理员 */
    private String AdminName;
    
    /* 评论数量 */
    private String CommentCount;

    /**
     * 资讯内容
     */
    private String Content;
    
    /**
     * 创建时间
     */
    private String CreateTime;
    
    /**
     * 创建时间
     */
    private String CreateTimeShow;
    
    /**
     * 创建时间
     */
    private String CreateTimeString;
    
    /**
     * 创建人
     */
    private String FromTile;

    /**
     * @return the content
     */
    public String getContent() {
        return Content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        Content = content;
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * @return the createTimeShow
     */
    public String getCreateTimeShow() {
        return CreateTimeShow;
    }

    /**
     * @param createTimeShow the createTimeShow to set
     */
    public void setCreateTimeShow(String createTimeShow) {
        CreateTimeShow = createTimeShow;
    }

    /**
     * @return the createTimeString
     */
    public String getCreateTimeString() {
        return CreateTimeString;
    }

    /**
     * @param createTimeString the createTimeString to set
     */
    public void setCreateTimeString(String createTimeString) {
        CreateTimeString = createTimeString;
    }

    /**
     * @return the fromTile
     */
    public String getFromTile() {
        return FromTile;
    }

    /**
     * @param fromTile the fromTile to set
     */
    public void setFromTile(String fromTile) {
        FromTile = fromTile;
    }

    /**
     * @return the picPath
     */
    public String getPicPath() {
        return PicPath;
    }

    /**
     * @param picPath the picPath to set
     */
    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    /**
     * @return the shortContent
     */
    public String getShortContent() {
        return ShortContent;
    }

    /**
     * @param shortContent the shortContent to set
     */
    public void setShortContent(String shortContent) {
        ShortContent = shortContent;
    }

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

    /**
     * @return the createTimeShow2
     */
    public String get_createTimeShow() {
        // The underscore names come from fields prefixed with "_", so the getters and setters are
        // not standard bean names.
        return _createTimeShow;
    }

    /**
     * @param createTimeShow2 the createTimeShow2 to set
     */
    public void set_createTimeShow(String createTimeShow2) {
        _createTimeShow = createTimeShow2;
    }

    /**
     * @return the createTimeString2
     */
    public String get_createTimeString() {
        return _createTimeString;
    }

    /**
     * @param createTimeString2 the createTimeString2 to set
     */
    public void set_createTimeString(String createTimeString2) {
        _createTimeString = createTimeString2;
    }

    /*图片地址*/
    private String PicPath;
    
    /* 内容简介 */
    private String ShortContent;
    
    /* 标题 */
    private String Title;
    
    /**
     * Separate from CreateTimeShow; nothing here keeps the two in step.
     */
    private String _createTimeShow;
    
    private String _createTimeString;

    public Information() {
        super();
    }

    /**
     * There are fifteen arguments in field order, and long runs of Strings can be swapped without
     * a compile error.
     */
    public Information(int id, int isTop, int status, String adminName, String commentCount,
                       String content, String createTime, String createTimeShow,
                       String createTimeString, String fromTile, String picPath,
                       String shortContent, String title, String _createTimeShow,
                       String _createTimeString) {
        super();
        Id = id;
        IsTop = isTop;
        Status = status;
        AdminName = adminName;
        CommentCount = commentCount;
        Content = content;
        CreateTime = createTime;
        CreateTimeShow = createTimeShow;
        CreateTimeString = createTimeString;
        FromTile = fromTile;
        PicPath = picPath;
        ShortContent = shortContent;
        Title = title;
        this._createTimeShow = _createTimeShow;
        this._createTimeString = _createTimeString;
    }

    @Override
    public String toString() {
        return "Information [Id=" + Id + ", IsTop=" + IsTop + ", Status=" + Status + ", AdminName="
               + AdminName + ", CommentCount=" + CommentCount + ", Content=" + Content
               + ", CreateTime=" + CreateTime + ", CreateTimeShow=" + CreateTimeShow
               + ", CreateTimeString=" + CreateTimeString + ", FromTile=" + FromTile + ", PicPath="
               + PicPath + ", ShortContent=" + ShortContent + ", Title=" + Title
               + ", _createTimeShow=" + _createTimeShow + ", _createTimeString="
               + _createTimeString + "]";
    }



}
